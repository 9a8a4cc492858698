// Stand-in for SplitEditTextView (com.al.open, not served by any registry): told when every box of the code is filled.
package com.al.open;

/**
 * 输入满位数时回调输入的内容。
 */
public interface OnInputListener {

    void onInputFinished(String content);
}
