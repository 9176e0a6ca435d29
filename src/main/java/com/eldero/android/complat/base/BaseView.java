/*
 * Contract for views with a presenter; BaseActivity calls initPresenter in onCreate before
 * attaching it.
 */
package com.eldero.android.complat.base;

/**
 * 基类BaseView
 */
public interface BaseView {
    void initPresenter();
}
