/* Stand-in for the Weex engine's image quality levels. */
package com.taobao.weex.l;

public enum h_2 {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
