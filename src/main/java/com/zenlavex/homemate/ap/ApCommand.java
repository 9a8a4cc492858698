/*
 * Mutable holder for one AP command as built by ApCmdManager.getCommand. It stores the serial,
 * uid, command number, JSON body, encoded frame bytes and request configuration. Getters return
 * the stored references unchanged, so the byte array and JSONObject are shared with whoever set
 * them.
 */
package com.zenlavex.homemate.ap;

import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONObject;

/**
 * AP命令
 */

public class ApCommand {
    private long serial;
    private String uid;
    private int cmd;

    private byte[] message;
    private JSONObject jsonObject;
    private RequestConfig requestConfig;

    public int getCmd() {
        return cmd;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public byte[] getMessage() {
        return message;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Only the JSON body and the request config appear in the string; serial, uid, cmd and the
        // message bytes are left out.
        return "ApCommand{" +
                "jsonObject=" + jsonObject +
                ", requestConfig=" + requestConfig +
                '}';
    }
}
