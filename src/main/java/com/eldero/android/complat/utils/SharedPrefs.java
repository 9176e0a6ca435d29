/*
 * Returns the named preferences file in private mode through the application context, so
 * AppInitializer.init must have run first.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the app's private SharedPreferences files. */
public class SharedPrefs {

    public static SharedPreferences open(String name) {
        return AppInitializer.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
