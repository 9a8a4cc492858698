/*
 * Serializable public-field record of a room id and its int authorization flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 房间的授权
 */
public class AuthorityRoom implements Serializable {

    public String roomId;
    /**
     * 1：授权；0：不授权
     */
    public int isAuthorized;

}
