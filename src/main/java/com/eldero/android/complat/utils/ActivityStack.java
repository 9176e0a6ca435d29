/*
 * Tracks live activities in a static list that lifecycle callbacks keep front-most first;
 * AppInitializer registers those callbacks. Creating or resuming an activity moves it to the
 * front, and destroying it removes it, so the top is the most recently resumed live activity.
 * showMessage needs that top activity to own its dialog; showToast needs only the application
 * context.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import java.util.LinkedList;

/** The app's live activities, the top one first. */
public class ActivityStack {
    private static final LinkedList<Activity> activities = new LinkedList<>();

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        // Added on create as well as resume, so an activity is listed even before it first
        // resumes.
        @Override public void onActivityCreated(Activity activity, Bundle state) { toTop(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { toTop(activity); }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
    };

    private static void toTop(Activity activity) {
        // Removing first keeps each activity in the list only once.
        activities.remove(activity);
        activities.addFirst(activity);
    }

    public static Activity getTopActivity() {
        // Null when no activity is live.
        return activities.peekFirst();
    }

    public static void onActivityFinish() {
        // Drops every activity already finishing without waiting for its onDestroy, so the top is
        // correct right after finish().
        activities.removeIf(Activity::isFinishing);
    }

    public static void showMessage(String message) {
        Activity top = getTopActivity();
        // With no activity there is nothing to attach the dialog to, so the message is dropped.
        if (top != null) {
            new AlertDialog.Builder(top).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static void showToast(String message) {
        Toast.makeText(AppInitializer.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
