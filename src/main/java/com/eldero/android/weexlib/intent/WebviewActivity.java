/*
 * Shows a web page in a WebView under a toolbar with back, close and title controls.
 * intentActivity puts the URL, title, back behaviour, toolbar flag and share fields into extras.
 * onCreate sets the layout and a white status bar, then initView reads the extras it needs, wires
 * the buttons and loads the URL. The WebViewClient keeps link navigation inside this WebView and
 * updates the title and close button after each page.
 */
package com.eldero.android.weexlib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.weexlib.R;

public class WebviewActivity extends Activity {
    /**
     * Keys of the intent extras written by intentActivity.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    private String url = "";
    private String title = "";
    private TextView titleView;
    private ImageView closeButton;
    private String goBackFlag = "";//判断是否直接finish掉当前页面
    private WebView webView;
    private String topType = "";//topType 是否隐藏顶部栏 1 是 0或者空 否


    /**
     * Short form with sharing turned off and all share fields empty.
     */
    public static void intentActivity(Activity context, String url, String title, String isGoBack, String topType) {
        intentActivity(context,url,title,isGoBack,topType,false,"","","","","");

    }

    public static void intentActivity(Activity context, String url, String title, String isGoBack, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(context,WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imgUrl);
        context.startActivity(intent);
    }
    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Missing extras give null strings. "1".equals(null) is false, so the toolbar then shows and
     * back walks the web history.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            goBackFlag = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }
        RelativeLayout relativeLayout = findViewById(R.id.top_rl);
        // The toolbar is hidden only when topType is exactly "1".
        relativeLayout.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        closeButton = findViewById(R.id.top_close_iv);
        titleView = findViewById(R.id.webview_title);
        titleView.setText(title);

        closeButton.setOnClickListener(v -> finish());

        // The listener reads webView at click time, after it is assigned below. With goBackFlag
        // "1", back always finishes; otherwise it steps back in web history and finishes only at
        // the first page.
        findViewById(R.id.top_back_iv).setOnClickListener(view -> {
            if ("1".equals(goBackFlag)) {//直接退出当前界面
                finish();
            } else {
                if (webView.canGoBack()) { //可以返回
                    webView.goBack();
                } else {
                    finish();
                }
            }

        });


        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置密码保存（未知是否保存）
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String webUrl) {
                super.onPageFinished(view, webUrl);
                if (view.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);

                } else {
                    closeButton.setVisibility(View.GONE);
                }
                titleView.setText(view.getTitle());

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                view.loadUrl(webUrl);
                return true;
            }

        });

        webView.loadUrl(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        StatusBarUtils.setStatusBarColor(this, Color.WHITE,true);
        initView();
    }
}
