/*
 * Reads and writes single string and int values in the private "memory_pref" preferences file.
 * Each setter commits its change synchronously, and each getter returns a fixed default when the
 * key is absent.
 */
package com.selrilio.app.memorygame.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String PREF_FILE_NAME = "memory_pref";

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to storage before it returns; its success flag is not checked.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // An absent key yields 1, not 0.
        return prefs.getInt(key, 1);
    }
}
