// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served by any registry): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * 坐标轴刻度文字的格式化。
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
