/*
 * One outgoing command ready to send: the framed bytes, the serial and command number, the target
 * uid, a checksum string, the request settings and the request object that produced it. getKey
 * joins the command number and serial into the string that identifies the command, and toString
 * reports the frame's length rather than its bytes. The JSON body and the originating request are
 * transient, so after Java deserialization both come back null while the other fields survive.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 一条待发送的指令：组好的报文（包头+加密后的json）、序列号、指令号、uid、请求配置和发起请求的对象
 */
public class CommandRequest implements Serializable {

    /**
     * 序列号，同一条指令重发时不变
     */
    private long serial;
    private int cmd;
    /**
     * 主机uid，为空时走服务器
     */
    private String uid;
    /**
     * 发送的完整报文：42字节包头+加密后的json
     */
    private byte[] message;
    /**
     * 加密后json的crc32（16进制字符串）
     */
    private String crc;
    /**
     * 加密前的json
     */
    private transient JSONObject jsonObject;
    /**
     * 请求配置（本地/远程）
     */
    private RequestConfig requestConfig;
    /**
     * 发起请求的对象，重连后用它重发
     */
    private transient BaseRequest request;

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    /**
     * 指令的标识：指令号+序列号（重发的指令序列号不变，标识也不变）
     */
    public String getKey() {
        // Joins the int and the long with "_" between them, e.g. cmd 15 and serial 1024 give
        // "15_1024"; since both parts are kept, equal serials with different command numbers still
        // get different keys.
        return cmd + "_" + serial;
    }

    @Override
    public String toString() {
        // Prints only the byte count of message, or 0 when it is null, while the whole JSON body
        // is printed through its own toString.
        return "CommandRequest{" +
                "serial=" + serial +
                ", cmd=" + cmd +
                ", uid='" + uid + '\'' +
                ", crc='" + crc + '\'' +
                ", messageLength=" + (message == null ? 0 : message.length) +
                ", requestConfig=" + requestConfig +
                ", jsonObject=" + jsonObject +
                '}';
    }
}
