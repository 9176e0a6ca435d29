/*
 * Starts face verification from Weex: authWithFace reads a name and ID number from a JSON string,
 * hands them to a FaceVerifier tied to the current Activity, and relays its asynchronous outcome
 * to the JS callback. Success reports the verifier's message with a fixed note, while verifier
 * errors and bad JSON both go through the error helper.
 */
package com.eldero.android.weexlib.certify;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import app.util.FaceVerifier;
import app.util.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

/**
 * 刷脸认证插件
 */
public class SweepFaceModule extends WXModule {

    /**
     *  刷脸认证
     *{
     *  "name":"",
     *  "idcard":""
     *}
     */
    @JSMethod
    public void authWithFace(String params , JSCallback callback) {
        try {
            JSONObject jsnobj = JSON.parseObject(params);
            // getString returns null for an absent key, so missing values go to the verifier as
            // null rather than failing here.
            String mRealName = jsnobj.getString("name");
            String mIdNumber = jsnobj.getString("idcard");

            // Precondition: getContext() must return an Activity. Any other type throws ClassCastException,
            // which this catch does not cover.
            FaceVerifier verifier = new FaceVerifier((Activity)mWXSDKInstance.getContext());
            verifier.verify(mRealName, mIdNumber, new FaceVerifier.ResultCallback() {

                @Override
                public void onSuccess(Map<String,String> responseMap,String msg) {
                    // Only msg reaches JavaScript; the response map is dropped.
                    success(msg,callback);
                }
                @Override
                public void onError(String error) {
                    error(error,callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误",callback);
        }
    }

    /**
     * Here result is the verifier's message, sent as the data field beside the fixed success text.
     */
    private void success(Object result,JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(result,"扫脸成功"));
        }
    }
    private void error(String msg,JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(msg));
        }
    }


}
