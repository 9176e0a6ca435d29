/* Stand-in for the Weex engine's callback into a script. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
