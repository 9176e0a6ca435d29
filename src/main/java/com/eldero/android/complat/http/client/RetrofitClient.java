package com.eldero.android.complat.http.client;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.utils.JLog;

import g.x;

import j.n;
import j.q.a.h_2;
import j.r.a.k;

import java.util.concurrent.TimeUnit;

/**
 * retrofit 客户端
 */
public class RetrofitClient {

    private static volatile RetrofitClient instance;

    private String baseUrl;

    private RetrofitClient(){
        // The base URL is read once, so this singleton keeps the first value it sees.
        baseUrl = HttpConfig.getBaseUrl();
    }

    /**
     * Double-checked locking; volatile makes the constructed client visible to other threads.
     */
    public static RetrofitClient getInstance(){
        if(instance == null){
            synchronized (RetrofitClient.class){
                if(instance == null){
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 创建OkHttpClient
     */
    private x createOkHttpClient(){
        x.b_2 builder = new x.b_2();
        // Three separate 30-second timeouts on the client builder.
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30,TimeUnit.SECONDS);
        builder.b(30,TimeUnit.SECONDS);
        //输出日志信息
        builder.a(createLoggingInterceptor());
        return builder.a();
    }

    /**
     * 通过日志拦截器 输出日志
     */
    private g.i0.a_2 createLoggingInterceptor() {
        g.i0.a_2.b_2 logging = s -> JLog.log("complat_http", new Object[]{s});
        g.i0.a_2 httpLoggingInterceptor = new g.i0.a_2(logging);
        // BODY level logs full request and response bodies through JLog under the tag
        // "complat_http".
        httpLoggingInterceptor.a(g.i0.a_2.a_3.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * Each call builds a new Retrofit and a new OkHttp client; nothing is cached.
     */
    public n createRetrofit(){
        return createRetrofitBuilder().a();
    }


    public n.b_2 createRetrofitBuilder() {
        n.b_2 builder = new n.b_2();
        builder.a(createOkHttpClient());
        builder.a(baseUrl);
        builder.a(k.a());
        builder.a(h_2.a());
        return builder;
    }
}
