/*
 * Treats null and the zero-length string as empty; whitespace alone is not empty.
 */
package com.eldero.android.complat.utils;

/** String checks. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
