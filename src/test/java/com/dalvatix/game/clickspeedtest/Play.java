/*
 * Plays the game headlessly by launching the package's launcher activity under Robolectric,
 * playing each requested round and printing the texts of every screen reached. main passes the tap
 * counts through the system property rounds and runs play with JUnitCore, so the runner builds the
 * Android environment. Screens are followed by taking the intent the current activity started and
 * building the activity it names. GameTest uses the same helpers.
 */
package com.dalvatix.game.clickspeedtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: runs the game under Robolectric, its host here. Each argument is one round's number of
 * taps; every screen the game reaches is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        // The arguments become one space-separated property because JUnit invokes the test method,
        // which cannot take parameters.
        System.setProperty("rounds", String.join(" ", args));
        org.junit.runner.Result r = JUnitCore.runClasses(Play.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only when play passes.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() {
        Activity game = launch();
        print(game);
        // Splitting on runs of spaces; with no arguments this gives one empty entry, which the
        // isEmpty check stops on, so only the first screen is printed.
        String[] rounds = System.getProperty("rounds", "").trim().split(" +");
        for (int n = 0; n < rounds.length && !rounds[n].isEmpty(); n++) {
            Activity result = round(game, Integer.parseInt(rounds[n]));
            print(result);
            // Retry is tapped only between rounds, so the last result screen is left open.
            if (n + 1 < rounds.length) {
                result.findViewById(R.id.retry).performClick();
                game = next(result);
                print(game);
            }
        }
    }

    /** Starts the activity that the package's launch intent names. */
    static Activity launch() {
        Context c = RuntimeEnvironment.getApplication();
        return start(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
    }

    static Activity start(Intent i) {
        try {
            Class<? extends Activity> c =
                    Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so its views and timer
            // are live.
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that a has just asked for. */
    static Activity next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once.
        return start(shadowOf(a).getNextStartedActivity());
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps clickHere taps times, lets the round run out and opens the screen it starts. */
    static Activity round(Activity game, int taps) {
        for (int t = 0; t < taps; t++) {
            game.findViewById(R.id.clickHere).performClick();
        }
        // Six seconds covers the five-second countdown plus the second after it, at which GameTest
        // sees the result open.
        idle(6);
        return next(game);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void print(Activity a) {
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName() + ":");
        texts(a.findViewById(android.R.id.content), s);
        System.out.println(s);
    }

    private static void texts(View v, StringBuilder s) {
        if (v instanceof TextView) {
            // Only TextView leaves are written, depth first, so buttons, being TextViews, show
            // their labels too.
            s.append(" [").append(((TextView) v).getText()).append(']');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }
}
