/* Stand-in for the wheel view library's adapter interface: item count and item at an index. */
package com.contrarywind.adapter;

public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);
}
