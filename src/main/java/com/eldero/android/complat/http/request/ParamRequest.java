/*
 * Request builder that collects form parameters, a JSON string or a prepared body, then POSTs to
 * its path and reports the String response to a Callback on the main thread. Which payload is sent
 * is decided when the request runs, not when it is set.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.api.ApiService;
import com.eldero.android.complat.http.callback.Callback;
import com.eldero.android.complat.http.client.RxSchedulers;
import com.eldero.android.complat.http.observer.CallbackObserver;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 参数请求类
 */
public class ParamRequest extends BaseRequest {
    /**
     * LinkedHashMap keeps form parameters in the order they were added.
     */
    protected Map<String,Object> params;

    protected String json;

    protected RequestBody body;

    public ParamRequest(String path){
        super(path);
        params=new LinkedHashMap<String,Object>();
    }

    /**
     * A non-empty JSON string wins over a prepared body, which wins over the form parameters; for
     * example, with json set and two params added, only the JSON is sent.
     */
    protected <T> Observable<String> execute(){
        Observable<String> observable = null;
        if (json != null && !"".equals(json)){
            // This local body shadows the field, so a JSON request never reads this.body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
            observable = createService(ApiService.class).postBody(baseUrl,body);
        }else if(this.body != null){
            observable = createService(ApiService.class).postBody(baseUrl,this.body);
        }else{
            observable = createService(ApiService.class).postForm(baseUrl,params);
        }
        return observable;
    }

    public ParamRequest addParam(String key, String value){
        // Pairs with a null key or value are dropped; a repeated key replaces its earlier value.
        if (key != null && value != null){
            params.put(key,value);
        }
        return this;
    }

    public void execute(Callback<String> callback){
        // The request runs on the io scheduler and the callback fires on the main thread; the raw
        // CallbackObserver makes this subscribe call unchecked.
        execute().compose(RxSchedulers.getTransformer()).subscribe(new CallbackObserver(callback));
    }
}
