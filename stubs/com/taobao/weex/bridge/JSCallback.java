package com.taobao.weex.bridge;

/** Stand-in for the Weex engine's callback into a script. */
public interface JSCallback {
    void invoke(Object data);
}
