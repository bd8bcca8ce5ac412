/*
 * Configures the PreferenceStore once when the process starts, with the application context,
 * private mode and the package name as the preferences name.
 */
package com.galsavo.brexplorer;

import android.app.Application;

import prefs.PreferenceStore;

public class PrefsApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();

        new PreferenceStore.Builder().setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
