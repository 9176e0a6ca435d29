/*
 * Base activity that wraps its context for Calligraphy fonts, keeps text at the default font
 * scale, and runs a fixed startup order in onCreate: layout, ButterKnife binding, presenter
 * creation and attachment, a white status bar, then the subclass's initView and initData.
 * onDestroy releases the binding and detaches the presenter. Subclasses supply the layout id, the
 * two init hooks, and initPresenter from BaseView, which must assign the presenter field if one is
 * wanted.
 */
package com.eldero.android.complat.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 基类Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    private Unbinder unbinder;
    //p层
    protected P presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));//字体
    }

    /**
     * ActivityStack is told after the platform finish, so the back button, which calls finish
     * below, also reaches it.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityStack.onActivityFinish();
    }

    //适配文字大小不跟随系统变化
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When the system font scale is anything but 1, a default configuration is pushed back
        // into these resources, so text sizes stay at their designed scale whatever the user's
        // setting.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the reset above before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero layout id skips setContentView and leaves the subclass to set its own content.
        if (getContentViewId() != 0){
            setContentView(getContentViewId());
        }
        // Binding must follow setContentView so ButterKnife can find the views; the unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        // With a presenter, it is attached before the status bar, initView and initData run.
        if (presenter != null) {
            presenter.attachView(this);
        }
        StatusBarUtils.setStatusBarColor(this, Color.WHITE,true);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when ButterKnife handed back its empty placeholder.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getContentViewId();//设置layout

    protected abstract void initView();

    protected abstract void initData();


}
