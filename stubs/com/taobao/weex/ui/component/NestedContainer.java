/* Stand-in for the Weex engine's nested page container (never created here). */
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
