/*
 * Gives Weex pages navigation calls: opening a page, closing the current one, closing several
 * pages through PageStack, and setting the window title. Calls that need an Activity check that
 * the Weex instance's context is one, and otherwise reply with an error. Options arrive as a JSON
 * string. A malformed string makes pop, popAll, push and setNavBarTitle throw JSONException before
 * any callback is sent.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;
import android.text.TextUtils;

import app.util.JsResult;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class WXNavigatorModule extends WXModule {
    private final static String URL = "url";
    private final static String TITLE = "title";

    @JSMethod
    public void close(String options, JSCallback callback) {
        // Finishes only the host Activity; PageStack is left untouched.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity)mWXSDKInstance.getContext()).finish();
            if (callback != null) {
                callback.invoke(JsResult.success(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(JsResult.error("Close page failed."));
            }
        }
    }

    @JSMethod
    public void pop(String options, JSCallback callback) throws JSONException {
        JSONObject option = new JSONObject(options);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String url = option.optString(URL);
            // With a "url" option, pages are closed until one whose URL contains that text is on
            // top. Without it, exactly the top page is closed.
            if (!TextUtils.isEmpty(url)) {
                PageStack.getInstance().popUntil(url);
            } else {
                PageStack.getInstance().pop();
            }
            if (callback != null) {
                callback.invoke(JsResult.success(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(JsResult.error("Close page failed."));
            }
        }
    }

    @JSMethod
    public void popAll(String options, JSCallback callback) throws JSONException {
        // The parsed options are never read, but parsing still rejects a malformed string.
        JSONObject option = new JSONObject(options);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            PageStack.getInstance().popAllOrLogin();
            if (callback != null) {
                callback.invoke(JsResult.success(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(JsResult.error("Close page failed."));
            }
        }
    }

    @JSMethod
    public void push(String options, JSCallback callback) throws JSONException {
        JSONObject option = new JSONObject(options);
        String url = option.optString(URL);
        String title = option.optString(TITLE);
        if (!TextUtils.isEmpty(url)) {
            // URLs containing ".js" or ".bundle.wx", such as "dist/views/home/index.js", open in a
            // new Weex page. Any other URL opens in a WebView.
            if (url.contains(".js") || url.contains(".bundle.wx")) {
                WXPageActivity.intentActivity(mWXSDKInstance.getContext(), url, title);
            } else {
                WebviewActivity.intentActivity((Activity)mWXSDKInstance.getContext(), url, title, "", "");
            }
            if (callback != null) {
                callback.invoke(JsResult.success(""));
            }
        } else {
            // An empty or missing "url" opens nothing and reports failure.
            if (callback != null) {
                callback.invoke(JsResult.error("Open page failed."));
            }
        }
    }

    @JSMethod
    public void setNavBarTitle(String options, JSCallback callback) throws JSONException {
        JSONObject option = new JSONObject(options);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity)mWXSDKInstance.getContext()).setTitle(option.getString(TITLE));
            if (callback != null) {
                callback.invoke(JsResult.success(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(JsResult.error("set title failed."));
            }
        }
    }
}
