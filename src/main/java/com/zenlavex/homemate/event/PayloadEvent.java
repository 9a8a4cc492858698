/*
 * Bundles a JSON payload with a session id and the IP and port tied to it; everything is set once
 * by the constructor and read through getters, with no setters.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

public class PayloadEvent {
    private JSONObject payloadJsonObject;
    private String sessionId;
    private String ip;
    private int port;

    public PayloadEvent(JSONObject payloadJsonObject, String sessionId, String ip, int port) {
        this.payloadJsonObject = payloadJsonObject;
        this.sessionId = sessionId;
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public JSONObject getPayloadJsonObject() {
        return payloadJsonObject;
    }

    public int getPort() {
        return port;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        // Includes the whole payload JSON, so the string grows with the size of the payload.
        return "PayloadEvent{" +
                "payloadJsonObject=" + payloadJsonObject +
                ", sessionId='" + sessionId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                '}';
    }
}
