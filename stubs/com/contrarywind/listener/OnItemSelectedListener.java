// Stand-in for WheelView (com.contrarywind, not served by any registry): told which item the wheel stopped on.
package com.contrarywind.listener;

/**
 * 滚轮停下时回调选中项的序号。
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
