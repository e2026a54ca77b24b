/*
 * Wraps the private preferences file "yourClickPrefs" for int values by key, reusing one Editor
 * from the constructor for every write.
 */
package com.dalvatix.game.clickspeedtest;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    SharedPreferences sp;
    SharedPreferences.Editor e;

    public MySharedPreference(Context con) {
        sp = con.getSharedPreferences("yourClickPrefs", Context.MODE_PRIVATE);
        e = sp.edit();
    }

    public void putData(String key, int value) {
        e.putInt(key, value);
        e.apply();
    }

    public int getData(String key) {
        // A missing key reads as 0.
        return sp.getInt(key, 0);
    }
}
