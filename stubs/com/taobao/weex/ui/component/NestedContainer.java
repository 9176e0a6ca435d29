package com.taobao.weex.ui.component;

/** Stand-in for the Weex engine's nested page container (never created here). */
public interface NestedContainer {
}
