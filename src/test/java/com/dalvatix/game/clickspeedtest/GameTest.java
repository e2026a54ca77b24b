/*
 * Drives the click-speed game under Robolectric through the Play helpers and checks what each
 * screen shows and stores. Each test starts from the launcher intent and taps clickHere. It
 * advances the main looper clock with idle so the countdown runs, then follows the intent the
 * round starts. Saved values are read back through MySharedPreference, so a round's stored scores
 * can be checked after it ends.
 */
package com.dalvatix.game.clickspeedtest;

import static com.dalvatix.game.clickspeedtest.Play.idle;
import static com.dalvatix.game.clickspeedtest.Play.launch;
import static com.dalvatix.game.clickspeedtest.Play.next;
import static com.dalvatix.game.clickspeedtest.Play.round;
import static com.dalvatix.game.clickspeedtest.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Reads the int the game saved under key, with the activity as the context given to
     * MySharedPreference.
     */
    private static int stored(Activity a, String key) {
        return new MySharedPreference(a).getData(key);
    }

    @Test
    public void launcherOpensRoundThatCountsDown() {
        Activity game = launch();
        assertTrue(game instanceof GamePlay);
        assertEquals("0", text(game, R.id.clicksCount));
        assertEquals("5", text(game, R.id.timerCount));
        // Two simulated seconds take the timer from 5 to 3, so it steps once per second.
        idle(2);
        assertEquals("3", text(game, R.id.timerCount));
    }

    @Test
    public void roundCountsTapsThenStoresScoreAndOpensResult() {
        Activity game = launch();
        game.findViewById(R.id.clickHere).performClick();
        game.findViewById(R.id.clickHere).performClick();
        assertEquals("2", text(game, R.id.clicksCount));
        // Back is pressed mid-round to check that it does not end the screen.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        idle(5);
        assertEquals("0", text(game, R.id.timerCount));
        // At five seconds the timer reads 0 but no screen has been started yet; the result opens
        // only one second later.
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(1);
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(Result.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("yourScore", -1));
        assertEquals(2, stored(game, "yourClick"));
    }

    @Test
    public void recreatedRoundOpensOneResult() {
        // The activity is recreated two seconds in. The last assertion finds no second intent,
        // which shows that the old and new instances together start the result only once.
        ActivityController<GamePlay> c = Robolectric.buildActivity(GamePlay.class).setup();
        idle(2);
        Activity game = c.recreate().get();
        game.findViewById(R.id.clickHere).performClick();
        idle(6);
        assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("yourScore", -1));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void resultShowsClicksSpeedAndHighScore() {
        Activity result = round(launch(), 24);
        assertEquals("24", text(result, R.id.yourClicksCount));
        assertEquals("4.0", text(result, R.id.clickSpeedValue));
        assertEquals("24", text(result, R.id.highScoreValue));
        result.onBackPressed();
        assertFalse(result.isFinishing());
    }

    @Test
    public void retryStartsNewRound() {
        Activity result = round(launch(), 4);
        result.findViewById(R.id.retry).performClick();
        Activity game = next(result);
        assertTrue(game instanceof GamePlay);
        assertEquals("0", text(game, R.id.clicksCount));
        assertEquals("3", text(round(game, 3), R.id.yourClicksCount));
    }

    @Test
    public void highScoreIsReplacedWhenMatchedOrBeatenOnly() {
        // Each pair holds the round's taps and the high score then expected, both shown and
        // stored. The rounds run in order, so each one is judged against the best stored before
        // it.
        int[][] rounds = {{7, 7}, {9, 9}, {9, 9}, {4, 9}}; // first, beaten, matched, lower
        Activity game = launch();
        for (int[] r : rounds) {
            Activity result = round(game, r[0]);
            assertEquals("" + r[0], text(result, R.id.yourClicksCount));
            assertEquals("" + r[1], text(result, R.id.highScoreValue));
            assertEquals(r[1], stored(result, "highScore"));
            result.findViewById(R.id.retry).performClick();
            // Retry opens a fresh GamePlay, which the next pass taps.
            game = next(result);
        }
    }
}
