/* Stand-in for the Weex plugin loader; there are no annotated plugins to load here. */
package com.alibaba.weex.plugin.loader;

import android.app.Application;

public class a_2 {
    public static void a(Application application) {
    }
}
