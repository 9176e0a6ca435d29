package com.taobao.weex.l;

/** Stand-in for the Weex engine's image quality levels. */
public enum h_2 {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
