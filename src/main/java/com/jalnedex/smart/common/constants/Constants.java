/*
 * Shared constant values: a dialing area code, request codes and the file-provider paths.
 */
package com.jalnedex.smart.common.constants;

public class Constants
{
    public static final String AREA_CODE = "86";

    /**
     * NULL is an empty string, not a null reference, so compare it with equals rather than ==.
     */
    public static final String NULL = "";
    public static final String ORB_SOURCE = "SDK_sinooceangroup";
    /**
     * These request codes are all distinct (8, 12, 256, 16, 4 and 4098), so one result callback
     * can tell them apart.
     */
    public static final int REQUEST_AUDIO = 8;
    public static final int REQUEST_PERMISSION = 12;
    public static final int REQUEST_PICK_PERMISSIONS = 0x100;
    public static final int REQUEST_CAPTURE_PERMISSIONS = 0x10;
    public static final int REQUEST_LOCATION_PERMISSIONS = 4;
    //跳转到wifi设置界面的requestCode
    public static final int WIFI_SETTING_CODE = 0x1002;
    public static final String FILE_PROVIDER = "com.jalnedex.smart.helper.fileProvider";
    public static final String fileName = "/com.jalnedex.smart.helper/";
}
