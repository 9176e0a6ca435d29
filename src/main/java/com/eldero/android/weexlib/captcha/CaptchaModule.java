/*
 * Bridges captcha features to Weex JavaScript: generateCaptchaWithSize reads width and height from
 * a JSON string, asks the shared CaptchaHelper for a captcha and returns its path, while
 * showCaptcha opens a dialog and reports back only when the dialog signals success. Both send
 * results through the private success helper, which wraps them in JsResult and skips a null
 * callback.
 */
package com.eldero.android.weexlib.captcha;

import com.eldero.android.complat.utils.CaptchaHelper;
import com.eldero.android.complat.widget.dialog.CustomDialog;
import app.util.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码插件
 */
public class CaptchaModule extends WXModule {

    /**
     *       生成验证码
     *       {
     *         width:''
     *         height:'',
     *       }
     */
    @JSMethod
    public void generateCaptchaWithSize(String params,JSCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(params);
            // optInt yields 0 when a key is missing or not numeric, so a width or height of 0 is
            // passed on unchecked.
            int width = jsonObj.optInt("width");
            int height = jsonObj.optInt("height");
            String captchaPath = CaptchaHelper.getInstance().generateCaptcha(width, height);
            success(captchaPath,"",callback);

        } catch (JSONException e) {
            // Malformed params are logged and reported to the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.invoke(JsResult.error("参数有误"));
            }
        }
    }

    @JSMethod
    public void showCaptcha(JSCallback callback) {
        // If getContext() returns null, no dialog is built and the callback never fires.
        if (mWXSDKInstance.getContext() == null) return;
        CustomDialog.Builder builder = new CustomDialog.Builder(mWXSDKInstance.getContext());
        // Only the success hook is wired, so closing or failing the dialog leaves the callback
        // uninvoked.
        builder.setOnSuccess(() -> {
            success("","验证成功",callback);
        });
        builder.create().show();
    }

    private void success(Object result,String msg,JSCallback callback){
        if (callback != null) {
            callback.invoke(JsResult.success(result,msg));
        }
    }
}
