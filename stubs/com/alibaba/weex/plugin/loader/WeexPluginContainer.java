/* Stand-in for the Weex plugin loader; there are no annotated plugins to load here. */
package com.alibaba.weex.plugin.loader;

import android.content.Context;

public class WeexPluginContainer {
    public static void loadAll(Context context) {
    }
}
