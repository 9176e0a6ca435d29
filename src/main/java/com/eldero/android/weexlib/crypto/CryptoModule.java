/*
 * Offers AES encryption and decryption to Weex: each method reads key and data from a JSON string,
 * passes them to AesCrypto, and returns the output through the callback with an empty message.
 */
package com.eldero.android.weexlib.crypto;

import app.util.AesCrypto;
import app.util.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * 加解密插件
 */
public class CryptoModule extends WXModule {

    @JSMethod
    public void encrypt(String params,JSCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            // optString gives an empty string for a missing key, so absent fields reach AesCrypto
            // rather than failing at parse time.
            String key = jsonObj.optString("key");
            String data = jsonObj.optString("data");
            success(AesCrypto.encrypt(key, data),callback);
        } catch (Exception e) {
            error("加密失败",callback);
            e.printStackTrace();
        }
    }

    @JSMethod
    public void decrypt(String params , JSCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            String key = jsonObj.optString("key");
            String data = jsonObj.optString("data");
            success(AesCrypto.decrypt(key, data),callback);
        } catch (Exception e) {
            error("解密失败",callback);
            e.printStackTrace();
        }
    }


    private void success(Object result,JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(result,""));
        }
    }
    private void error(String msg,JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(msg));
        }
    }

}
