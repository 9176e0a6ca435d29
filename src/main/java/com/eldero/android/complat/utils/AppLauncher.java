/*
 * Uses the package manager, through the application context, to test whether a package is
 * installed and to open its launcher activity.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Checks for and starts other installed apps. */
public class AppLauncher {

    public static boolean isInstalled(String packageName) {
        try {
            AppInitializer.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(String packageName) {
        Context context = AppInitializer.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed, or has no launchable activity, gives null, and launch
        // then does nothing.
        if (intent != null) {
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
