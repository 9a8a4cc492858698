/*
 * Common fields of every third-party platform response, filled by Gson from the "response" string.
 * QueryAuthorizationRequest checks namespace and status here before reading the payload that
 * subclasses such as QueryPlatformResponseBean add.
 */
package com.zenlavex.homemate.model.thirdplatform;

import java.io.Serializable;

public class ThirdBaseResponse implements Serializable {
    private String namespace;//命名空间
    private String errorCode;//	错误码
    private String errorMsg;//错误信息描述（异常才会返回）
    private int status;//请求结果状态(0: 操作成功 | 其它：详见错误码列表)

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getStatus() {
        return status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
