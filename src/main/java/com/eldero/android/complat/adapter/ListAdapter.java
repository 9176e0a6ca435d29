/*
 * Adapts a list to the wheel picker's adapter contract, reporting the list size as the item count
 * and returning an empty string for any position outside the list, including negative ones.
 */
package com.eldero.android.complat.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ListAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if(position >= 0 && position < items.size()){
            return items.get(position);
        }
        return "";
    }
}
