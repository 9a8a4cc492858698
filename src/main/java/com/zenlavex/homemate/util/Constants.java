/*
 * Holds string constants used around QR code scanning: type markers, fragments matched against
 * scanned text, a fixed device identifier, and download and landing page addresses.
 */
package com.zenlavex.homemate.util;

public class Constants {
    public static final String BACKGROUND_MUSIC_UID = "HOPE|HOPE-A10|FFFFFFFFF6A898E39276B54E0033C587";
    public static final String QR_CODE_MIXPAD_TYPE = "mixpad";
    public static final String QR_CODE_MIXPAD_TYPE_DEFAULT = "mixpadDefault";
    public static final String MATCH_RULE1 = "vendor.example";
    /**
     * MATCH_RULE3 is a suffix of MATCH_RULE2, so any text containing the second also contains the
     * third.
     */
    public static final String MATCH_RULE2 = "html?id=";
    public static final String MATCH_RULE3 = "?id=";
    public static final String QR_ADD_BACKGROUND_MUSIC_ERROR = "http://music.partner.example/MyDeviceAdd.aspx";
    public static String QR_CODE_COCO_URL = "http://www.vendor.example/software/download_zhijia365.html?company=vendor&type=wifi&name=coco&model=a119eae9dc2f4ca7bf788250462fe534";
    public static String QR_CODE_COCO_URL_1 = "http://www.vendor.example/software/download_zhijia365.html";
    public static String QR_CODE_COCO_URL_ALIYUN = "http://smart.aliyun.com/download.htm?model=VENDOR_LIVING_OUTLET_E10";
    /**
     * Ends in an empty id query parameter; QR_EGG_COMMON_URL is the same page without the query.
     */
    public static String QR_CODE_COMMON_URL = "http://www.vendor.example/software/365.html?id=";
    public static String QR_EGG_COMMON_URL = "http://www.vendor.example/software/365.html";

}
