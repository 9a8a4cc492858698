// Stand-in for the Danale camera SDK (not served by any registry): user cache of the player layer; the same user as the platform cache.
package com.danale.cache;

/**
 * 播放层的用户缓存，与平台缓存是同一个用户
 */
public class UserCache {

    public static com.danale.sdk.platform.cache.UserCache getCache() {
        return com.danale.sdk.platform.cache.UserCache.getCache();
    }
}
