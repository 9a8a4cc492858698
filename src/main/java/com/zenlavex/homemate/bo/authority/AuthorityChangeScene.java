/*
 * Public-field record of a scene number and a boolean authorized flag.
 */
package com.zenlavex.homemate.bo.authority;

/**
 * 修改授权时变更的情景
 */
public class AuthorityChangeScene {

    public String sceneNo;
    public boolean isAuthorized;

}
