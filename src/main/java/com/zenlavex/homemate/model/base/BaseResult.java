package com.zenlavex.homemate.model.base;

import java.io.Serializable;

/**
 * Serializable holder for one command reply: uid, result code, request serial and command number.
 * toString prints all four for logs.
 */
public class BaseResult implements Serializable {

    public String uid;
    public int result;
    /**
     * 序号
     */
    public long serial;
    /**
     * 指令
     */
    public int cmd;


    public BaseResult() {
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "uid='" + uid + '\'' +
                ", result=" + result +
                ", serial=" + serial +
                ", cmd=" + cmd +
                '}';
    }

    public BaseResult(String uid, int result) {
        this.uid = uid;
        this.result = result;
    }
}
