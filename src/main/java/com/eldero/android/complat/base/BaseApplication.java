/*
 * Application entry point that builds a JLog LogBuilder with the tag complat and then passes the
 * application to AppInitializer.init on process start.
 */
package com.eldero.android.complat.base;

import android.app.Application;

import com.eldero.android.complat.utils.AppInitializer;
import com.eldero.android.complat.utils.JLog;

/**
 * 基类Application
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new JLog.LogBuilder().setTag("complat");
        AppInitializer.init(this);
    }
}
