// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the item of a multi-type list.
package com.chad.library.adapter.base.entity;

/**
 * 多类型列表的条目：getItemType() 选出条目的布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
