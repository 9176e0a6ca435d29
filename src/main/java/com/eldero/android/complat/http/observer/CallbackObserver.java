/*
 * Observer that forwards each result and each mapped error to a Callback given at construction.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.Callback;
import com.eldero.android.complat.http.exception.ApiException;

public class CallbackObserver<T> extends BaseObserver<T> {

    protected Callback<T> callback;

    public CallbackObserver(Callback<T> callback){
        //添加空指针校验
        if(callback == null){
            throw new NullPointerException("this callback is null!");
        }
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(ApiException apiException) {
        // Through BaseObserver this is never null, since handleException returns an ApiException
        // on every branch; the -1 path covers direct calls only.
        if(apiException == null){
            callback.onError(-1,"This ApiException is Null.");
            return;
        }
        callback.onError(apiException.getCode(),apiException.getMessage());
    }
}
