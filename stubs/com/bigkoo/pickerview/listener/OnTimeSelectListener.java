// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the time chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器点“确定”后回调选中的时间。
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
