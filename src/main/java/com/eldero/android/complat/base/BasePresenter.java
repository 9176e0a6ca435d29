/*
 * Presenter base typed by its view and a second parameter, whose attach and detach hooks
 * BaseActivity calls.
 */
package com.eldero.android.complat.base;

/**
 * 基类BasePresenter
 */
public class BasePresenter<V extends BaseView,E> {

    public void attachView(V view){
        throw null;
    }

    public void detachView() {
        throw null;
    }
}
