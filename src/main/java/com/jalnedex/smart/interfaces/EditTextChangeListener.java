/*
 * Single-method callback; isHasContent reports the combined state of several input fields.
 */
package com.jalnedex.smart.interfaces;

/**
 * 输入框内容变化回调：所有输入框都有内容时为true
 */
public interface EditTextChangeListener {

    void allHasContent(boolean isHasContent);
}
