/*
 * Loads Weex images through Glide on the UI thread. Before loading it checks the target view and
 * its size, and it rewrites protocol-relative URLs and asset-style file URLs into forms that
 * Uri.parse and Glide can load.
 */
package com.eldero.android.extend;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXImageQuality;

// 使用 Glide 加载图片
public class GlideImageAdapter implements IWXImgLoaderAdapter {

    private Context context;
    public GlideImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setImage(final String url, final ImageView view, final WXImageQuality quality, final WXImageStrategy wxImageStrategy) {
        WXSDKManager.getInstance().postOnUiThread(() -> {
            if (view == null || view.getLayoutParams() == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                view.setImageBitmap(null);
                return;
            }
            // A view without a positive width and height in its layout params is skipped.
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so views sized that way also
            // load nothing.
            if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                return;
            }
            String newUrl = url;
            if (url.startsWith("//")) {
                newUrl = "http:" + url;
            }
            newUrl = newUrl.startsWith("file://") ? newUrl.replace("file://assets/", "file:///android_asset/") : newUrl;
            Uri uri = Uri.parse(newUrl);

            Glide.with(context)
                    .load(uri)
                    .into(view);
        }, 0L);
    }

}
