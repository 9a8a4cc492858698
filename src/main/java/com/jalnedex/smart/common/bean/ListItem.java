/*
 * Generic row model for the multi-type list adapter. The type field is returned from getItemType,
 * so it selects the row layout. The other fields carry the name, remark and right-side text, the
 * icons, check state, height and background that the adapter binds. A payload of any type T can
 * ride along in item. All fields are mutable through setters, and Lombok generates equals and
 * hashCode over them.
 */
package com.jalnedex.smart.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.EqualsAndHashCode;

/**
 * @description 通用列表的数据项
 */
@EqualsAndHashCode
public class ListItem<T> implements MultiItemEntity {
    /**
     * Holds a ListType value. It is returned unchanged by getItemType and picks the layout in
     * CommonListItemAdapter.
     */
    private int type;
    private String name;
    /**
     * Drives the switch state for CheckText, the pick drawable for the pick types, and whether
     * rightIcon is shown for text rows.
     */
    private boolean isCheck;
    private T item;
    /**
     * 0 means keep the layout's own height. Any other value is written into the row's layout
     * params in pixels or as a LayoutParams constant.
     */
    private int height;
    private String rightName;
    private int rightIcon;
    /**
     * A drawable resource id. 0 means no icon; for most row types that hides the icon view.
     */
    private int iconId;
    private boolean showRight;
    /**
     * A drawable resource id for the row background. 0 leaves the background untouched.
     */
    private int backId;
    private String remarkName;

    public void setBackId(int backId) {
        this.backId = backId;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, so a null item shows as "null".
        return "ListItem(type=" + this.getType() + ", name=" + this.getName() + ", isCheck=" + this.isCheck() + ", item=" + this.getItem() + ", height=" + this.getHeight() + ", rightName=" + this.getRightName() + ", rightIcon=" + this.getRightIcon() + ", iconId=" + this.getIconId() + ", showRight=" + this.isShowRight() + ", backId=" + this.getBackId() + ", remarkName=" + this.getRemarkName() + ")";
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public T getItem() {
        return this.item;
    }

    public int getHeight() {
        return this.height;
    }

    public String getRightName() {
        return this.rightName;
    }

    public int getRightIcon() {
        return this.rightIcon;
    }

    public int getIconId() {
        return this.iconId;
    }

    public boolean isShowRight() {
        return this.showRight;
    }

    public int getBackId() {
        return this.backId;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    /**
     * Each constant's value is the int stored in type and registered as a view type. Values run
     * from 1 to 10, so a type of 0 matches none of them.
     */
    public enum ListType {
        Text(1),
        CheckText(2),
        PickText(3),
        PickTextWithIv(4),
        DeleteText(5),
        IconText(6),
        ButtonText(7),
        SecondText(8),
        BackgroundText(9),
        CenterText(10);

        private int value;

        ListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * type is left at 0, which is no ListType value. It must be set with setType before the item
     * is used in the multi-type adapter.
     */
    public ListItem(String name) {
        this.name = name;
    }

    public ListItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Returns the raw type field, with no mapping or check against ListType.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
