/*
 * Observer base that turns each emitted item into onSuccess and any error into onFailure with an
 * ApiException built by ExceptionHandler; subscription and completion are ignored.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 自定义基类观察者
 */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);//收到数据时回调
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is mapped before it reaches subclasses, so they only see a code and a
        // message.
        ApiException apiException = ExceptionHandler.handleException(e);
        onFailure(apiException);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException apiException);
}
