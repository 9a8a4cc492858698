/*
 * Device permission flag: 0x00 means no access, 0x01 means access.
 */
package com.zenlavex.homemate.constant;

public class DeviceAuthorityType {
    /**无权限*/
    public static final int AUTHORITY_NO = 0x00;
    /**有权限*/
    public static final int AUTHORITY_YES=0x01;
}
