// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item of a multi-level list.
package com.chad.library.adapter.base.entity;

/**
 * 可展开列表的条目，getLevel() 给出所在层级（0 为顶层）。
 */
public abstract class AbstractExpandableItem<T> {

    public abstract int getLevel();
}
