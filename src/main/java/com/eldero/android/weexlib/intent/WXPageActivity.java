/*
 * Opens a Weex page in its own activity with a toolbar, title and error view. The intentActivity
 * methods serialize the bundle URL, title and toolbar flag into a JSON string carried as the
 * intent's data. onCreate parses that back; if the data is not JSON it is used as the bundle
 * address, and if there is no address AppConfig's launch URL is used. It then styles the status
 * bar, resolves the address, loads it and pushes itself onto PageStack, which also handles back
 * navigation. Render callbacks toggle the error view and loading dialog, an optional hot-reload
 * client can re-render the page, and permission results are rebroadcast locally.
 */
package com.eldero.android.weexlib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.navigator.PageStack;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import app.util.LoadingDialog;
import app.base.core.hotreload.HotReloadClient;
import app.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {

    /**
     * Error view shown by onException; its refresh action rebuilds the instance and renders again.
     */
    private LimitExpection limitView;
    private TextView titleView;



    private boolean hideBar; //隐藏工具栏

    /**
     * Created only when the launch JSON has a non-empty Ws entry; closed in onDestroy.
     */
    private HotReloadClient hotReloadClient;
    /**
     * Title from the launch JSON; when it is null, resolveBundleUrl shows the address instead.
     */
    private String title;


    public static void intentActivity(Context context, String bundleUrl, String title) {
        intentActivity(context,bundleUrl,title,false);

    }

    public static void intentActivity(Context context, String bundleUrl, String title, Boolean hideBar) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WeexBundle",Uri.parse(bundleUrl).toString());
            jsonObject.put("WeexTitle",title);
            jsonObject.put("WeexHideBar", hideBar);
            Intent intent= new Intent(context, WXPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(jsonObject.toString()));
            context.startActivity(intent);
        }catch (JSONException e){
            e.printStackTrace();
        }



    }
    public static void intentActivityForResult(Activity context, String bundleUrl, String title, int resultId) {
        intentActivityForResult(context,bundleUrl,title,false,resultId);

    }

    /**
     * Packs the same JSON as intentActivity but starts for a result with resultId, so the calling
     * activity's onActivityResult receives the outcome.
     */
    public static void intentActivityForResult(Activity context, String bundleUrl, String title, Boolean hideBar, int resultId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WeexBundle",Uri.parse(bundleUrl).toString());
            jsonObject.put("WeexTitle",title);
            jsonObject.put("WeexHideBar", hideBar);
            Intent intent= new Intent(context, WXPageActivity.class);
            intent.setData(Uri.parse(jsonObject.toString()));
            context.startActivityForResult(intent, resultId);
        }catch (JSONException e){
            e.printStackTrace();
        }



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * titleView is assigned in onCreate, so this must not run before setContentView there.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    /**
     * Back is handed to PageStack instead of the default finish, so this activity closes only when
     * PageStack pops it.
     */
    @Override
    public void onBackPressed() {
        PageStack.getInstance().pop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already created the Weex instance and registered the reload receiver.
        // mContainer is set right after, before anything renders.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage);
        mContainer = findViewById(R.id.container);
        limitView = findViewById(R.id.expection_limit);
        RelativeLayout toolBar = findViewById(R.id.toolbar);
        ImageView backView = findViewById(R.id.top_back_iv);
        titleView =findViewById(R.id.weex_title);

        // Fresco is initialized before the page below is loaded.
        Fresco.initialize(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // Missing data becomes an empty JSON object, so every key takes its default and mUri later
        // falls back to the launch URL.
        if(uri == null){
            uri = Uri.parse("{}");
        }

        if(uri != null){
            try {
                // optString with a null default leaves absent keys null, so mUri and title stay
                // unset for them.
                JSONObject jsonObject = new JSONObject(uri.toString());
                String bundleUrl = jsonObject.optString("WeexBundle",null);
                String title = jsonObject.optString("WeexTitle",null);
                boolean hideBar = jsonObject.optBoolean("WeexHideBar",false);
                if(bundleUrl != null){
                    mUri = Uri.parse(bundleUrl);
                }
                if(title != null){
                    this.title = title;
                }

                this.hideBar = hideBar;

                //下面是热更新的
                String wsUrl = jsonObject.optString("Ws",null);
                // A Ws entry turns on hot reload. render switches to a new address and reload
                // renders the current one again; both rebuild the instance on the UI thread via
                // runOnUiThread.
                if (!TextUtils.isEmpty(wsUrl)) {
                    hotReloadClient = new HotReloadClient(wsUrl, new HotReloadClient.Callback() {
                        @Override
                        public void render(String url) {
                            WXPageActivity.this.runOnUiThread(() -> {
                                Toast.makeText(WXPageActivity.this, "Render: " + url, Toast.LENGTH_SHORT).show();
                                WXPageActivity.this.createWeexInstance();
                                WXPageActivity.this.loadUrl(url);
                            });
                        }
                        @Override
                        public void reload() {
                            WXPageActivity.this.runOnUiThread(() -> {
                                Toast.makeText(WXPageActivity.this, "Hot reload", Toast.LENGTH_SHORT).show();
                                WXPageActivity.this.createWeexInstance();
                                WXPageActivity.this.renderPage();
                            });
                        }
                    });
                } else {
                    WXLogUtils.w("Weex", "can not get hot reload config");
                }

            }catch (JSONException exception){
                mUri = uri; //data 不是 JSON 时即 bundle 地址（event.openURL）
            }

        }

        // If neither the JSON nor plain data gave an address, the app's launch page is used.
        if(mUri == null){
            mUri = Uri.parse(AppConfig.getLaunchUrl());
        }


        // On an unsupported CPU a message is shown and onCreate returns before loading anything or
        // joining PageStack, so the activity stays open with no page.
        if (!WXSoInstallMgrSdk.isCPUSupport()){
            ActivityStack.showMessage("只支持arm架构设备!");
            return;
        }

        // A hidden toolbar lets content run under a transparent status bar; otherwise the status
        // bar is set to white.
        if(hideBar){
            toolBar.setVisibility(View.GONE);
            StatusBarUtils.setTransparentStatusBar(this,true);
        }else{

            StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        }

        //导航
        backView.setOnClickListener(v -> PageStack.getInstance().pop());

        //加载监听
        limitView.setOnRefreshListener(() -> {
                    // Retry from the error view: recreate the instance, then render the stored
                    // address again.
                    createWeexInstance();
                        renderPage();
        });
        String url = resolveBundleUrl(mUri, title);
        loadUrl(url);
        String pageName= Uri.parse(url).getPath();
        PageStack.getInstance().push(this, pageName);

    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

    }

    @Override
    public void onDestroy() {


        // The dialog and hot-reload client are released before super.onDestroy unregisters the
        // receiver and listeners.
        LoadingDialog.dismiss();
        if (hotReloadClient != null) {
            hotReloadClient.close();
        }

        super.onDestroy();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Any render error shows the error view, whose refresh action retries; the error code and
        // message are not displayed.
        limitView.setVisibility(View.VISIBLE);
        LoadingDialog.dismiss();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance weexSDKInstance, int width, int height) {
        // A successful render hides the error view left from a previous failure.
        limitView.setVisibility(View.GONE);
        LoadingDialog.dismiss();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class has already forwarded the result to the Weex instance. It is also
        // rebroadcast locally as action requestPermission, with the code, permissions and
        // grantResults as extras, for listeners elsewhere in the app.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions",permissions);
        intent.putExtra("grantResults",grantResults);


        LocalBroadcastManager.getInstance(WXPageActivity.this).sendBroadcast(intent);

    }


    @Override
    protected void preRenderPage() {
        // The loading dialog stays up until onRenderSuccess or onException dismisses it.
        LoadingDialog.show(this, "加载中");
    }




    private String resolveBundleUrl(Uri uri, String title) {
        String uriStr = uri.toString();
        if(title != null){
            titleView.setText(title);
        }else{
            titleView.setText(uriStr);
        }
        String scheme = uri.getScheme();
        if (uri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
            String path = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return uriStr;
    }




}
