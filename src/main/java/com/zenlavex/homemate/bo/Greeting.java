/*
 * Holds one greeting setting: a weekday number, a start and end time as strings, the greeting text
 * and a version number. Unlike the other classes here, it does not extend BaseBo and implements
 * Serializable directly, so its toString has no superclass part.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 提示语设置
 */
public class Greeting
        implements Serializable {

    /**
     * Fixes the Java serialization version; changing it breaks loading of previously serialized
     * greetings.
     */
    private static final long serialVersionUID = 2036144771012204644L;
    private int week;// 星期
    /**
     * Times are plain strings; no format is enforced, and nothing here checks that the start comes
     * before the end.
     */
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String text;//提示语
    private int  greetingVersion;// 提示语版本号

    /**
     * Leaves week and greetingVersion at 0 and the strings null until setters, or Gson through
     * this no-argument constructor, fill them in.
     */
    public Greeting() {
    }

    /**
     * Copies all five values as given, with no validation of week or the time strings.
     */
    public Greeting(int week, String startTime, String endTime, String text, int greetingVersion) {
        this.week = week;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.greetingVersion = greetingVersion;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGreetingVersion() {
        return greetingVersion;
    }

    public void setGreetingVersion(int greetingVersion) {
        this.greetingVersion = greetingVersion;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "Greeting{" +
                "week=" + week +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", text='" + text + '\'' +
                ", greetingVersion=" + greetingVersion +
                '}';
    }
}
