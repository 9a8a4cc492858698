// Stand-in for the Danale camera SDK (not served by any registry): keeps the signed-in platform user.
package com.danale.sdk.platform.cache;

/**
 * 当前登录的平台用户，未登录时为 null
 */
public class UserCache {
    private static final UserCache CACHE = new UserCache();

    private volatile User user;

    public static UserCache getCache() {
        return CACHE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private final String accountName;

        public User(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountName() {
            return accountName;
        }
    }
}
