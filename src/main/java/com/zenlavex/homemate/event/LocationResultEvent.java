/*
 * Carries a location result: country, state, city, latitude, longitude and an int result code; it
 * implements Serializable rather than extending BaseEvent.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

/**
 * 定位结果事件
 */
public class LocationResultEvent implements Serializable {
    private String country;
    /**
     * 省/州
     */
    private String state;
    private String city;
    private double latitude;
    private double longitude;
    private int resultCode;

    /**
     * Arguments are stored in the order given, with province going to the state field; for example
     * ("CN", "Zhejiang", "Hangzhou", 30.27, 120.15, 0) gives state "Zhejiang".
     */
    public LocationResultEvent(String country, String province, String city, double latitude, double longitude, int resultCode) {
        this.country = country;
        this.state = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.resultCode = resultCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        // Prints all six fields and ends at the closing brace, with no base text, since there is
        // no superclass toString to add beyond Object.
        return "LocationResultEvent{" +
                "country=" + country +
                ", state=" + state +
                ", city=" + city +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", resultCode=" + resultCode +
                "}";
    }
}
