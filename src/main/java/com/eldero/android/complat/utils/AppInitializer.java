/*
 * Must be called from the Application before any helper calls getContext; until then getContext
 * returns null. It also registers ActivityStack's callbacks, which is what fills that list.
 */
package com.eldero.android.complat.utils;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for the static helpers and starts activity tracking. */
public class AppInitializer {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityStack.CALLBACKS);
    }

    public static Context getContext() {
        return context;
    }
}
