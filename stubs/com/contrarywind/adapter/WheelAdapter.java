// Stand-in for WheelView (com.contrarywind, not served by any registry): the items a WheelView shows.
package com.contrarywind.adapter;

/**
 * 滚轮的数据源。
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
