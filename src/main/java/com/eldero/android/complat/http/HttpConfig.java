/*
 * Lazily created singleton that holds the base URL for requests, plus static factories for the two
 * request builders.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.BaseRequest;
import com.eldero.android.complat.http.request.ParamRequest;

/**
 * 网络请求配置类
 */
public class HttpConfig {

    private static volatile HttpConfig instance;

    //基础url
    private String baseUrl;

    /**
     * RetrofitClient copies this base URL once when it is created.
     */
    private HttpConfig(){
        baseUrl = "http://api.example/app/";
    }

    public static HttpConfig getInstance(){
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check keeps two threads that both saw null from each building an instance.
        if(instance == null){
            synchronized (HttpConfig.class){
                if (instance == null){
                    instance = new HttpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个构造器
     */
    public static ParamRequest createParamRequest(String path){
        return new ParamRequest(path);
    }

    /**
     * 获取一个构造器
     */
    public static BaseRequest createRequest(){
        return new BaseRequest();
    }

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }
}
