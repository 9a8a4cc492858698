/*
 * Light-kind codes for color-temperature lamps; no constant uses 1.
 */
package com.zenlavex.homemate.constant;

public class ColorTemperatureLightType {
    public static final int old = 0;
    public static final int DOWN_LIGHT = 2;     //射灯
}
