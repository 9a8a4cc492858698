/*
 * Base class for bus events that carry a command number, serial, uid and result code, with an
 * optional BaseResult and JSON payload. Each constructor fills a different subset of these fields
 * and leaves the rest at their defaults of 0 or null. The static getBaseResult does the reverse,
 * packing the four core fields into a new BaseResult. Success is decided from the result code
 * alone.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.model.base.BaseResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 基本EventBus事件
 */
public class BaseEvent implements Serializable {

    protected int cmd;
    protected long serial;
    protected String uid;
    protected int result;
    protected BaseResult baseResult;
    protected JSONObject payloadJson;
    protected boolean isSuccess;

    /**
     * Copy Construct
     *
     * @param event
     */
    public BaseEvent(BaseEvent event) {
        // event must not be null. Values are read through the getters, so a subclass that
        // overrides getUid supplies its own uid. baseResult and payloadJson are shared as
        // references, not copied.
        this.cmd = event.getCmd();
        this.serial = event.getSerial();
        this.uid = event.getUid();
        this.result = event.getResult();
        this.baseResult = event.getBaseResult();
        this.payloadJson = event.getPayloadJson();
    }

    public BaseEvent(int result, String uid) {
        this.result = result;
        this.uid = uid;
    }

    public BaseEvent(int cmd, long serial, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.result = result;
    }

    public BaseEvent(BaseResult baseResult, JSONObject payloadJson) {
        // baseResult must not be null, because its cmd, serial, uid and result are read before the
        // object itself is stored.
        this(baseResult.cmd, baseResult.serial, baseResult.uid, baseResult.result);
        this.baseResult = baseResult;
        this.payloadJson = payloadJson;
    }

    public BaseEvent(String uid, long serial, int result) {
        this.uid = uid;
        this.serial = serial;
        this.result = result;
    }

    public BaseEvent(int cmd, long serial, String uid, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        this.result = result;
    }

    public BaseResult getBaseResult() {
        return baseResult;
    }

    public int getCmd() {
        return cmd;
    }

    public JSONObject getPayloadJson() {
        return payloadJson;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Only a result of 0 counts as success; for example, a result of 1 returns false.
     */
    public boolean isSuccess() {
        return result == 0;
    }

    public void setBaseResult(BaseResult baseResult) {
        this.baseResult = baseResult;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPayloadJson(JSONObject payloadJson) {
        this.payloadJson = payloadJson;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Only the four core fields are printed, not baseResult or the payload.
        return "cmd=" + cmd + " result=" + result + " serial=" + serial + " uid=" + uid;
    }

    /**
     * Returns null for a null event. Otherwise it builds a new BaseResult from the getters, so
     * subclass getUid overrides apply. The event's stored baseResult and payload are not used.
     */
    public static BaseResult getBaseResult(BaseEvent event) {
        BaseResult result = null;
        if (event != null) {
            result = new BaseResult();
            result.cmd = event.getCmd();
            result.result = event.getResult();
            result.serial = event.getSerial();
            result.uid = event.getUid();
        }
        return result;
    }
}
