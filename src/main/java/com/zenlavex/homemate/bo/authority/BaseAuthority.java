/*
 * Serializable pair of one object id and an int authorization flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 授权对象及其是否授权，objId为设备ID或情景编号
 */
public class BaseAuthority implements Serializable {

    public String objId;
    /**
     * 1：授权；0：不授权
     */
    public int isAuthorized;

}
