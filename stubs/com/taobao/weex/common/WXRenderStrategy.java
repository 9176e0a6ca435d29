package com.taobao.weex.common;

/** Stand-in for the Weex engine's render strategies. */
public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
