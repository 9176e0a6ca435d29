/*
 * Gives Weex scripts an openURL method. It opens http, https and file URLs in a new WXPageActivity
 * and hands every other URL to the system as an ACTION_VIEW intent.
 */
package com.eldero.android.extend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXEventModule extends WXModule {

    /**
     * 打开URL：http/https/file 在WEEX页面中打开，其它交给系统处理
     */
    @JSMethod
    public void openURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme comparison is exact and case-sensitive. A URL with no scheme gives null here
        // and goes to the system branch.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), WXPageActivity.class);
            intent.setData(uri);
            mWXSDKInstance.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // If no app handles the intent, the error is only logged, so the script gets no signal
            // that the call failed.
            try {
                mWXSDKInstance.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
