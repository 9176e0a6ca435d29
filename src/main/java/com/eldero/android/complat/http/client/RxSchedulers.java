/*
 * Shares one transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.eldero.android.complat.http.client;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度器
 */
public class RxSchedulers {

    /**
     * The single raw-typed transformer is cast to the caller's type; the unchecked cast holds
     * because it never changes item types.
     */
    public static <T> ObservableTransformer<T,T> getTransformer(){
        return (ObservableTransformer<T,T>)transformer;
    }

    final static ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public Observable apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
}
