package com.taobao.weex.utils;

import android.util.Log;

/** Stand-in for the Weex engine's logger. */
public class WXLogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
