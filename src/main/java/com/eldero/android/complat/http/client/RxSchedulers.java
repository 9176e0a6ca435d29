package com.eldero.android.complat.http.client;

import f.a.b0.b_2;
import f.a.l;
import f.a.n;

import io.reactivex.android.b.a_2;

/**
 * 线程调度器
 */
public class RxSchedulers {

    /**
     * One shared raw transformer is cast to any T; it only changes threads, never items.
     */
    public static <T> n<T,T> getTransformer(){
        return (n<T,T>)transformer;
    }

    final static n transformer = new n() {
        @Override
        public l apply(l upstream) {
            // Subscribes on one scheduler and delivers results on another.
            return upstream.b(b_2.a())
                    .a(a_2.a());
        }
    };
}
