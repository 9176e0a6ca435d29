/*
 * Logs at debug level with the messages joined by spaces. A tag set through LogBuilder applies to
 * every later call that passes a null tag.
 */
package com.eldero.android.complat.utils;

import android.text.TextUtils;
import android.util.Log;

/** Writes to android.util.Log; the builder sets the default tag. */
public class JLog {
    private static String defaultTag = "JLog";

    public static class LogBuilder {
        public LogBuilder setTag(String tag) {
            defaultTag = tag;
            return this;
        }
    }

    public static void log(String tag, Object[] messages) {
        // Each element becomes text through TextUtils.join, e.g. {"a", 1} logs "a 1".
        Log.d(tag != null ? tag : defaultTag, TextUtils.join(" ", messages));
    }
}
