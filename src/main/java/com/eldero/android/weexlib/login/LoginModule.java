/*
 * Exposes login state to Weex pages from the user JSON stored under "userinfo" in the "user_info"
 * shared preferences. An empty value there means nobody is logged in. getTicket either returns the
 * stored info directly or, for type 1 users, fetches a signed ticket from the server. loginApp
 * opens a login page for a result; once that page returns OK, onActivityResult reuses getTicket
 * with the callback saved in mCallback. logoutApp clears the session through UserSession.
 */
package com.eldero.android.weexlib.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.util.JsResult;
import app.util.ServerConfig;
import app.util.UserSession;

import com.eldero.android.complat.http.callback.Callback;
import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.complat.utils.SharedPrefs;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Weex登录JS桥
 *
 */
public class LoginModule extends WXModule {

    /**
     * Callback from the latest loginApp call, kept so onActivityResult can answer it after the
     * login page closes. A second loginApp call replaces it.
     */
    private JSCallback mCallback;

    private void error(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(message));
        }
    }

    private void success(Object page, String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(page, message));
        }
    }

    private void success(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(message));
        }
    }

    @JSMethod
    public void getTicket(JSCallback callback) {
        // 获取用户信息
        String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
        // 判断用户登录信息是否存在
        if (TextUtils.isEmpty(userInfo)) {
            error("未登录", callback);
        } else {
            // 判断类型
            if (SharedPrefs.open("user_info").getInt("type", 1) == 1) {
                // If building the request throws, for example on malformed stored JSON, the
                // exception is only printed and the JS callback is not invoked.
                try {
                    requestTicket(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                success(userInfo, "已登录", callback);
            }
        }
    }

    private void requestTicket(JSCallback callback) throws Exception {
        String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
        // Re-reads the preference instead of receiving it from getTicket. An empty value sends no
        // request and no reply.
        if (userInfo!=null&&!"".equals(userInfo)){
            //票据接口请求参数中加上应用标识
            JSONObject jsonObject = new JSONObject(userInfo);
            // The ticket request carries every stored user field plus "proxyapp", set to
            // ServerConfig.appMark.
            jsonObject.put("proxyapp", ServerConfig.appMark);
            // The request is asynchronous: the JS callback is answered later from one of the two
            // overrides below, not from this method.
            UserSession.buildSignedRequest("generateTicket", jsonObject.toString(), true).execute(new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The response body is parsed with fastjson, so JS receives an object rather
                    // than a raw string.
                    com.alibaba.fastjson.JSONObject dataJSONObject = JSON.parseObject(data);
                    success(dataJSONObject, "请求票据接口成功！", callback);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A failure is shown to the user as a toast as well as being reported to JS.
                    ActivityStack.showToast("请求票据接口失败");
                    error("请求票据接口失败", callback);
                }
            });
        }
    }

    @JSMethod
    public void getUserInfo(JSCallback callback) {
        // 获取用户信息
        String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            error("未登录", callback);
        } else {
            success(userInfo, "已登录", callback);
        }
    }


    @JSMethod
    public void loginApp(JSCallback callback) {
        this.mCallback = callback;
        // The Weex context is cast to Activity because starting the login page for a result needs
        // one.
        Activity mActivity = (Activity)mWXSDKInstance.getContext();
        String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            success("已登录", callback);
        } else {
            // Request code 1122 ties the login page's result back to onActivityResult below.
            WXPageActivity.intentActivityForResult(mActivity, ServerConfig.loginPageUrl, "用户登录", 1122);
        }
    }

    @JSMethod
    public void logoutApp(JSCallback callback) {
        String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            error("未登录", callback);
        } else {
            UserSession.clearUserInfo();
            success("注销成功", callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1122 with RESULT_OK is handled here; any other result leaves mCallback
        // unanswered.
        if (requestCode == 1122) {
            if (resultCode == Activity.RESULT_OK) {
                // 获取用户信息
                String userInfo = SharedPrefs.open("user_info").getString("userinfo", "");
                // 判断用户登录信息是否存在
                if (TextUtils.isEmpty(userInfo)) {
                    error("未登录", mCallback);
                } else {
                    // After a successful login, the same lookup as getTicket runs. JS therefore
                    // receives a ticket or the user info rather than a bare "logged in".
                    getTicket(mCallback);
                }
            }
        }
    }
}
