/*
 * Holds one weather report: country, city, high and low temperatures as text, and an integer
 * weather code, in a form that can be serialized. An instance is filled either empty and then
 * through the setters, or all at once through the five-argument constructor. toString renders
 * every field.
 */
package com.zenlavex.homemate.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * removing fields changes it.
 */
public class WeatherInfo implements Serializable {

    /**
     * 国家
     */
    private String countryName;
    /**
     * 城市
     */
    private String cityName;
    /**
     * 最高温度
     */
    private String highTemperature;
    /**
     * 最低温度
     */
    private String lowTemperature;
    /**
     * 天气代码
     */
    private int weatherCode;

    /**
     * The strings stay null and weatherCode stays 0 until the setters run.
     */
    public WeatherInfo() {
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getHighTemperature() {
        return this.highTemperature;
    }

    public String getLowTemperature() {
        return this.lowTemperature;
    }

    public int getWeatherCode() {
        return this.weatherCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setHighTemperature(String highTemperature) {
        this.highTemperature = highTemperature;
    }

    public void setLowTemperature(String lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    @Override
    public String toString() {
        // weatherCode is quoted like the strings, so a code of 3 prints as weatherCode='3', and an
        // unset string prints as 'null'.
        return ("WeatherInfo{countryName='" + this.countryName + '\'' + ", cityName='"
                + this.cityName + '\'' + ", highTemperature='" + this.highTemperature
                + '\'' + ", lowTemperature='" + this.lowTemperature + '\''
                + ", weatherCode='" + this.weatherCode + '\'' + '}');
    }

    /**
     * The arguments run country, city, high, low, code. Both temperatures are String, so swapping
     * them compiles without error.
     */
    public WeatherInfo(
            String countryName,
            String cityName,
            String highTemperature,
            String lowTemperature,
            int weatherCode) {
        this.countryName = countryName;
        this.cityName = cityName;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.weatherCode = weatherCode;
    }
}
