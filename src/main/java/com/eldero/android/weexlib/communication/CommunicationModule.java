/*
 * Launches the phone's SMS, email and dialer screens from Weex, each from a JSON string holding
 * one trimmed address. None of these methods takes a callback, so outcomes are only logged or, for
 * email, shown as a toast. Every launch casts the instance context to Activity and starts an
 * Intent built by IntentHelper.
 */
package com.eldero.android.weexlib.communication;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.complat.utils.IntentHelper;
import com.eldero.android.complat.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯功能插件
 */
public class CommunicationModule extends WXModule {

    /**
     * 短信
     *
     *     phone：手机号码
     */
    @JSMethod
    public void sendSMS(String params) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            // getString throws JSONException when phone is absent, so the catch below skips the
            // launch and only logs.
            String phone = jsonObj.getString("phone").trim();
            Activity activity = (Activity) mWXSDKInstance.getContext();
            activity.startActivity(IntentHelper.sms(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮件
     *
     *     to:收件人邮箱地址
     */
    @JSMethod
    public void sendEmail(String params) {
        // Stays empty if parsing fails, which the isEmpty guard below turns into a silent no-op.
        String to = "";
        try {
            JSONObject jsonObj = new JSONObject(params);
            to = jsonObj.getString("to").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(to)) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            try {
                activity.startActivity(IntentHelper.email(to));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打电话
     *
     *     phone：手机号码
     */
    @JSMethod
    public void call(String params) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            String phone = jsonObj.getString("phone").trim();
            Activity activity = (Activity) mWXSDKInstance.getContext();
            activity.startActivity(IntentHelper.call(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
