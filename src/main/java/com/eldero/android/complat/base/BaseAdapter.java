/*
 * Generic RecyclerView adapter over an item list: it inflates the layout the subclass picks per
 * view type, passes the view to the subclass's holder factory, binds each item by position and
 * sends whole-row clicks to an optional listener.
 */
package com.eldero.android.complat.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> items = new ArrayList<>();
    protected ItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bindData(items.get(position), position);//绑定数据
        //设置监听
        holder.itemView.setOnClickListener(view -> {
            if(listener != null && items.size() > 0)
                listener.onItemClick(items.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    //绑定的layout id
    public abstract int getLayoutId(int viewType);

    //创建ViewHolder
    public abstract BaseViewHolder<T> createViewHolder(View view, int viewType);

    public void setItemClickListener(ItemClickListener itemClickListener){
        listener = itemClickListener;
    }

    /**
     * 点击监听器
     */
    public interface ItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
