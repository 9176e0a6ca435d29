/*
 * Runs the app's own Weex modules end to end under Robolectric. Pages are real WXPageActivity
 * instances, module methods are invoked through Js.call, and the callback maps they return are
 * checked. Network-backed methods talk to a MockWebServer on loopback, with the static
 * ServerConfig pointed at it first. Results that arrive on other threads land in lists that
 * Js.await polls while pumping the main looper.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.FaceVerifier;
import app.util.ServerConfig;

import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.intent.Js;
import com.eldero.android.weexlib.intent.WXPageActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
    /**
     * The Robolectric application; it supplies the package manager, system services and permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only callbacks made before Js.call returns are counted, so this suits methods that answer
     * synchronously. It asserts there was exactly one callback and returns its map.
     */
    private static Map<String, Object> one(WXPageActivity page, String module, String method, Object... args) {
        List<Map<String, Object>> results = Js.call(page, module, method, args);
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void loginFlowThroughAppJislogin() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ticket\":\"t1\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // jisBaseUrl is a static field, so it must point at the mock server before any ticket
        // request is built.
        ServerConfig.jisBaseUrl = server.url("/jis/").toString();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WXPageActivity first = Robolectric.buildActivity(WXPageActivity.class, launch).setup().get();
        assertEquals("未登录", one(first, "DHUser", "getUserInfo").get("message"));
        // The list stays empty until the login page returns its result and the ticket request
        // completes.
        List<Map<String, Object>> loggedIn = Js.call(first, "DHUser", "loginApp");
        ShadowActivity.IntentForResult forResult = shadowOf(first).getNextStartedActivityForResult();
        // The login page must be started for a result under this request code, and without
        // FLAG_ACTIVITY_NEW_TASK, because a new-task launch would not deliver a result back.
        assertEquals(1122, forResult.requestCode);
        assertEquals(0, forResult.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent's data string is JSON whose WeexBundle field names the bundle the page should
        // load.
        assertEquals(ServerConfig.loginPageUrl, new JSONObject(forResult.intent.getDataString()).getString("WeexBundle"));
        WXPageActivity login = Robolectric.buildActivity(WXPageActivity.class, forResult.intent).setup().get();
        // Logging in on the login page must finish it with RESULT_OK, which the next two
        // assertions check.
        assertEquals(true, one(login, "jislogin", "loginWithInfo", "{\"usertype\":1,\"loginname\":\"ada\",\"userid\":\"42\"}").get("success"));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Handing the result back to the first page is what triggers the ticket request. Its
        // answer comes from OkHttp's thread, hence the await.
        shadowOf(first).receiveResult(forResult.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Js.await(() -> !loggedIn.isEmpty());
        assertEquals("t1", ((Map<?, ?>) loggedIn.get(0).get("data")).get("ticket"));
        RecordedRequest request = server.takeRequest();
        assertEquals("/jis/generateTicket", request.getPath());
        String form = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The body is URL-encoded, so it is decoded first. The pattern requires the params JSON to
        // carry proxyapp, followed by appmark, a numeric time and a 32-character lowercase hex
        // sign.
        assertTrue(form, form.matches("params=\\{.*\"proxyapp\":\"localapp\".*}&appmark=localapp&time=\\d+&sign=[0-9a-f]{32}"));
        server.shutdown();
        // With the server shut down, the request cannot connect, and the callback reports the
        // request-failure message.
        List<Map<String, Object>> failed = Js.call(first, "DHUser", "getTicket");
        Js.await(() -> !failed.isEmpty());
        assertEquals("请求票据接口失败", failed.get(0).get("message"));
        assertEquals("注销成功", one(first, "DHUser", "logoutApp").get("message"));

        String info = "{\"usertype\":2,\"loginname\":\"ada\"}";
        assertEquals(true, one(first, "jislogin", "updateWithInfo", info).get("success"));
        // After updateWithInfo, getTicket answers synchronously with exactly the stored string.
        assertEquals(info, one(first, "DHUser", "getTicket").get("data"));
        assertEquals(true, one(first, "jislogin", "logout").get("success"));
        // jislogin.logout returns the user to the same not-logged-in state seen at the start.
        assertEquals("未登录", one(first, "DHUser", "getUserInfo").get("message"));
    }

    @Test
    public void cryptoRoundTripAndBadKey() {
        WXPageActivity page = Js.page();
        // A JSON fragment shared by both calls. The key is 16 characters, and the output of
        // encrypt becomes the data input of decrypt.
        String key = "\"key\":\"0123456789abcdef\",\"data\":";
        Object secret = one(page, "crypto", "encrypt", "{" + key + "\"文本 text\"}").get("data");
        assertEquals("文本 text", one(page, "crypto", "decrypt", "{" + key + "\"" + secret + "\"}").get("data"));
        // A short key makes each direction report its own failure message through the callback
        // instead of throwing.
        assertEquals("加密失败", one(page, "crypto", "encrypt", "{\"key\":\"short\",\"data\":\"x\"}").get("message"));
        assertEquals("解密失败", one(page, "crypto", "decrypt", "{\"key\":\"short\",\"data\":\"" + secret + "\"}").get("message"));
    }

    @Test
    public void locationTimeoutFixAndDistance() {
        // Only coarse location is granted, which must be enough for the module to register for
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        WXPageActivity page = Js.page();
        List<Map<String, Object>> none = Js.call(page, "DHLocation", "currentLoaction");
        // No fix is ever supplied here, so advancing the main looper's clock by 11 seconds must
        // pass the module's timeout and fire its timeout callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("定位超时", none.get(0).get("message"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(0.01);
        fix.setLongitude(0.02);
        List<Map<String, Object>> here = Js.call(page, "DHLocation", "currentLoaction");
        // The second request is already pending when the simulated fix arrives, so it answers with
        // that fix's coordinates.
        shadowOf(manager).simulateLocation(fix);
        Js.idle();
        Map<?, ?> data = (Map<?, ?>) here.get(0).get("data");
        assertEquals(0.01, data.get("latitude"));
        assertEquals(0.02, data.get("longitude"));
        // The distance is measured from the last fix at (0.01, 0.02) to (0, 0.02), which is 0.01
        // degrees of latitude. That is about 111.2 km per degree × 0.01, or roughly 1.11 km, shown
        // with two decimals and a km suffix.
        assertEquals("1.11km", one(page, "DHLocation", "distance", "{\"latitude\":0,\"longitude\":0.02}").get("data"));
    }

    @Test
    public void authWithFace() {
        WXPageActivity page = Js.page();
        // An empty idcard fails even though a name is given.
        assertEquals(false, one(page, "auth", "authWithFace", "{\"name\":\"a\",\"idcard\":\"\"}").get("success"));
        // FaceVerifier's pass flag is static, so the finally block resets it to keep later tests
        // unaffected.
        FaceVerifier.setPass(true);
        try {
            Map<String, Object> ok = one(page, "auth", "authWithFace", "{\"name\":\"a\",\"idcard\":\"1\"}");
            assertEquals("认证通过", ok.get("data"));
            assertEquals("扫脸成功", ok.get("message"));
        } finally {
            FaceVerifier.setPass(false);
        }
    }

    @Test
    public void hotReloadRendersAndReloads() throws Exception {
        File bundle = File.createTempFile("hot", ".js");
        Files.write(bundle.toPath(), "first".getBytes());
        // A one-element array lets the listener, running on the server's thread, hand its socket
        // back to the test.
        WebSocket[] socket = new WebSocket[1];
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket[0] = webSocket;
                // As soon as the page connects, the server tells it to render the temp file.
                webSocket.send("{\"method\":\"render\",\"params\":{\"bundleUrl\":\"file://" + bundle.getPath() + "\"}}");
            }
        }));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The WeexBundle points at a file that does not exist, so visible content can only come
        // from the render message sent over the Ws socket.
        String data = new JSONObject().put("WeexBundle", "file:///none.js").put("Ws", "ws://127.0.0.1:" + server.getPort() + "/").toString();
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class,
                new Intent(app, WXPageActivity.class).setData(Uri.parse(data))).setup().get();
        ViewGroup container = page.findViewById(R.id.container);
        Js.await(() -> container.getChildCount() > 0);
        assertEquals("first", ((TextView) container.getChildAt(0)).getText().toString());
        Files.write(bundle.toPath(), "second".getBytes());
        // reload must re-read the same bundle URL. The file now holds "second", so the new text
        // proves a fresh read.
        socket[0].send("{\"method\":\"reload\"}");
        Js.await(() -> "second".equals(((TextView) container.getChildAt(0)).getText().toString()));
        assertEquals("second", ((TextView) container.getChildAt(0)).getText().toString());
        server.shutdown();
        bundle.delete();
    }
}
