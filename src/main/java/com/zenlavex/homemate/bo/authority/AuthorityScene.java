/*
 * Serializable public-field record of a scene number and its int authorization flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 情景的授权
 */
public class AuthorityScene implements Serializable {

    public String sceneNo;
    /**
     * 1：授权；0：不授权
     */
    public int isAuthorized;

}
