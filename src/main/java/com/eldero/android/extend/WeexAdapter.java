package com.eldero.android.extend;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Weex HTTP adapter: fetches request.url with OkHttp off the main thread and answers on OkHttp's thread. */
public class WeexAdapter implements IWXHttpAdapter {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        String method = request.method == null ? "GET" : request.method.toUpperCase();
        // WXRequest carries no body, so methods that need one send an empty body
        RequestBody body = "GET".equals(method) || "HEAD".equals(method) ? null : RequestBody.create(null, new byte[0]);
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(request.url).method(method, body).build();
        } catch (RuntimeException e) {
            fail(listener, e.getMessage());
            return;
        }
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WXResponse wxResponse = new WXResponse();
                wxResponse.statusCode = String.valueOf(response.code());
                wxResponse.originalData = response.body().bytes();
                listener.onHttpFinish(wxResponse);
            }
        });
    }

    private static void fail(OnHttpListener listener, String message) {
        WXResponse response = new WXResponse();
        response.statusCode = "-1";
        response.errorMsg = message;
        listener.onHttpFinish(response);
    }
}
