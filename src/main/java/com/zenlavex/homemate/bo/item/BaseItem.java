/*
 * Base list item holding an int item type, with a name that is always an empty string here and a
 * toString that shows only the type.
 */
package com.zenlavex.homemate.bo.item;

/**
 * @Description:列表项实体的基类
 */
public class BaseItem {

    /**
     * 列表项类型
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    /**
     * 列表项显示的名称，没有可显示的名称时为空字符串
     *
     * @return
     */
    public String getName() {
        return "";
    }

    @Override
    public String toString() {
        return "BaseItem{" +
                "itemType=" + itemType +
                '}';
    }
}
