/*
 * Holds the int error code of a failed linkage deletion, 0 until set; no other state is declared
 * in this class.
 */
package com.zenlavex.homemate.bo;

/**
 * 删除联动失败的记录，uid为主机uid
 */
public class DeleteLinkageFail extends BaseBo {
    private static final long serialVersionUID = 4178570590843455776L;
    /**
     * 失败的错误码
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
