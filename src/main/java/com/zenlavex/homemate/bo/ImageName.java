/*
 * Pairs an id with two int resource ids, one for an icon image and one for its name text, so an
 * icon and its label travel together as one Serializable value.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 图标及其名称的实体类
 */
public class ImageName implements Serializable{
    private int id;
    // 图标的资源Id
    private int imgResId;
    // 图标对应名称的资源Id
    private int nameResId;

    /**
     * The no-argument constructor leaves all three ids at zero, so callers fill them through the
     * setters.
     */
    public ImageName() {
    }

    public int getId() {
        return id;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    @Override
    public String toString() {
        return "ImageName{" +
                "id=" + id +
                ", imgResId=" + imgResId +
                ", nameResId=" + nameResId +
                '}';
    }

    /**
     * Sets all three values at once, in the order id, image resource, name resource; two adjacent
     * int parameters still compile if swapped.
     */
    public ImageName(int id, int imgResId, int nameResId) {
        this.id = id;
        this.imgResId = imgResId;
        this.nameResId = nameResId;
    }
}
