/*
 * Holds a request path and a Retrofit instance from RetrofitClient, and turns service interfaces
 * into callable proxies.
 */
package com.eldero.android.complat.http.request;

import android.text.TextUtils;

import com.eldero.android.complat.http.client.RetrofitClient;

import retrofit2.Retrofit;

public class BaseRequest {
    //请求url
    protected String baseUrl;
    protected Retrofit retrofit;

    public BaseRequest(){
        this("");
    }

    public BaseRequest(String path){
        baseUrl= "";
        // A null or empty path leaves baseUrl as the empty string.
        if (!TextUtils.isEmpty(path)) {
            baseUrl=path;
        }
        RetrofitClient client = RetrofitClient.getInstance();
        // Each request builds its own Retrofit and OkHttpClient through the shared client.
        retrofit=client.createRetrofit();
    }

    public <T> T createService(Class<T> service){
        return retrofit.create(service);
    }
}
