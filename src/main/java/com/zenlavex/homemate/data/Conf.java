/*
 * Holds the app-wide static switches and version thresholds that other code reads directly. Most
 * flags are mutable statics, but MODE_RELEASE is computed only once, when the class initialises,
 * from MODE_DEVELOP and MODE_TESTING. With the defaults shown (false and true) it starts as false,
 * and later writes to those two flags do not update it.
 */
package com.zenlavex.homemate.data;

import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.PhoneUtil;

public class Conf {
    public static final String SERVER_LOAD = "";

    /**
     * 当同个APP绑定超过此数量的场景的时候，认为是这种数据库数据有问题
     */
    public static final int SCENE_BIND_GOOD_COUNT = 40;

    public final static boolean TEST_DEBUG = false;

    /**
     * 是否开启输出日志。true表示开启，false表示关闭。
     */
    public static boolean MODE_DEVELOP;

    /**
     * 是否开启测试模式，测试模式的日志不加密。true:测试模式
     */
    public static boolean MODE_TESTING = true;

    /**
     * 是否发布模式。true：发布模式；false：测试模式
     */
    public static boolean MODE_RELEASE = !MODE_DEVELOP && !MODE_TESTING;

    /**
     * 版本：是否是谷歌应用商店。
     */
    public static boolean GOOGLE_PLAY = false;
    /**
     * 是否支持获取SOCKET的日志文件
     */
    public static boolean COLLECTION_LOG = false;
    /**
     * 调试第三方接口开关，false为关，true为开，正式版请赋值为false !!!
     */
    public static boolean MODE_DEBUG_INTERFACE = false;
    /**
     * 是否输出socket log
     */
    public static boolean SOCKET_DATA_LOG_FLAG = true;
    /**
     * 是否支持x86 cpu
     */
    public static boolean compatX86Cpu;

    /**
     * OEM版本是否支持位置自动化
     */
    public static boolean IS_OEM_SUPPORT_LOCATION_AUTOMATION = false;

    /**
     * 是否所有hub默认在线
     */
    public static final boolean VER_ALL_DEVICE_ONLINE = true;
    /**
     * 日志是否需要加密
     */
    public static boolean ENCODE_LOG_FLAG = false;

    /**
     * 是否是SDK.
     */
    public static boolean ZENLAVEX_SDK = true;
    //数据库加密与解密 false为加密，true为解密，发布的时候赋值给false
    public static boolean ENCODE_DATABASE = true;


    /**
     * isGooglePlay:(判断是否为google市场版本). <br/>
     *
     * @return true为google版本，<br/>
     * false为非google版本
     */
    public static boolean isGooglePlay() {
        return GOOGLE_PLAY;
    }

    public static boolean isSupportLocationAutomation() {
        // Chains with short-circuiting, so when PhoneUtil.isCN_ZH() returns false, AppTool is
        // never consulted and the result is false.
        return PhoneUtil.isCN_ZH() && (AppTool.isHomeMateBySource()
                || IS_OEM_SUPPORT_LOCATION_AUTOMATION);
    }

    /**
     * Uses the same source-or-OEM-flag test as isSupportLocationAutomation but skips the
     * PhoneUtil.isCN_ZH() check, so it can return true where location automation does not.
     */
    public static boolean isSupportSetFamilyLocation() {
        return AppTool.isHomeMateBySource() || IS_OEM_SUPPORT_LOCATION_AUTOMATION;
    }

    /**
     * Description:应用版本
     * 版本号规则如下：整个版本号分为4部分：A.B.C.D,其中A为主版本，B为次版本，C为修改版本，D为Bulid版本，D是由一直增加的，每次修改他都会变<br/>
     * <p/>
     * 版本号范围：A(4) + B(2) + C(2) + D(3)
     * <p/>
     * AAAABBCCDDD
     */
    public static class ProductVersion {

        /**
         * Some thresholds here are ints and others are dotted strings, so comparisons against them
         * must use the matching representation.
         */
        public static final int VER_CODE_CASCADE_CONDITION = 40000200;

        public static final String VER_AUTHORITY = "2.5.0";

        //适配2.3.0之前的网关
        public static final String VER_FAMILYS_HUBS = "2.3.0";
        //适配2.3.0之后的网关
        public static final int VER_CODE_FAMILYS_HUBS = 23000300;

        public static final int VER_CODE_MAGIC_OFFLINE_SDK = 30500300;

        public static final int VER_CODE_4_1 = 40100200;

        public static final String VER_OEM_FACTORY = "2.4.0";

        public static final int VER_CODE_SAFE = 40001301;

        public static final int VER_CODE_RELOAD_ALL_DATA = 40904300;

        /**
         * Unlike the thresholds above, this version string is not final and can be reassigned at
         * runtime.
         */
        public static String VER_CURRENT = "4.9.5.300";
    }

    /**
     * Plain int codes for SDK variants: 0 and 1 distinguish the two cases defined here.
     */
    public static class SDK {
        public static final int COMMON = 0;
        public static final int NEWLAND = 1;
    }

}
