/*
 * Stand-in for a Weex page instance. There is no JS engine or renderer: rendering loads the
 * bundle (http/https through the configured HTTP adapter, file and android_asset URLs itself) and
 * shows its text in a TextView as the page's view. callModuleMethod is the bridge the JS side
 * would use: it creates each registered module once per instance and invokes its @JSMethod.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.ui.component.NestedContainer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKInstance {
    /** Broadcast action that asks the pages to refresh. */
    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";

    private final Context context;
    private IWXRenderListener listener;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    /** Renders the bundle at url; pageName, options, data and strategy are not used here. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String data, WXRenderStrategy strategy) {
        Uri uri = Uri.parse(url == null ? "" : url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            WXRequest request = new WXRequest();
            request.url = url;
            WXSDKManager.getInstance().getIWXHttpAdapter().sendRequest(request, response -> WXSDKManager.getInstance().postOnUiThread(() -> {
                if ("200".equals(response.statusCode)) {
                    show(new String(response.originalData, StandardCharsets.UTF_8));
                } else {
                    fail(response.statusCode, response.errorMsg);
                }
            }, 0));
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        try (InputStream in = path.startsWith("/android_asset/")
                ? context.getAssets().open(path.substring("/android_asset/".length()))
                : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // File and asset bundles reach the listener before renderByUrl returns; Weex reports
            // rendering later, after its JS engine has run.
            show(out.toString("UTF-8"));
        } catch (IOException e) {
            fail("-1", e.toString());
        }
    }

    private void show(String bundle) {
        if (listener == null) return;
        TextView view = new TextView(context);
        view.setText(bundle);
        listener.onViewCreated(this, view);
        // The width and height are always 0 here; Weex passes the rendered size.
        listener.onRenderSuccess(this, 0, 0);
    }

    private void fail(String code, String msg) {
        if (listener != null) listener.onException(this, code, msg);
    }

    /** The bridge: module.method(args) as a script on this page calls it; missing args are null, extra ones dropped. */
    public Object callModuleMethod(String module, String method, Object... args) {
        WXModule target = modules.get(module);
        if (target == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(module);
            if (moduleClass == null) throw new IllegalArgumentException("Unknown module: " + module);
            try {
                target = moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create module " + module, e);
            }
            target.mWXSDKInstance = this;
            modules.put(module, target);
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                try {
                    return m.invoke(target, Arrays.copyOf(args, m.getParameterCount()));
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Unknown method: " + module + "." + method);
    }

    public void onActivityCreate() {
        for (WXModule m : modules.values()) m.onActivityCreate();
    }

    public void onActivityDestroy() {
        for (WXModule m : modules.values()) m.onActivityDestroy();
    }

    public void onActivityPause() {
        for (WXModule m : modules.values()) m.onActivityPause();
    }

    public void onActivityResume() {
        for (WXModule m : modules.values()) m.onActivityResume();
    }

    public void onActivityStart() {
        for (WXModule m : modules.values()) m.onActivityStart();
    }

    public void onActivityStop() {
        for (WXModule m : modules.values()) m.onActivityStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : modules.values()) m.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule m : modules.values()) m.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Destroys the instance: its modules and listener are dropped. */
    public void destroy() {
        modules.clear();
        listener = null;
    }

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}
