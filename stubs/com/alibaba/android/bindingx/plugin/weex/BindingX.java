/* Stand-in for the BindingX Weex plugin's registration; there is no animation engine here. */
package com.alibaba.android.bindingx.plugin.weex;

public class BindingX {
    public static void register() {
    }
}
