/*
 * Shows a round's outcome. It reads the click count from the "yourScore" extra and the stored best
 * from the "highScore" preference, then shows clicks per second. The stored best is replaced when
 * this round ties or beats it. Retry starts a fresh GamePlay and closes this screen.
 */
package com.dalvatix.game.clickspeedtest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Result extends AppCompatActivity {

    Button b_retry;
    TextView tv_yourClicksCount,tv_highScoreValue, tv_clickSpeedValue;

    int i_highScore, i_yourClicks;
    float f_averageClicks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        b_retry = (Button) findViewById(R.id.retry);
        tv_yourClicksCount = (TextView) findViewById(R.id.yourClicksCount);
        tv_highScoreValue = (TextView) findViewById(R.id.highScoreValue);
        tv_clickSpeedValue = (TextView) findViewById(R.id.clickSpeedValue);

        MySharedPreference sp = new MySharedPreference(this);

        // Returns 0 until a best is saved, so the first round always becomes the high score.
        i_highScore = sp.getData("highScore");

        Intent i = getIntent();

        i_yourClicks = i.getExtras().getInt("yourScore");

        // Clicks per second over the 6-second round, e.g. 24 clicks gives 4.0.
        f_averageClicks = i_yourClicks / 6f;

        tv_clickSpeedValue.setText("" + f_averageClicks );

        // With >=, a tie rewrites the same value. For example, 30 clicks against a stored 42 takes
        // the else branch and shows 30 and 42.
        if (i_yourClicks >= i_highScore) {
            sp.putData("highScore", i_yourClicks);
            tv_yourClicksCount.setText("" + i_yourClicks);
            tv_highScoreValue.setText("" + i_yourClicks);
        } else {
            tv_yourClicksCount.setText("" +i_yourClicks);
            tv_highScoreValue.setText("" + i_highScore);
        }

        b_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Result.this, GamePlay.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Back is ignored, leaving Retry as the way onward.
     */
    @Override
    public void onBackPressed() {
        //DoNothing
    }
}
