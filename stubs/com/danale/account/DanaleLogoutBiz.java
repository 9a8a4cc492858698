// Stand-in for the Danale camera SDK (not served by any registry): signs out of the camera platform: forgets the signed-in user.
package com.danale.account;

import com.danale.sdk.platform.cache.UserCache;

/**
 * 退出摄像机平台登录
 */
public class DanaleLogoutBiz {

    public void logoutDanale() {
        UserCache.getCache().setUser(null);
    }
}
