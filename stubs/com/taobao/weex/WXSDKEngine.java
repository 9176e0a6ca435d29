/*
 * Stand-in for the Weex engine's entry point (the engine is not rebuilt): keeps the init config,
 * the custom options and the module registry (name to class) that WXSDKInstance's bridge uses.
 */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static InitConfig config;
    private static final Map<String, String> options = new HashMap<>();
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static void addCustomOptions(String key, String value) {
        options.put(key, value);
    }

    public static void initialize(Application application, InitConfig config) {
        WXSDKEngine.config = config;
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null) {
            throw new WXException("Invalid module: " + name);
        }
        modules.put(name, moduleClass);
    }

    /** The class registered under name, or null. */
    public static Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }
}
