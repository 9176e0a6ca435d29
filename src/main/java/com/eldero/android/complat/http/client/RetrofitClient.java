/*
 * Singleton that builds Retrofit instances against the base URL taken from HttpConfig. Each
 * instance gets a fresh OkHttpClient with 30-second connect, write and read timeouts and
 * body-level logging sent to JLog under the tag complat_http. The scalars converter lets endpoints
 * return raw strings, and the RxJava2 adapter lets them return Observables. Every createRetrofit
 * or createRetrofitBuilder call builds a new client, so nothing is shared between the instances it
 * returns.
 */
package com.eldero.android.complat.http.client;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.utils.JLog;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * retrofit 客户端
 */
public class RetrofitClient {

    private static volatile RetrofitClient instance;

    private String baseUrl;

    private RetrofitClient(){
        // The base URL is copied once here, when the singleton is first created.
        baseUrl = HttpConfig.getBaseUrl();
    }

    public static RetrofitClient getInstance(){
        if(instance == null){
            // Same double-checked locking as HttpConfig, relying on the volatile instance field.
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
    private OkHttpClient createOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30,TimeUnit.SECONDS);
        builder.readTimeout(30,TimeUnit.SECONDS);
        //输出日志信息
        builder.addInterceptor(createLoggingInterceptor());
        return builder.build();
    }

    /**
     * 通过日志拦截器 输出日志
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        // Each log line from OkHttp is passed to JLog as a one-element argument array.
        HttpLoggingInterceptor.Logger logging = s -> JLog.log("complat_http", new Object[]{s});
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logging);
        // BODY level logs request and response lines, headers and full bodies for every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    public Retrofit createRetrofit(){
        return createRetrofitBuilder().build();
    }


    /**
     * Exposed so callers can add their own settings to the builder before build; createRetrofit is
     * this with no additions.
     */
    public Retrofit.Builder createRetrofitBuilder() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(createOkHttpClient());
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        // Scalars is the only converter, so endpoints here can only read responses as String or
        // other scalar types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }
}
