/*
 * Sets the status bar colour and icon shade on an activity's window, can lay content out under a
 * transparent bar, and reads the system's status bar height.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour, transparency and height. */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar backgrounds enabled; without both,
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // This replaces all system UI flags, clearing earlier layout flags.
        // setTransparentStatusBar therefore ORs its flags in after this call, keeping the
        // light-status flag.
        window.getDecorView().setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public static void setTransparentStatusBar(Activity activity, boolean darkText) {
        setStatusBarColor(activity, Color.TRANSPARENT, darkText);
        View decor = activity.getWindow().getDecorView();
        // Layout-fullscreen and layout-stable let the content draw under the now transparent bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight() {
        Resources resources = AppInitializer.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system defines no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
