/*
 * Runs one timed click round. A CountDownTimer of 6000 ms ticks each second and updates the
 * remaining-seconds label, while each button click increments a counter shown on screen. When the
 * timer finishes, the count is saved to shared preferences under "yourClick" and passed to Result
 * as the "yourScore" extra, and this activity closes.
 */
package com.example.dell.clickspeedtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GamePlay extends AppCompatActivity {

    Button b_clickHere;
    TextView tv_clicks, tv_clicksCount, tv_timer, tv_timerCount;
    int i_clicksCount = 0; public CountDownTimer countDownTimer;
    /**
     * Round length in milliseconds; it also seeds the timer label, shown as 6000 / 1000 = 6 before
     * the first tick.
     */
    private final long startTime = 6000;
    private final long interval = 1 * 1000;
    String yourScore, sp_highScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_play);

        b_clickHere = (Button) findViewById(R.id.clickHere);
        tv_clicks = (TextView) findViewById(R.id.clicks);
        tv_clicksCount = (TextView) findViewById(R.id.clicksCount);
        tv_timer = (TextView) findViewById(R.id.timer);
        tv_timerCount = (TextView) findViewById(R.id.timerCount);

        tv_clicksCount.setText(String.valueOf(i_clicksCount));
        tv_timerCount.setText(String.valueOf(startTime / 1000));

      countDownTimer = new myCountDownTimer(startTime, interval);
      countDownTimer.start();

        b_clickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i_clicksCount++;
                tv_clicksCount.setText(String.valueOf(i_clicksCount));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks and onFinish, which would otherwise still launch
        // Result after this activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Back is swallowed so a round cannot be left midway; only the timer ends it.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    private class myCountDownTimer extends CountDownTimer {

        MySharedPreference sp = new MySharedPreference(GamePlay.this);

        public myCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millis) {
            // Integer division truncates, so 5400 ms left shows 5.
            tv_timerCount.setText(String.valueOf(millis / 1000));
        }

        @Override
        public void onFinish() {
            // The score is read from the label text rather than i_clicksCount. Each click sets
            // both together, so the text parses to the count.
            yourScore = tv_clicksCount.getText().toString();

            sp.putData("yourClick", Integer.parseInt(yourScore));
            Bundle b = new Bundle();
            b.putInt("yourScore",Integer.parseInt(yourScore));
            Intent i = new Intent(GamePlay.this, Result.class);
            i.putExtras(b);
            startActivity(i);
            finish();
        }
    }
}
