/*
 * A white view built in code: a centred vertical stack of a message text and one button. Pressing
 * the button calls the listener set last, or does nothing if none is set, so the host decides what
 * reloading means.
 */
package com.eldero.android.expection;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Error view shown when a page fails to load; its "刷新" button calls the OnRefreshListener. */
public class LimitExpection extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;

    public LimitExpection(Context context) {
        // Delegating with null attributes lets the view be made from code as well as inflated from
        // XML.
        this(context, null);
    }

    public LimitExpection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText("页面加载失败");
        addView(message);
        Button refresh = new Button(context);
        refresh.setText("刷新");
        // The listener is read at click time, so it can be set or changed after the view is built.
        refresh.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        addView(refresh);
    }

    /**
     * Passing null makes the button do nothing.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }
}
