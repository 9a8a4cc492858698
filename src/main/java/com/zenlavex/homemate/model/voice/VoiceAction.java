/*
 * Describes the action a voice command asks for: a name, a command string, a delay, a frequency,
 * pulse data with a pulse count and four integer values. It travels inside ObjectItem and is
 * serialized with it.
 */
package com.zenlavex.homemate.model.voice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no toString override, so ObjectItem's toString shows only this class's name and hash
 * code.
 */
public class VoiceAction implements Serializable {
    private String actionName;
    /**
     * Gson reads and writes this field under the JSON key "order", not "command"; getCommand and
     * setCommand still use the Java name.
     */
    @SerializedName("order")
    private String command;
    /**
     * delayTime, freq, pluseNum and the four value fields are ints that stay 0 when their keys are
     * absent from parsed JSON.
     */
    private int delayTime;
    private int freq;
    private String pluseData;
    private int pluseNum;
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    public String getActionName() {
        return actionName;
    }

    public String getCommand() {
        return command;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getFreq() {
        return freq;
    }

    public String getPluseData() {
        return pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }
}
