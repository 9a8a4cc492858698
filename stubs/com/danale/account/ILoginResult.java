// Stand-in for the Danale camera SDK (not served by any registry): login result callback of the camera platform.
package com.danale.account;

/**
 * 摄像机平台登录结果回调
 */
public interface ILoginResult {
    void getAccessTokenFail();
}
