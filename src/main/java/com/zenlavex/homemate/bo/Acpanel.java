/*
 * Models an air-conditioner panel whose state lives in two packed ints: value1 holds power, mode
 * and wind level, and value2 holds the lock flag and temperature fields, each read and written
 * through ByteUtil. Setters merge a field into the packed int and also cache it in the matching
 * plain field. Getters decode from the packed int and overwrite that cache. value3 and value4 are
 * stored and returned as given, and getInstance lazily builds one shared panel with the same
 * defaults as the no-argument constructor.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.ByteUtil;

import java.io.Serializable;

public class Acpanel implements Serializable {


    /**
     * Cached copies of the decoded fields, written by the constructors, the getters and every
     * setter except setTemperature; toString prints them as they were last written.
     */
    private int lock;
    private int onoff;
    private int temperature;
    private int model;
    private int windLevel;

    private int value1;
    private int value2;
    private int value3;
    private int value4;

    private static Acpanel sharedInstance;

    public Acpanel(int lock, int onoff, int temperature, int model, int windLevel) {
        setLock(lock);
        setOnoff(onoff);
        // setTemperature does not touch the cached field, so this line keeps the real degree there
        // while value2 receives the offset; for example, 25 is cached as 25 and packed as 9.
        this.temperature = temperature;
        setTemperature(temperature - 16);
        setModel(model);
        setWindLevel(windLevel);
    }

    public Acpanel() {
        setLock(1);
        setOnoff(0);
        this.temperature = 25;
        setTemperature(25 - 16);
        setModel(0);
        setWindLevel(5);
    }

    /**
     * The shared instance and both constructors write these defaults into value1 and value2 through
     * the setters, so the getters decode them from the packed values. The set temperature is stored
     * as its offset from 16, so 25 is written as 9.
     */
    public static Acpanel getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Acpanel(1, 0, 25, 0, 5);
        }
        return sharedInstance;
    }

    public int getLock() {
        lock = ByteUtil.fromValue2getLockStatus(value2);
        return lock;
    }

    public int getModel() {
        model = ByteUtil.fromValue1getModel(value1);
        return model;
    }

    public int getOnoff() {
        onoff = ByteUtil.fromValue1getOnOffStatus(value1);
        return onoff;
    }

    //返回实际设置温度，需要加16
    public int getSetTemperature() {
        // Reverses the offset applied when writing, so a packed 9 reads back as 25.
        temperature = ByteUtil.formValue2getSetTemperature(value2) + 16;
        return temperature;
    }
    //返回实际设置温度，根据当前模式加值
    public int getSetTemperature(int mode) {
        //模式为0x24时加10
        if (mode == 0x24) {
            temperature = ByteUtil.formValue2getSetTemperature(value2)+10;
        }else{
            //其他模式加16
            temperature = ByteUtil.formValue2getSetTemperature(value2)+16;
        }
        return temperature;
    }

    public int getTemperature() {
        // Decodes a different value2 field with no offset added, and overwrites the same cached
        // temperature that getSetTemperature uses.
        temperature = ByteUtil.formValue2getTemperature(value2);
        return temperature;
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

    public int getWindLevel() {
        windLevel = ByteUtil.fromValue1getWindLevel(value1);
        return windLevel;
    }

    public void setLock(int lock) {
        this.value2 = ByteUtil.setLockStatusToValue2(this.value2,lock);
        this.lock = lock;
    }

    public void setModel(int model) {
        this.value1 = ByteUtil.setModelToValue1(this.value1 ,model);
        this.model = model;
    }

    public void setOnoff(int onoff) {
        this.value1 = ByteUtil.setOnOffStatusToValue1(this.value1,onoff);
        this.onoff = onoff;
    }

    /**
     * Takes the already-offset value (degrees minus 16) and leaves the cached temperature
     * unchanged.
     */
    public void setTemperature(int temperature) {
        this.value2 = ByteUtil.setTemperatureToValue2(this.value2,temperature);
    }

    /**
     * Replaces the whole packed int, as setValue2 does, so the cached fields keep their old values
     * until the matching getters run.
     */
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

    public void setWindLevel(int windLevel) {
        this.value1 = ByteUtil.setWindLevelToValue1(this.value1,windLevel);
        this.windLevel = windLevel;
    }

    @Override
    public String toString() {
        return "Acpanel{" +
                "lock=" + lock +
                ", onoff=" + onoff +
                ", temperature=" + temperature +
                ", model=" + model +
                ", windLevel=" + windLevel +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                '}';
    }


}
