/*
 * Plain value holder for the reply to the apply-service request, with a status code, its message,
 * a request id and a body string; it has no logic beyond getters and setters, and
 * DanaleApplyServiceModel only logs it on success.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

public class DanaleApplyServiceResponeBean implements Serializable {

    private String body;
    private int code;
    private String code_msg;
    private int request_id;

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getCode_msg() {
        return code_msg;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCode_msg(String code_msg) {
        this.code_msg = code_msg;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }
}
