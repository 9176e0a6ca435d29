/*
 * Fragment version of the Weex host. It owns one WXSDKInstance built on the host activity,
 * forwards fragment lifecycle, result and permission callbacks to it, and puts the rendered root
 * view into the container field. renderPageByURL records the address it renders. This lets the
 * default refresh and reload listeners, fired by the local broadcast receiver registered in
 * onCreate, rebuild the instance and call renderPage to show the same page again. The container
 * must be set before rendering, and onDestroy unregisters the receiver and clears the listeners.
 */
package com.eldero.android.weexlib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public abstract class AbsWeexFragment extends Fragment implements IWXRenderListener {
    /**
     * Used as the page name for every render; no setter exists here, so only overriding
     * getPageName changes it.
     */
    private String pageName = "AbsWeexActivity";

    /**
     * If a subclass assigns this before super.onCreate, that receiver is registered instead of a
     * DefaultBroadcastReceiver.
     */
    protected BroadcastReceiver receiver;//广播接收器
    protected ViewGroup container;//fragment的容器
    protected WXSDKInstance instance;//weex实例

    private AbsWeexFragment.ReloadListener reloadListener;
    private AbsWeexFragment.RefreshListener refreshListener;
    private String url;

    public String getPageName(){
        return pageName;
    }

    /**
     * Renders the last address recorded by renderPageByURL; before any render, url is null.
     */
    protected void renderPage() {
        preRenderPage();
        renderPageByURL(url);
        postRenderPage();
    }

    public void unregisterBroadcastReceiver() {
        // Resolves LocalBroadcastManager through getActivity(), so the fragment must still be
        // attached when this runs.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(receiver);
            receiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is built from getActivity(), so onCreate needs an attached fragment. The
        // activity-named hooks of the instance are reused for fragment events.
        createWeexInstance();
        instance.onActivityCreate();
        registerBroadcastReceiver(receiver, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (instance != null) {
            instance.onActivityDestroy();
        }
        // Releases the receiver and both listeners; the instance only gets its destroy hook.
        unregisterBroadcastReceiver();

    }

    @Override
    public void onException(WXSDKInstance weexSDKInstance, String errCode, String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (instance != null) {
            instance.onActivityPause();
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
        if (instance != null) {
            instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (instance != null) {
            instance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (instance != null) {
            instance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (instance != null) {
            instance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance weexSDKInstance, View view) {
        // Replaces the previous content, such as an earlier instance's view after a refresh.
        // Without a container, the view is not attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    protected void createWeexInstance(){
        destroyWeexInstance();
        // Built on the host activity rather than on the fragment, which is why the fragment must
        // be attached.
        instance = new WXSDKInstance(getActivity());
        instance.registerRenderListener(this);
    }

    protected void destroyWeexInstance(){
        if(instance != null){
            instance.registerRenderListener(null);
            instance.destroy();
            instance = null;
        }
    }


    protected void preRenderPage() {

    }

    protected void postRenderPage() {
    }

    protected void renderPageByURL(String url) {
        renderPageByURL(url, null);
    }

    /**
     * Uses the same options as the activity host: the bundle URL, the status bar height in dp and
     * the ServerConfig values. The page is rendered with APPEND_ASYNC under getPageName.
     */
    protected void renderPageByURL(String url, String renderData) {
        this.url = url; //记下地址，刷新/重载时 renderPage() 再次渲染它
        Preconditions.checkNotNull(container, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl",url);
        options.put("statusBarHeight",DensityUtils.px2dp(StatusBarUtils.getStatusBarHeight()));
        options.put("offlineUrl", ServerConfig.baseHost);
        options.put("INTERFACE_GATEWAY", ServerConfig.jisBaseUrl);
        options.put("APP_MARK", ServerConfig.appMark);
        options.put("APP_WORD", ServerConfig.appSecret);


        instance.renderByUrl(getPageName(), url, options, renderData, WXRenderStrategy.APPEND_ASYNC);
    }


    public void setReloadListener(AbsWeexFragment.ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Null arguments fall back to DefaultBroadcastReceiver and an empty filter, and both reload
     * actions are always added. The default listeners, installed only when none is set, recreate
     * the instance and re-render the recorded URL.
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = (receiver != null)
                ? receiver
                : new AbsWeexFragment.DefaultBroadcastReceiver();
        if (filter == null) {
            filter = new IntentFilter();
        }

        filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
        filter.addAction("js_framework_reload");

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(this.receiver, filter);

        //注册加载监听
        if(reloadListener == null){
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

    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    public interface ReloadListener{
        void reload();
    }

    public interface RefreshListener{
        void onRefresh();
    }

    /**
     * Instance-reload broadcasts call the refresh listener, and js_framework_reload calls the
     * reload listener; a cleared listener means the broadcast is ignored.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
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
