/*
 * Keeps a process-wide, lazily created stack of opened pages. Each entry pairs the Activity with
 * the URL it loaded. Navigation code uses it to close several pages at once by finishing their
 * Activities from the top down.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;

import java.util.Stack;

public class PageStack {

    private static PageStack instance;

    private PageStack() {
    }

    public static PageStack getInstance() {
        if (instance == null) {
            instance = new PageStack();
        }
        return instance;
    }

    /**
     * The top entry is the most recently pushed page. Every pop also finishes that page's
     * Activity.
     */
    private Stack<PageEntry> stack = new Stack<>();

    public void push(Activity activity, String url) {
        PageEntry entry = new PageEntry();
        entry.setActivity(activity);
        entry.setUrl(url);
        stack.add(entry);
    }

    public void popAllOrLogin() {
        PageEntry pageEntry = stack.peek();
        // When the top page is the login bundle, only that page is closed. Otherwise every
        // recorded page is finished.
        if (pageEntry.getUrl().contains("dist/views/login/index.js")) {
            pop();
        } else {
            while (stack.size() > 0) {
                pop();
            }
        }
    }

    public void pop() {
        PageEntry pageEntry = stack.pop();
        pageEntry.getActivity().finish();
    }

    /**
     * Matches by substring: popUntil("home") stops at ".../home/index.js", and that matching page
     * stays open. If nothing matches, the whole stack is emptied.
     */
    public void popUntil(String url) {
        while (stack.size() > 0) {
            PageEntry pageEntry = stack.peek();
            if (pageEntry.getUrl().contains(url)) {
                return;
            } else {
                pop();
            }
        }
    }

    private static class PageEntry {
        private Activity activity;
        private String url;

        public Activity getActivity() {
            return activity;
        }

        public String getUrl() {
            return url;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
