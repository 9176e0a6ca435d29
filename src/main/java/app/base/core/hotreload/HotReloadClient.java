/*
 * Opens a WebSocket to the given URL as soon as a client is constructed and turns its JSON text
 * messages into render or reload calls on the callback. The socket stays open until close is
 * called. Nothing here reconnects after the connection drops.
 */
package app.base.core.hotreload;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket hot-reload client. Text messages are JSON:
 * {"method":"render","params":{"bundleUrl":"..."}} calls render(bundleUrl); {"method":"reload"} calls reload();
 * anything else is ignored. Callbacks run on OkHttp's thread.
 */
public class HotReloadClient {
    public interface Callback {
        void render(String url);

        void reload();
    }

    private final WebSocket webSocket;

    public HotReloadClient(String wsUrl, Callback callback) {
        webSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    JSONObject message = new JSONObject(text);
                    // optString gives an empty string when method is absent, so such a message
                    // matches neither branch and is dropped.
                    String method = message.optString("method");
                    if ("render".equals(method)) {
                        // A render message without params or bundleUrl throws JSONException, which
                        // is only logged.
                        callback.render(message.getJSONObject("params").getString("bundleUrl"));
                    } else if ("reload".equals(method)) {
                        callback.reload();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void close() {
        // 1000 is the WebSocket normal-closure code; no reason text is sent.
        webSocket.close(1000, null);
    }
}
