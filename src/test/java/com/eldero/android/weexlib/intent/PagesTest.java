/*
 * Checks page-level behaviour. This includes module registration at startup, the error and refresh
 * flow, loading bundles from file and http, the navigator and event modules, and the webview page.
 * Every page is started through the app's own helpers, then built from the recorded intent with
 * Js.start.
 */
package com.eldero.android.weexlib.intent;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.WeexManager;
import com.taobao.weex.WXSDKEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.App;
import app.AppJisLoginModule;
import app.config.AppConfig;
import app.util.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.weex_title)).getText().toString();
    }

    static String shown(ViewGroup c) {
        // Returns null while nothing has rendered. The first child is assumed to be the TextView
        // holding the bundle text.
        return c.getChildCount() == 0 ? null : ((TextView) c.getChildAt(0)).getText().toString();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartsAndOpensLaunchPage() {
        assertTrue(app instanceof App);
        // Every listed module name must be registered after App starts.
        for (String m : "event DHCommunication DHDevice DHLocation DHLauncher DHUser DHNotification DHPay DHQRScan DHRequest DHStorage crypto captcha navigator auth".split(" "))
            assertNotNull(m, WXSDKEngine.getModuleClass(m));
        // The app registers its own class for jislogin.
        assertEquals(AppJisLoginModule.class, WXSDKEngine.getModuleClass("jislogin"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no title given, the launch page shows its URL as the title.
        assertEquals(AppConfig.getLaunchUrl(), title(Robolectric.buildActivity(WXPageActivity.class, launch).setup().get()));
    }

    @Test
    public void pageFailsRefreshesRendersAndGoesBack() throws Exception {
        File f = new File(tmp.getRoot(), "a.js");
        // The file does not exist yet, so the page starts on its error view. The extra true must
        // hide the toolbar.
        WXPageActivity.intentActivity(app, "file://" + f, "T", true);
        WXPageActivity page = Js.start(WXPageActivity.class);
        assertEquals("T", title(page));
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        ViewGroup limit = page.findViewById(R.id.expection_limit);
        assertEquals(View.VISIBLE, limit.getVisibility());
        Files.write(f.toPath(), "bundle A".getBytes());
        // The error view's second child reloads the same URL, which now exists, so the page
        // renders and the error view hides.
        limit.getChildAt(1).performClick();
        Js.idle();
        assertEquals(View.GONE, limit.getVisibility());
        assertEquals("bundle A", shown(page.mContainer));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // Even when a rationale should be shown, the check must still request the permission with
        // the given code.
        page.runWithPermissionsCheck(7, CAMERA, null);
        assertEquals(7, shadowOf(page).getLastRequestedPermission().requestCode);
        page.findViewById(R.id.top_back_iv).performClick();
        assertTrue(page.isFinishing());

        WeexManager.openLoginPage(app);
        page = Js.start(WXPageActivity.class);
        assertEquals("用户登录", title(page));
        assertEquals(ServerConfig.loginPageUrl, page.getUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        WeexManager.openUserCenter(app);
        page = Js.start(WXPageActivity.class);
        assertEquals("用户中心", title(page));
        assertEquals(ServerConfig.individualCenterUrl, page.getUrl());
    }

    @Test
    public void wxTplOnHttpIsTheBundle() throws Exception {
        MockWebServer s = new MockWebServer();
        s.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        s.enqueue(new MockResponse().setBody("bundle B"));
        String base = "http://127.0.0.1:" + s.getPort();
        // Whenever _wx_tpl is present, the bundle comes from that URL rather than the page URL, so
        // the server sees /b.js.
        WXPageActivity page = Js.open(base + "/page?_wx_tpl=" + base + "/b.js", "W");
        Js.await(() -> shown(page.mContainer) != null);
        assertEquals("bundle B", shown(page.mContainer));
        assertEquals("/b.js", s.takeRequest().getPath());
        s.shutdown();
    }

    @Test
    public void webviewPage() {
        // Started from a page, not the application context. The page title must appear in
        // webview_title, and top_rl must be hidden.
        WebviewActivity.intentActivity(Js.page(), "about:blank", "W", "1", "1");
        WebviewActivity w = Js.start(WebviewActivity.class);
        assertEquals("W", ((TextView) w.findViewById(R.id.webview_title)).getText().toString());
        assertEquals(View.GONE, w.findViewById(R.id.top_rl).getVisibility());
        w.findViewById(R.id.top_back_iv).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void navigator() {
        WXPageActivity page = Js.page();
        // A file URL opens a Weex page, about:blank opens the webview page, and a missing url
        // fails with a message.
        assertEquals(true, Js.call(page, "navigator", "push", "{\"url\":\"file:///n.js\",\"title\":\"N\"}").get(0).get("success"));
        assertEquals(WXPageActivity.class.getName(), next().getComponent().getClassName());
        Js.call(page, "navigator", "push", "{\"url\":\"about:blank\",\"title\":\"W\"}");
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("Open page failed.", Js.call(page, "navigator", "push", "{}").get(0).get("message"));
        Js.call(page, "navigator", "setNavBarTitle", "{\"title\":\"S\"}");
        assertEquals("S", title(page));
        Js.call(page, "navigator", "close", "{}");
        assertTrue(page.isFinishing());

        WXPageActivity keep = Js.open("file:///keep.js", "k"), top = Js.page();
        // pop with a url finishes the pages above the one whose URL ends with keep.js, and leaves
        // that page open.
        Js.call(top, "navigator", "pop", "{\"url\":\"keep.js\"}");
        assertTrue(top.isFinishing());
        assertFalse(keep.isFinishing());
        top = Js.page();
        // Without a url, pop closes only the calling page and reports success.
        List<Map<String, Object>> r = Js.call(top, "navigator", "pop", "{}");
        assertTrue(top.isFinishing());
        assertEquals(true, r.get(0).get("success"));
        Js.call(keep, "navigator", "popAll", "{}");
        assertTrue(keep.isFinishing());
        keep = Js.page();
        WeexManager.openLoginPage(app);
        top = Js.start(WXPageActivity.class);
        // popAll from the login page finishes it but leaves the earlier page open.
        Js.call(top, "navigator", "popAll", "{}");
        assertTrue(top.isFinishing());
        assertFalse(keep.isFinishing());
    }

    @Test
    public void eventOpenURL() throws Exception {
        File f = tmp.newFile("e.js");
        Files.write(f.toPath(), "bundle E".getBytes());
        WXPageActivity page = Js.page();
        page.mInstance.callModuleMethod("event", "openURL", "file://" + f);
        WXPageActivity opened = Js.start(WXPageActivity.class);
        assertEquals("file://" + f, opened.getIntent().getDataString());
        assertEquals("bundle E", shown(opened.mContainer));
        // Non-file schemes are handed to the system as an ACTION_VIEW intent.
        page.mInstance.callModuleMethod("event", "openURL", "tel:123");
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("tel:123", i.getDataString());
        // From here on, Robolectric throws for intents that no activity handles. The last call
        // therefore passes only if the module copes with a scheme nothing can open.
        shadowOf(app).checkActivities(true);
        page.mInstance.callModuleMethod("event", "openURL", "nohandler:x");
    }
}
