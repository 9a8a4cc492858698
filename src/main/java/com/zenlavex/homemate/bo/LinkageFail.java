/*
 * Pairs the id of a linkage condition or output with the int error code reported for it. It has no
 * logic beyond storing the two values, and the code reads 0 until set.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 联动条件或联动输出设置失败的记录
 */
public class LinkageFail implements Serializable {
    private static final long serialVersionUID = 341695760802847501L;
    /**
     * 联动条件ID或联动输出ID
     */
    private String linkageId;
    /**
     * 失败的错误码
     */
    private int result;

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
