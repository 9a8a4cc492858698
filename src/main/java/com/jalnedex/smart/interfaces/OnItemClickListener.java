/*
 * Single-method callback receiving the index of the clicked item.
 */
package com.jalnedex.smart.interfaces;

/**
 * 列表/弹框条目点击回调
 */
public interface OnItemClickListener {

    void onClick(int position);
}
