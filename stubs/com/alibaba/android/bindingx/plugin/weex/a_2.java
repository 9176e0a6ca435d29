/* Stand-in for the BindingX Weex plugin's registration; there is no animation engine here. */
package com.alibaba.android.bindingx.plugin.weex;

public class a_2 {
    public static void a() {
    }
}
