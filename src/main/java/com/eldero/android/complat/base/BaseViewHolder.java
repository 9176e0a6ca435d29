/*
 * RecyclerView holder base that binds ButterKnife fields against its item view and leaves per-item
 * binding to subclasses.
 */
package com.eldero.android.complat.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 基类ViewHolder
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected ViewClickListener listener = null;

    public BaseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(T t, int position);

    /**
     * Fires only for views this holder is registered on as click listener, passing the optional
     * listener the holder's layout position.
     */
    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onViewClick(v, getLayoutPosition());
    }

    public interface ViewClickListener {
        void onViewClick(View v, int position);
    }
}
