/*
 * Numeric data-centre IDs for the application server, with helpers that map an ID to a log region
 * tag and test whether it counts as a CN or US server.
 */
package com.zenlavex.homemate.data;

/**应用服务器数据中心定义。*/
public class IDC {
    /** 数据中心ID：0默认 */
    public static final int DEFAULT = 0;
    /** 数据中心ID：1为cngz */
    public static final int CN_GUANGZHOU = 1;
    /** 数据中心ID：2为美国 */
    public static final int USA = 2;
    /** 数据中心ID：3为德国 */
    public static final int GERMANY = 3;
    /** 数据中心ID：4为韩国 */
    public static final int KOREA = 4;
    /** 数据中心ID：5为英国 */
    public static final int ENGLAND = 5;
    /** 数据中心ID：6为新加坡 */
    public static final int SINGAPORE = 6;
    /** 数据中心ID：7为New Server(360) */
    public static final int SERVER_360 = 7;
    /** 数据中心ID：500为中国，自己定制的 */
    public static final int IDC_CN = 500;
    /** 数据中心ID：901为开发服，自己定制的 */
    public static final int IDC_DEVELOP = 901;
    /** 数据中心ID：902为测试服，自己定制的 */
    public static final int IDC_TEST = 902;


    /**
     * The region tags that getLogIDC returns.
     */
    public static String LOG_IDC_US = "US";
    public static String LOG_IDC_EN = "EN";
    public static String LOG_IDC_CN = "CN";
    public static String LOG_IDC_KR = "KR";
    public static String LOG_IDC_DE = "DE";



    /************数据中心-对应的日志中的标识*************/
    public static String getLogIDC(int idc) {
        // default shares the CN branch, so any ID not listed, such as 99, yields "CN". SINGAPORE
        // maps to "US" rather than to a tag of its own.
        switch (idc) {
            case IDC.DEFAULT:
            case IDC.CN_GUANGZHOU:
            case IDC.IDC_CN:
            case IDC.IDC_DEVELOP:
            case IDC.IDC_TEST:
            case IDC.SERVER_360:
            default:
                return LOG_IDC_CN;
            case IDC.USA:
            case IDC.SINGAPORE:
                return LOG_IDC_US;
            case IDC.ENGLAND:
                return LOG_IDC_EN;
            case IDC.KOREA:
                return LOG_IDC_KR;
            case IDC.GERMANY:
                return LOG_IDC_DE;
        }
    }


    // 广州服务器+360服务器+开发测试服
    public static boolean isCNLanServer(int idc) {
        // The first four IDs return true directly. After that, true is returned only when the ID
        // is none of 2 to 6 and below 500. So DEFAULT (0) gives true, IDC_CN (500) gives false,
        // and any other value of 500 or more, apart from 901 and 902, also gives false.
        return idc == CN_GUANGZHOU || idc == SERVER_360 || idc == IDC_TEST || idc == IDC_DEVELOP
                || !(idc == USA || idc == GERMANY || idc == KOREA || idc == ENGLAND || idc == SINGAPORE || idc >= IDC_CN);
    }

    public static boolean isUSAServer(int idc) {
        return idc == USA;
    }

}
