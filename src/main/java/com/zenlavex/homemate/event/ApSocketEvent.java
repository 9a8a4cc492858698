/*
 * A serializable holder for a result code and a uid, separate from BaseEvent, with no cmd or
 * serial. Both fields are protected, so subclasses and classes in this package can read and write
 * them directly.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

public class ApSocketEvent implements Serializable {
    protected int result;
    protected String uid;

    public int getResult() {
        return result;
    }

    public String getUid() {
        return uid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Both values can be replaced later through the setters.
     */
    public ApSocketEvent(int result, String uid) {
        this.result = result;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ApSocketEvent{" +
                "result=" + result +
                ", uid='" + uid + '\'' +
                '}';
    }
}
