/*
 * Retrofit endpoints that POST to a URL given per call, resolved against the base URL when
 * relative, either as a form built from a map or with a raw request body, and emit the response
 * body as a String.
 */
package com.eldero.android.complat.http.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 直接表单请求
     * @param url url
     * @param params 参数
     */
    @FormUrlEncoded
    @POST()
    Observable<String> postForm(@Url String url, @FieldMap Map<String,Object> params);

    /**
     * json请求
     */
    @POST()
    Observable<String> postBody(@Url String url, @Body RequestBody params);


}
