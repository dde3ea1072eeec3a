/*
 * Holds the application's shared preferences file and one long-lived editor.
 */
package com.leg.light.ss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one manager per application. Its creation is the start of the app, which
 * counts one use in "sp_key_flag_use_count".
 */
public class PrefsManager {

    private static PrefsManager instance;

    private final Context context;

    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    private PrefsManager(Context context) {
        this.context = context;
        // The file is named after the package; the tests read the same file directly.
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // One editor is kept and shared, and its writes take effect only on commit or apply.
        this.editor = this.preferences.edit();
        // A missing count reads as 0, so the first build stores 1.
        this.editor.putInt("sp_key_flag_use_count", getInt("sp_key_flag_use_count") + 1);
        // commit writes synchronously, so the count is stored before getInstance returns.
        this.editor.commit();
    }

    public static synchronized PrefsManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The contexts are compared by reference: a different application context builds a new
        // manager and counts another use.
        if (instance == null || instance.context != appContext) {
            instance = new PrefsManager(appContext);
        }
        return instance;
    }

    public int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }
}
