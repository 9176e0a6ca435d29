/*
 * Drives pages and module calls the way the app and a script would, on Robolectric's paused main
 * looper. open goes through the app's own intent helper, and start builds whatever activity was
 * started last. call appends a collecting JSCallback, and idle and await pump the looper so that
 * posted work and cross-thread results land before assertions.
 */
package com.eldero.android.weexlib.intent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shared test helper: opens pages the way the app does and calls module methods through the page's Weex bridge. */
public final class Js {
    /** Opens WXPageActivity.intentActivity(app, url, title) and returns the started page. */
    public static WXPageActivity open(String url, String title) {
        WXPageActivity.intentActivity(RuntimeEnvironment.getApplication(), url, title);
        return start(WXPageActivity.class);
    }

    /** A page for module calls (its bundle does not exist, so it shows the error view). */
    public static WXPageActivity page() {
        return open("file:///none.js", "test");
    }

    /** Creates the activity that was started last, as Android would. */
    public static <T extends android.app.Activity> T start(Class<T> type) {
        // Taking the next started intent consumes it, so each started activity is built once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (10 s at most), for results that come from other threads. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give about 10 seconds. When time runs out it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Calls module.method(args..., callback) as a script would; returns what the callbacks got. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> call(WXPageActivity page, String module, String method, Object... args) {
        List<Map<String, Object>> results = new ArrayList<>();
        // The callback goes in the extra last slot, after the script's own arguments.
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = (com.taobao.weex.bridge.JSCallback) data -> results.add((Map<String, Object>) data);
        page.mInstance.callModuleMethod(module, method, all);
        // Work that the call posts to the main thread has run by now. Later callbacks still append
        // to the returned list.
        idle();
        return results;
    }
}
