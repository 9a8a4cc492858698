/*
 * Carries the weather data returned by a weather query next to the command, serial and result kept
 * by the base event; the payload is stored as given and read back unchanged by its getter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.data.WeatherInfo;

/**
 * 查询天气返回事件
 */
public class QueryWeatherEvent extends BaseEvent {
    private WeatherInfo weatherInfo;

    public QueryWeatherEvent(int cmd, long serial, int result, WeatherInfo weatherInfo) {
        super(cmd, serial, result);
        this.weatherInfo = weatherInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    @Override
    public String toString() {
        return "QueryWeatherEvent{" +
                "weatherInfo=" + weatherInfo +
                "}" + super.toString();
    }
}
