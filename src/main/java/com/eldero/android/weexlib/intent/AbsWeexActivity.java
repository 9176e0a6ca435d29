/*
 * Hosts a Weex page inside a FragmentActivity. It owns one WXSDKInstance, forwards every activity
 * lifecycle, result and permission callback to it, and places the view the instance creates into
 * mContainer. Rendering always runs renderPage → preRenderPage → renderPageByURL → postRenderPage,
 * using the url field that loadUrl or setUrl stores. onCreate creates the instance and registers a
 * local broadcast receiver whose two actions fire the refresh and reload listeners; by default
 * both listeners rebuild the instance and render the stored URL again. Subclasses must set the
 * container before the first render, and onDestroy unregisters the receiver and clears both
 * listeners.
 */
package com.eldero.android.weexlib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import app.util.ServerConfig;
import app.config.Preconditions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWeexActivity extends FragmentActivity implements IWXRenderListener {

    /**
     * Parent that receives the Weex root view in onViewCreated; renderPageByURL requires it to be
     * set before rendering.
     */
    protected ViewGroup mContainer;
    /**
     * Current Weex instance. createWeexInstance replaces it and destoryWeexInstance nulls it, so
     * every lifecycle forwarder checks it first.
     */
    protected WXSDKInstance mInstance;
    /**
     * Bundle address read by isLocalPage; subclasses fill it in.
     */
    protected Uri mUri;
    /**
     * If a subclass assigns this before super.onCreate, that receiver is registered instead of a
     * DefaultBroadcastReceiver.
     */
    protected BroadcastReceiver mBroadcastReceiver;

    private ReloadListener reloadListener;
    private RefreshListener refreshListener;
    /**
     * Address that renderPage renders; here it is set only through setUrl or loadUrl.
     */
    private String url;
    /**
     * Passed as the page name to renderByUrl unless setPageName changes it.
     */
    private String pageName = "AbsWeexActivity";


    protected void createWeexInstance() {
        // Tears down any previous instance first, so repeated calls from refresh, reload or hot
        // reload never leave two instances rendering into the same container.
        destoryWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
    }

    protected void destoryWeexInstance() {
        if (mInstance != null) {
            // Detaches this activity as listener before destroy, so late callbacks from the old
            // instance cannot swap views in the container.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    protected final ViewGroup getContainer() {
        return mContainer;
    }

    public String getPageName(){
        return pageName;
    }

    public String getUrl(){

        return  url;
    }

    protected boolean isLocalPage() {
        boolean isLoadLocal = true;
        if (mUri != null) {
            String scheme = mUri.getScheme();
            isLoadLocal = !(mUri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")));
        }

        return isLoadLocal;
    }

    /**
     * Stores the address first because renderPage reads it from the url field, and later refresh
     * or reload renders reuse that same value.
     */
    public void loadUrl(String url){
        setUrl(url);
        renderPage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Weex instance sees the result first; with no instance, only the framework handles
        // it.
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before onActivityCreate is called on it and before a subclass
        // renders in its own onCreate.
        createWeexInstance();
        mInstance.onActivityCreate();
        // Passing the field reuses a receiver that a subclass assigned before this point;
        // otherwise a DefaultBroadcastReceiver is created.
        registerBroadcastReceiver(mBroadcastReceiver, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The instance itself is not destroyed here. Only its destroy hook runs, and then the
        // receiver and listeners are released.
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        unregisterBroadcastReceiver();

    }

    @Override
    public void onException(WXSDKInstance weexSDKInstance, String errCode, String msg) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance weexSDKInstance, int width, int height) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance weexSDKInstance, View view) {
        // The new root view replaces whatever the container held, such as the view of a previous
        // instance after a refresh. With no container, the view is never attached.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);

        }

    }

    /**
     * A null receiver falls back to DefaultBroadcastReceiver and a null filter to an empty one.
     * The two reload actions are always added, so a caller's filter only widens what is received.
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mBroadcastReceiver = (receiver != null)
                ? receiver
                : new DefaultBroadcastReceiver();
        if (filter == null) {
            filter = new IntentFilter();
        }

        filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
        filter.addAction("js_framework_reload");

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, filter);

        //注册加载监听
        if(reloadListener == null){
            // Default listeners are installed only when none was set, so a listener set earlier by
            // a subclass survives. Both defaults rebuild the instance before rendering because
            // renderPage reuses mInstance.
            setReloadListener(() -> {
                createWeexInstance();
                renderPage();
            });
        }

        if(refreshListener == null){
            setRefreshListener(() -> {
                createWeexInstance();
                renderPage();
            });

        }
    }


    /**
     * The hooks run around the render on the calling thread; subclasses use preRenderPage for
     * loading UI.
     */
    protected void renderPage() {
        preRenderPage();
        renderPageByURL(url);
        postRenderPage();
    }

    protected void renderPageByURL(String url) {
        renderPageByURL(url, null);
    }

    /**
     * If the permission is missing, this only requests it, showing a toast first when the system
     * says a rationale is due, and does not run r. The outcome arrives through
     * onRequestPermissionsResult with permissionCode. When the permission is already granted, r
     * runs at once if it is not null.
     */
    public void runWithPermissionsCheck(int permissionCode,String permission,Runnable r) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                Toast.makeText(this, "please give me the permission", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
            }
        } else {
            if(r != null){
                r.run();
            }


        }
    }

    protected final void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
            this.reloadListener = reloadListener;
    }

    public void setUrl(String url){
        this.url = url;
    }

    /**
     * A second call finds the field null and only clears the listeners again. A later
     * registerBroadcastReceiver then installs the defaults once more.
     */
    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }

    protected void postRenderPage() {
    }

    protected void preRenderPage() {
    }


    /**
     * Builds the options handed to the Weex page: the bundle URL, the status bar height converted
     * from pixels to dp, and values from ServerConfig. renderData passes through unchanged, and
     * the one-argument overload passes null. The render uses APPEND_ASYNC and the name from
     * getPageName.
     */
    protected void renderPageByURL(String url, String renderData) {
        // The container must already be set, since onViewCreated attaches the rendered view to it.
        Preconditions.checkNotNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl",url);
        options.put("statusBarHeight",DensityUtils.px2dp(StatusBarUtils.getStatusBarHeight()));
        options.put("offlineUrl", ServerConfig.baseHost);
        options.put("INTERFACE_GATEWAY", ServerConfig.jisBaseUrl);
        options.put("APP_MARK", ServerConfig.appMark);
        options.put("APP_WORD", ServerConfig.appSecret);

        mInstance.renderByUrl(getPageName(), url, options, renderData, WXRenderStrategy.APPEND_ASYNC);
    }


    public interface RefreshListener{
        void onRefresh();
    }

    public interface ReloadListener{
        void reload();
    }


    /**
     * Routes ACTION_INSTANCE_RELOAD to the refresh listener and js_framework_reload to the reload
     * listener. Both are ignored once unregisterBroadcastReceiver has cleared the listeners.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WXSDKInstance.ACTION_INSTANCE_RELOAD.equals(intent
                    .getAction())
                    ) {
                if(refreshListener != null){

                    refreshListener.onRefresh();
                }

            } else if ("js_framework_reload".equals(intent.getAction())) {
                if(reloadListener != null){

                    reloadListener.reload();
                }

            }
        }
    }

}
