/*
 * Holds a login result: gateway and cocos string lists, a result code and a separate server login
 * result. The full constructor sets all four. The result-only constructor leaves both lists null
 * and serverLoginResult at 0, so receivers must null-check the lists before iterating.
 */
package com.zenlavex.homemate.event.login;

import java.io.Serializable;
import java.util.List;

public class Login365Event implements Serializable{
    private List<String> gateways;
    private List<String> cocos;
    private int result;
    private int serverLoginResult;

    public Login365Event(List<String> gateways, List<String> cocos, int result,int serverLoginResult) {
        this.gateways = gateways;
        this.cocos = cocos;
        this.result = result;
        this.serverLoginResult = serverLoginResult;
    }

    /**
     * Failure-style form: gateways and cocos remain null and serverLoginResult remains 0.
     */
    public Login365Event(int result) {
        this.result = result;
    }

    public List<String> getCocos() {
        return cocos;
    }

    public List<String> getGateways() {
        return gateways;
    }

    public int getResult() {
        return result;
    }

    public int getServerLoginResult() {
        return serverLoginResult;
    }

    @Override
    public String toString() {
        return "Login365Event{" +
                "gateways=" + gateways +
                ", cocos=" + cocos +
                ", result=" + result +
                ", serverLoginResult=" + serverLoginResult +
                '}';
    }
}
