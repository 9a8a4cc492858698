/*
 * Data holder for a location: one city id and one area id.
 */
package com.seldeno.app.data;

/**
 * 城市信息：城市id和区县id（没有区县时为0）
 */
public class City {
    public int cityId;
    public int areaId;
}
