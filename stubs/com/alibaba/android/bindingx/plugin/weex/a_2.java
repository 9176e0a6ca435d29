package com.alibaba.android.bindingx.plugin.weex;

/** Stand-in for the BindingX Weex plugin's registration; there is no animation engine here. */
public class a_2 {
    public static void a() {
    }
}
