/*
 * Sends Weex network fetches through OkHttp. sendRequest builds a plain request from request.url
 * alone, so the WXRequest's method, headers and body are not forwarded. It enqueues the call on
 * the shared client and turns whichever outcome OkHttp reports into a WXResponse for the listener.
 */
package com.eldero.android.extend;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Weex HTTP adapter: fetches request.url with OkHttp and answers the engine's listener on OkHttp's thread. */
public class WeexAdapter implements IWXHttpAdapter {
    /**
     * One client per adapter instance, so every request shares its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        client.newCall(new Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WXResponse response = new WXResponse();
                // A transport failure has no HTTP status, so the string "-1" marks it and errorMsg
                // carries the exception text.
                response.statusCode = "-1";
                response.errorMsg = e.getMessage();
                listener.onHttpFinish(response);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WXResponse wxResponse = new WXResponse();
                wxResponse.statusCode = String.valueOf(response.code());
                // Every HTTP status arrives here, including 4xx and 5xx, with its code turned into
                // a string. The whole body is read into memory as raw bytes.
                wxResponse.originalData = response.body().bytes();
                listener.onHttpFinish(wxResponse);
            }
        });
    }
}
