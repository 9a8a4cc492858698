// Stand-in for DongSDK (com.ddclient, not served by any registry): the signed-in intercom account.
package com.ddclient.jnisdk;

/**
 * 登录成功后的账号信息。
 */
public class InfoUser {

    public int dwUserId;
    public String userName;

    public InfoUser(int dwUserId, String userName) {
        this.dwUserId = dwUserId;
        this.userName = userName;
    }
}
