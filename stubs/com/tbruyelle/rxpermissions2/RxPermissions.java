/*
 * Stand-in for the RxPermissions library: emits true when all the permissions are granted. Those
 * that are not are asked of the system; the answer arrives through the "requestPermission" local
 * broadcast that the page sends from onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * With no permissions this emits true, while RxPermissions throws IllegalArgumentException.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getIntExtra("REQUEST_PERMISSION_CODE", 0) != REQUEST_CODE) return;
                    manager.unregisterReceiver(this);
                    boolean granted = intent.getIntArrayExtra("grantResults").length > 0;
                    for (int result : intent.getIntArrayExtra("grantResults")) {
                        granted &= result == PackageManager.PERMISSION_GRANTED;
                    }
                    emitter.onNext(granted);
                    emitter.onComplete();
                }
            };
            manager.registerReceiver(receiver, new IntentFilter("requestPermission"));
            emitter.setCancellable(() -> manager.unregisterReceiver(receiver));
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        });
    }
}
