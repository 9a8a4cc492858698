// Stand-in for the Danale camera SDK (not served by any registry): signs in to the camera platform with an access token; no platform server here, the token is taken as the user.
package com.danale.account;

import com.danale.sdk.platform.cache.UserCache;

/**
 * 用访问 token 登录摄像机平台，登录后的用户存入 UserCache
 */
public class LoginPresenterImpl {
    private final ILoginResult loginResult;

    public LoginPresenterImpl(ILoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void login(String accessToken, String tokenSecret) {
        if (accessToken == null || tokenSecret == null) {
            if (loginResult != null) {
                loginResult.getAccessTokenFail();
            }
            return;
        }
        UserCache.getCache().setUser(new UserCache.User(accessToken));
    }
}
