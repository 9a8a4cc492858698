/*
 * Serializable weather data for the current city; Lombok's @Data generates its accessors, equals
 * and toString.
 */
package com.jalnedex.smart.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 当前城市天气
 */
@Data
public class WeatherBean implements Serializable {

    private String condition;//天气状况
    private String temp;//温度
    private String humidity;//湿度
    private String pm25;//PM2.5
}
