/*
 * Formats chart axis values with a DecimalFormat pattern and adds the Celsius sign. For example,
 * the pattern "0.0" turns 23.46 into "23.5℃".
 */
package com.jalnedex.smart.modules.device.adapter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter {


    private DecimalFormat mFormat;

    public MyAxisValueFormatter(String pattern) {
        mFormat = new DecimalFormat(pattern);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + "℃";
    }
}
