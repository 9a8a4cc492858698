// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served by any registry): the base of a chart axis, handed to value formatters.
package com.github.mikephil.charting.components;

/**
 * 坐标轴的基类，交给取值格式化器。
 */
public abstract class AxisBase {
}
