/* Stand-in for the Weex engine's SDK manager: the one instance, the configured adapters, the UI thread. */
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WXSDKManager getInstance() {
        return instance;
    }

    /** Runs r on the main thread after delay ms. */
    public void postOnUiThread(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    public IWXHttpAdapter getIWXHttpAdapter() {
        // This is null when no adapter was configured; Weex falls back to its default HTTP
        // adapter.
        return WXSDKEngine.config == null ? null : WXSDKEngine.config.httpAdapter;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return WXSDKEngine.config == null ? null : WXSDKEngine.config.imgAdapter;
    }
}
