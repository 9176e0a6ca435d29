/*
 * Divides pixels by the display density and rounds half up: 301 px at density 2.0 gives 151.
 */
package com.eldero.android.complat.utils;

/** Pixel and dp conversion with the app's display density. */
public class DensityUtils {

    public static int px2dp(int px) {
        float density = AppInitializer.getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
