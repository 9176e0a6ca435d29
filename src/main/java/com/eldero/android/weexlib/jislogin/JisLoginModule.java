/*
 * Bridges Weex JavaScript login, profile-update and logout calls to a native session. Each bridged
 * method first updates UserSession, then calls the matching abstract hook that a subclass
 * implements, and then replies to the JS callback. Login and update parse the payload as JSON and
 * need an integer "usertype" field. If parsing fails, the hook is not called and the callback gets
 * an error with result code -1. Replies are wrapped by JsResult, with a message that embeds the
 * result code.
 */
package com.eldero.android.weexlib.jislogin;

import app.util.JsResult;
import app.util.UserSession;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weex登录JS桥
 *
 */
public abstract class JisLoginModule extends WXModule {

    /**
     * Subclass hook that runs only after the user info has been saved to UserSession. It receives
     * the raw JSON string as JS sent it.
     */
    public abstract void loginWithInfo(String loginInfo);

    public abstract void updateWithInfo(String updateInfo);

    public abstract void logout();

    /**
     * 失败时执行此方法
     *
     * @param resultCode 结果码
     * @param message    信息
     * @param callback   js回调
     */
    private void error(int resultCode, String message, JSCallback callback) {
        // A null callback means JS asked for no reply, so the result is dropped. Otherwise, for
        // example, code -1 with 用户信息有误 is sent as "业务失败，结果码: -1,结果信息: 用户信息有误".
        if (callback != null) {
            callback.invoke(JsResult.error(String.format("业务失败，结果码: %s,结果信息: %s", resultCode, message)));
        }
    }

    /**
     * 成功时执行此方法
     *
     * @param resultCode 结果码
     * @param message    信息
     * @param page       参数(可为任意类型)
     * @param callback   js回调
     */
    private void success(int resultCode, String message, Object page, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(page, String.format("业务成功，结果码: %s,结果信息: %s", resultCode, message)));
        }
    }

    /**
     * @param userInfo 用户信息
     * @param callback 回调
     */
    @JSMethod
    public void loginWithInfo(String userInfo, JSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // getInt is evaluated before saveUserInfo is called. A missing or non-integer
            // "usertype" therefore throws first and lands in the error branch, and nothing is
            // saved.
            UserSession.saveUserInfo(userInfo, jsonObject.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
            error(-1, "用户信息有误", callback);
            return;
        }
        loginWithInfo(userInfo);
        success(0, "登录成功", "", callback);
    }

    /**
     * @param callback 回调
     */
    @JSMethod
    public void logout(JSCallback callback) {
        // The session is cleared before the subclass hook runs, so the hook already sees no stored
        // user.
        UserSession.clearUserInfo();
        logout();
        success(0, "注销成功", "", callback);
    }

    @JSMethod
    public void updateWithInfo(String updateInfo, JSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(updateInfo);
            UserSession.saveUserInfo(updateInfo, jsonObject.getInt("usertype"));
        } catch (JSONException e) {
            e.printStackTrace();
            error(-1, "用户信息有误", callback);
            return;
        }
        // Follows the same order as login: the hook runs only after the new info is saved, and a
        // bad payload replies with code -1 instead.
        updateWithInfo(updateInfo);
        success(0, "更新成功", "", callback);
    }

    /**
     * @param callback js回调方法
     */
    @JSMethod
    public void alipayLogin(JSCallback callback) {
    }
}
