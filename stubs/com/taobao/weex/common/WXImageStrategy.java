package com.taobao.weex.common;

/** Stand-in for the Weex engine's image loading options (none are read here). */
public class WXImageStrategy {
}
