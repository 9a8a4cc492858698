/*
 * Public-field record of a user id and a boolean authorized flag.
 */
package com.zenlavex.homemate.bo.authority;

/**
 * 修改授权时变更的用户
 */
public class AuthorityChangeUser {

    public String userId;
    public boolean isAuthorized;

}
