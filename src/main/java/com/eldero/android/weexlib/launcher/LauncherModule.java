/*
 * Lets Weex pages ask which of a list of Android package names are installed, and start an
 * installed app. Both checks are delegated to AppLauncher, and results go back through
 * JsResult-wrapped callbacks.
 */
package com.eldero.android.weexlib.launcher;

import app.util.JsResult;

import com.eldero.android.complat.utils.AppLauncher;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LauncherModule extends WXModule {
    private void success(Object page, String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(page, message));
        }
    }

    /**
     * 失败时执行此方法
     *
     * @param message  信息
     * @param callback js回调
     */
    private void error(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(message));
        }
    }

    /**
     * 成功时执行此方法
     *
     * @param message  信息
     * @param callback js回调
     */
    private void success(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(message));
        }
    }

    @JSMethod
    public void checkInstalledApps(String appList, JSCallback callback) {
        try {
            // Expects a JSON array of package-name strings, such as ["a.b","c.d"]. A string that
            // is not an array throws JSONException, and the callback gets "参数有误".
            JSONArray appArray = new JSONArray(appList);
            List<String> installList = new ArrayList<>();
            for (int i = 0; i < appArray.length(); i++) {
                // optString reads each entry as a string instead of throwing on a non-string
                // value.
                String appPackage = appArray.optString(i);
                if (AppLauncher.isInstalled(appPackage)) {
                    installList.add(appArray.optString(i));
                }
            }
            // The reply data is the filtered list in input order. For ["a.b","c.d"] with only c.d
            // installed, JS receives ["c.d"]; it is empty when none are installed.
            success(installList, "已安装应用", callback);
        } catch (JSONException e) {
            error("参数有误", callback);
            e.printStackTrace();
        }
    }

    @JSMethod
    public void launchApp(String androidPackage, JSCallback callback) {
        // Launches only after the install check passes. Otherwise the callback gets "未安装" and
        // nothing is started.
        if (AppLauncher.isInstalled(androidPackage)) {
            AppLauncher.launch(androidPackage);
            success("已安装", callback);
        } else {
            error("未安装", callback);
        }
    }
}
