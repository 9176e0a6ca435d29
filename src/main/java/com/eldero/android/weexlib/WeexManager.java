/*
 * Sets up Weex once for the app and offers shortcuts to the login page and the user center page.
 * initWeex first stores the server URLs in ServerConfig, then starts the engine with the custom
 * HTTP and Glide image adapters. Next it registers the native modules under the names that scripts
 * call, taking the jislogin module from manifest meta-data when one is named there. It then runs
 * AppConfig and plugin loading. The open methods read URLs from ServerConfig, so they should be
 * called only after initWeex.
 */
package com.eldero.android.weexlib;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eldero.android.extend.GlideImageAdapter;
import com.eldero.android.extend.WXEventModule;
import com.eldero.android.extend.WeexAdapter;
import com.eldero.android.weexlib.captcha.CaptchaModule;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.communication.CommunicationModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.device.GetLocationModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.launcher.LauncherModule;
import com.eldero.android.weexlib.login.LoginModule;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.notification.NotificationModule;
import com.eldero.android.weexlib.pay.PayModule;
import com.eldero.android.weexlib.qrcode.QRCodeModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.eldero.android.weexlib.storage.StorageModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.InitConfig;

import app.config.AppConfig;
import app.util.ServerConfig;

public class WeexManager {

    //初始化Weex，包含login和individualCenter
    public static void initWeex(Application application, String hostUrl, String loginUrl, String individualCenterUrl) {
        initWeex(application, hostUrl, null, null, loginUrl, individualCenterUrl);
    }

    //初始化Weex
    public static void initWeex(Application application, String hostUrl, /* nullable */String jisUrl, /* nullable */String portalUrl, String loginUrl, String individualCenterUrl) {
        // The URLs are stored before anything else so the open methods can read them later.
        ServerConfig.updateConfig(hostUrl, jisUrl, portalUrl, loginUrl, individualCenterUrl);

        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        InitConfig.Builder builder = new InitConfig.Builder();
        builder.setHttpAdapter(new WeexAdapter());
        builder.setImgAdapter(new GlideImageAdapter(application));
        // The adapters must be set on the builder before this call, because the built config is
        // passed in only once.
        WXSDKEngine.initialize(application, builder.build());

        // A single WXException stops the remaining registrations in this block, including jislogin
        // and BindingX. Setup still goes on to AppConfig and plugin loading.
        try {
            WXSDKEngine.registerModule("event", WXEventModule.class);

            WXSDKEngine.registerModule("DHCommunication", CommunicationModule.class);
            WXSDKEngine.registerModule("DHDevice", DeviceModule.class);
            WXSDKEngine.registerModule("DHLocation", GetLocationModule.class);
            WXSDKEngine.registerModule("DHLauncher", LauncherModule.class);
            WXSDKEngine.registerModule("DHUser", LoginModule.class);
            WXSDKEngine.registerModule("DHNotification", NotificationModule.class);
            WXSDKEngine.registerModule("DHPay", PayModule.class);
            WXSDKEngine.registerModule("DHQRScan", QRCodeModule.class);
            WXSDKEngine.registerModule("DHRequest", RequestModule.class);
            WXSDKEngine.registerModule("DHStorage", StorageModule.class);
            WXSDKEngine.registerModule("crypto", CryptoModule.class);
            WXSDKEngine.registerModule("captcha", CaptchaModule.class);
            WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
            WXSDKEngine.registerModule("auth", SweepFaceModule.class);

            // 可通过 meta-data 指定自定义的 jislogin 模块，否则使用默认模块
            Class<? extends WXModule> jisLoginModule = loadModuleClass(application, "HANWEBJSSDK_JISLOGIN");
            // A class named in the meta-data replaces the default module under the same jislogin
            // name, so scripts need no change.
            if (jisLoginModule == null) {
                WXSDKEngine.registerModule("jislogin", JisLoginModule.class);
            } else {
                WXSDKEngine.registerModule("jislogin", jisLoginModule);
            }

            //注册Plugin
            com.alibaba.android.bindingx.plugin.weex.BindingX.register();

        } catch (WXException e) {
            e.printStackTrace();
        }
        //初始化模块
        AppConfig.init(application);

        //加载 weex 插件
        com.alibaba.weex.plugin.loader.WeexPluginContainer.loadAll(application);
    }


    // 打开Native登录页
    public static void openLoginPage(Context context) {
        // The URL comes from ServerConfig, which initWeex fills through updateConfig. The same
        // order applies to openUserCenter.
        WXPageActivity.intentActivity(context, ServerConfig.loginPageUrl, "用户登录");
    }


    // 打开Native用户中心页面
    public static void openUserCenter(Context context) {
        WXPageActivity.intentActivity(context, ServerConfig.individualCenterUrl, "用户中心");
    }

    /**
     * @name 加载module类
     */
    private static Class<? extends WXModule> loadModuleClass(Application application, String className) {
        // The className argument is a meta-data key, not a class name. Its string value in the
        // manifest is the fully qualified class that gets loaded.
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data at all returns null here instead of failing on the lookup.
            if (appInfo.metaData == null) {
                return null;
            }
            String classPath = appInfo.metaData.getString(className);
            Class<?> cls = null;
            if (classPath != null) {
                try {
                    // A class that cannot be found is only logged. The method then returns null,
                    // so the default module is used.
                    cls = Class.forName(classPath);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (cls == null) {
                return null;
            } else {
                // The cast is unchecked, so the loaded class is not verified as a WXModule at this
                // point.
                return (Class<? extends WXModule>) cls;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the error is logged and the method returns
            // null.
            e.printStackTrace();
        }
        return null;
    }


}
