package com.symevel.business.http.bean;

import java.util.Map;

/**
 * Common request body for the backend: the logged-in user's token and id, plus the params of the
 * call. Serialized as a whole with GsonUtils.toJsonString.
 */
public class SymevelRequest {
    private String token;
    private String userId;
    private Map<String, Object> params;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
