/*
 * Holds the API version string and the two values that mark a platform as authorized (0) or not
 * (1).
 */
package com.zenlavex.homemate.model.thirdplatform;

public class ThirdPlatformConstant {

    public static final String API_VERSION = "1.0";
    public static final int PLATFORM_AUTHED = 0;//授权过
    public static final int PLATFORM_UNAUTH = 1;//未授权
}
