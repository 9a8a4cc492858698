/*
 * Model ids for devices, most of them 32-character lowercase hex strings and the rest readable
 * codes such as SC10, VIH004 or dotted three-part names. The class holds only constants. Some
 * names share one value, and some readable codes are prefixes of others, so whether a caller tests
 * with equals or startsWith changes which devices a constant covers.
 */
package com.zenlavex.homemate.data;

/**
 * modelId
 */

public class ModelID {

    /**
     * Differs from ALLONE2_CHINATELECOM, so an equality test on this id alone does not cover that
     * variant.
     */
    public static final String Allone2 = "ffd65d82eae248a8a8bc08a2cb688a2b";

    public static final String S20 = "56d124ba95474fc98aafdb830e933789";

    public static final String S25 = "f8b11bed724647e98bd07a66dca6d5b6";

    /**
     * Holds a different value from S20_YIDONG on the next constant, so an equality test against
     * one never matches the other.
     */
    public static final String WFG_YIDONG = "c33a2a0f781d4822ac1ccd7e7ca12ae7";   //中国移动S20

    public static final String S20_YIDONG = "9cddfe4851ee47348e6e2df06fb9e945";   //中国移动S20

    public static final String S31_YIDONG = "46e8c4e5595546268d2d7fed853bf085";   //中国移动S31

    public static final String SH40 = "d4c7d528472e46edb694289300fa6fbb";

    public static final String SC11 = "bd8e0c174f614d15bcfa73535d3cd41a";

    /**
     * Not equal to MODEL_ZENLAVEX_COCO, so the two ids are not interchangeable in comparisons.
     */
    public static final String COCO_E10 = "7f831d28984a456698dce9372964caf3";

    /**
     * A hex id, unlike the readable MINIHUB_COMMON code further down; the two never compare equal.
     */
    public static final String MINI_HUB = "430da7aaf95b496c934d8721d8cea8c9";

    /**
     * co传感器model id
     */
    public static final String CO = "33abb25852a6470d81143696b4ed9294";

    /**
     * Same string as ZENLAVEX_FORMALIN, so testing either constant matches the same devices.
     */
    public static final String METHANAAOKL = "740ea51b9b014df68850f61843f8818b";

    public static final String XiaoE = "8ba8a22d4abd48c69fb4266ae1dcf146";

    /**
     * A short readable code rather than a hex id; XIAOOU_NEUTRAL on the next line differs only in
     * its second character, SC10 against SN10.
     */
    public static final String XIAOOU = "SC10";
    public static final String XIAOOU_NEUTRAL = "SN10";

    public static final String YUSHUN = "94895bb583964b2780460a35d18a8768";

    public static final String NORTH_AMERICA_SINGLE_FIRE_SWITCH = "741866638e0740cd8d4b786aa6eb76c9";

    public static final String SOCKET_US_MEASURE = "b0032863607d4dac80809d39ce36261e";

    /**
     * FLOOR_HEAT through AC_VRV_PRO are four distinct ids; AC_VRV and AC_VRV_PRO do not compare
     * equal, so a check that should cover both has to list both.
     */
    public static final String FLOOR_HEAT = "2ac836760da10748856a7e4eafb91efa";
    public static final String AC_XINFENG = "43bebe0163dc4b90b1c1ee791e01a545";
    public static final String AC_VRV = "bf571aa9578d4e2d8519096ecd24085e";
    public static final String AC_VRV_PRO = "b74dc613d57047ddad609b7b3d36e01c";

    public static final String MIX_SWITCH = "fa45841808e54e9588e3c8e9a954208d";

    /**
     * The lock ids from here to LOCK_C1_PRO are five distinct values, so none stands in for
     * another in an equality test.
     */
    public static final String BLE_LOCK = "b2f6fbb9a8b44d1c98f2b8f385bb848b";
    public static final String BLE_LOCK_T1C1 = "c5a37087a84c4110a998bff61a4a3527";
    public static final String BLE_LOCK_T1C2 = "77d7db0814894e96b14062f71c508c3a";
    public static final String LOCK_C1 = "de1c7081b7e146418e37f24edefe3ae1";
    public static final String LOCK_C1_PRO = "e1b3342131214d4d89005dfd12706cd0";
    public static final String P2P_CAMERA = "bcec7653260b4e98b0e653e0a79d83db";
    public static final String SWEEPER_LEDONG_MODEL = "b7efdf6954b1497aa2078f4327ac4031";    //乐动扫地机
    /**
     * Equal to ZIGBEE_CURTAIN_LECHAO_MP43L, so a check on either constant matches the same
     * devices.
     */
    public static final String LE_CHAO = "a9241f3104c1422b82c7ad2cbd5d6fe0";

    public static final String AIR_MASTER_MAX = "deccb369dee84984a3753cfe60fbdb01";


    /**
     * Same value as CO; the two names are interchangeable in any comparison.
     */
    public static final String ZENLAVEX_CO = "33abb25852a6470d81143696b4ed9294";

    /**
     * Begins with Model.VIHOME (VIH), so a prefix test on that stem matches this id too.
     */
    public static final String HUB_COMMON = "VIH004";
    /**
     * Begins with Model.HUB (Hub) under a case-sensitive test, but not with Model.HUB_EMBER
     * (HUB1).
     */
    public static final String MINIHUB_COMMON = "Hub002";
    /**
     * Begins with Model.ALARM_HOST, which is this value without the trailing 001, so a prefix test
     * on that constant matches it.
     */
    public static final String ALARM_HOST = "AlarmHost001";
    /**
     * This id, ZENLAVEX_CLOTHE and NEW_LUXURY_CLOTHE are three distinct values.
     */
    public static final String OLD_LUXURY_CLOTHE = "cdb52cc05d764c2fbc23cbb48af51e53";
    public static final String ZENLAVEX_CLOTHE = "8eb0af1a277d4134a465662984fd35f6";

    public static final String CLH003 = "6c1f4ae70bfa495c902204ab7b6dab0d";
    public static final String NEW_LUXURY_CLOTHE = "82bde3e16563441ab0f9bbc7d2eb4a71";

    /**
     * Same value as CLH002 on the next constant, so either name matches the same devices.
     */
    public static final String CLH01 = "5e9ccae98b1b47f6935072d8c6e36be3";
    /**  CLH 温湿度传感器*/
    public static final String CLH002 = "5e9ccae98b1b47f6935072d8c6e36be3";
    /** 新风软件开关*/
    public static final String CLH_BANGHE = "de55d589998440e98e86088b10a7f282";
//币语温湿度传感器
public static final String CLH001 = "68bb3f1a74284e2189227bc0259d3363";

    /** 币语新款烟雾传感器*/
    public static final String ZENLAVEX_NEW_SMOKE_SENSOR = "c3442b4ac59b4ba1a83119d938f283ab";

//币语旧款水浸传感器
public static final String ZENLAVEX_WATER_SENSOR = "da2edf1ded0d44e1815d06f45ce02029";
    /** 币语新款水浸传感器*/
    public static final String ZENLAVEX_NEW_WATER_SENSOR = "b7e305eb329f497384e966fe3fb0ac69";





//币语旧款温湿度传感器
public static final String ZENLAVEX_TEMP_SENSOR = "888a434f3cfc47f29ec4a3a03e9fc442";
    /** 币语新款温湿度传感器*/
    public static final String ZENLAVEX_NEW_TEMP_SENSOR = "898ca74409a740b28d5841661e72268d";

//币语旧款红外求助传感器
public static final String ZENLAVEX_SOS_SENSOR = "72bd56c539ca4c7fba73a9be0ae0d19f";
    /** 币语新款求助传感器*/
    public static final String ZENLAVEX_NEW_SOS_SENSOR = "34e25a8282064fc1939e5b777d5a805d";

//币语新款可燃气传感器
public static final String ZENLAVEX_NEW_GAS_SENSOR = "5efef8f5c636421fa723642ff62a1175";

    //Mixpad 主控
    public static final String MIXPAD_HOST = "MixpadHost001";
    //新Mixpad X
    public static final String MIXPAD_X_HOST = "MixPadGXL";
    //MixpadE
    public static final String MIXPAD_E_HOST = "MixpadHostE";

    /**
     * Dotted three-part readable codes rather than hex ids; an equality test matches only this
     * exact text, case included.
     */
    public static final String MODBUS_HITACHI_AC_MODEL = "HITACHI.TempCtrl.CPC-H2M3C";
    public static final String MODBUS_GREE_AC_MODEL = "GREE.TempCtrl.CAN-BMS";
    /**
     * 多联新风机(485新风)
     */
    public static final String XINFENG_485_HITACHI = "HITACHI.FreshAir.V1";
//新Mixpad  E2
    public static final String MIXPAD_E2_HOST = "MixpadHostE2";

//新Mixpad  C
    public static final String MIXPAD_C_HOST = "MixpadHostC101";

//新Mixpad  C2
    public static final String MIXPAD_C_HOST2 = "MixpadHostC102";

//新Mixpad  SE
    public static final String MIXPAD_SE_HOST = "MixpadHostSE";

    //新Mixpad  S2 旗舰版
    public static final String MIXPAD_FLAGSHIP = "MixpadHostS2";

    //新Mixpad  Mini
    public static final String MIXPAD_MINI_HOST = "MixpadHostMini";


    /**
     * WIFI_CURTAIN and WIFI_CURTAIN_CHEESE_NEW differ from WIFI_CURTAIN_CHEESE, declared further
     * down, so the old and new ids need separate checks.
     */
    public static final String WIFI_CURTAIN = "7bf71c67d8494a78977d659043284a52";
    public static final String WIFI_CURTAIN_CHEESE_NEW = "47f265ad94444080b63d6f13c17db1c3";
    //乐蜀窗帘轨道
    public static final String LEISHI_SUIYITIE = "ff79f9de706240269103bb6314eb2e7e";
    //极悦窗帘轨道
    public static final String JIYUE_SUIYITIE = "3c4e4fc81ed442efaf69353effcdfc5f";
    public static final String ZHONGXING_SUIYITIE = "51725b7bcba945c8a595b325127461e9";
    //联荣窗帘轨道
    public static final String LIANRONG = "91523b91a32a4a8b902bb1bf2ee7d821";
    public static final String WIFI_CURTAIN_AOKE = "cbf2ad4b5fd24f568ecabec7f07b0531";
    public static final String WIFI_CURTAIN_CHEESE = "079d0aef983d4ee796769c8ed663a651";
    //币语窗帘轨道
    public static final String WIFI_CURTAIN_ROLL = "5f92953cb8414fc59de51d269443d0a9";
    /**
     * RUIXIANG and RUIXIANG_ROLL are distinct ids, as are the zigbee RUIXIANG curtain ids further
     * down.
     */
    public static final String WIFI_CURTAIN_RUIXIANG = "41654594ee0a44838e94c1818d3f564b";
    public static final String WIFI_CURTAIN_RUIXIANG_ROLL = "5ada958e51094db480eb2fa52964cdd0";
    public static final String HOPE_BACKGROUND_MUSIC = "6103cb9215e34ed5a19d224ec13ab9cb";
//币语水净化器
public static final String WATER_PURIFICATION_Q7 = "fd3da8115bc3465aa6282e1f3f220b1c";
//币语水净化器
    public static final String WATER_PURIFICATION_P3 = "847d7a23c3234e978e57e446d7bf917d";
/**
 * VICENTER300 and VICENTER300_ICENTER are distinct hex ids, unlike Model.VICENTER300_EMBER, which
 * is the readable code VIH1.
 */
public static final String VICENTER300 = "e507adfd602d403cb42a916ac079e33c";
    public static final String VICENTER300_ICENTER = "4cc2098e7c2a471eb47daa191c973fa1";

    public static final String ZENLAVEX_FORMALIN = "740ea51b9b014df68850f61843f8818b";


    /**
     * 中国电信ALLONE2
     */
    public static final String ALLONE2_CHINATELECOM = "6aed061587f04620a17e057eeeb3c695";

    /**
     * 伟邦智能门锁
     */
    public static final String MODEL_SMART_LOCK_BALING = "9f1b8a92e78d49b4ab8742a30b04e2c3";
    /**
     * MODEL_SMART_LOCK_BALING and its five numbered variants are distinct from one another, but
     * BALING4 repeats under MODEL_SMART_LOCK_BALING_OEM.
     */
    public static final String MODEL_SMART_LOCK_BALING1 = "87f2c4c4623149b6a96cdbed54445596";
    public static final String MODEL_SMART_LOCK_BALING2 = "447f09f2bcf04b5d8d5696c56ae5dc95";
    public static final String MODEL_SMART_LOCK_BALING3 = "cf31218e11c547179c9c9ade6a492799";
    public static final String MODEL_SMART_LOCK_BALING4 = "6e2f218bd0684a75886b2f9b543186b0";
    public static final String MODEL_SMART_LOCK_BALING5 = "444d25f1e5824f0e949339e2bb8b9da0";
    public static final String MODEL_SMART_LOCK_EFUD = "2d560e57434b4e1390b705f72a239b55";

    /**
     * 惠泰隆智能门锁
     */
    public static final String MODEL_SMART_LOCK_HUITAILONG = "9fbf0f1fc370403aae30886c2fcc6cf1";
    public static final String MODEL_SMART_LOCK_HUITAILONG1 = "569a0cf195154c4f8282ef931265d33c";
    public static final String MODEL_SMART_LOCK_HUITAILONG2 = "120cbaca18a54675ab501a696d469805";

    /**
     * Same string as MODEL_SMART_LOCK_BALING4, so both names match the same locks.
     */
    public static final String MODEL_SMART_LOCK_BALING_OEM = "6e2f218bd0684a75886b2f9b543186b0";
    public static final String MODEL_SMART_LOCK_YOUDI = "0fe4432faf864c32b2e371badf038805";

    /**
     * 第一代Mini fish camera-SC12
     */
    public static final String FISH_CAMERA_SC12 = "SC12";
    /**
     * FISH_CAMERA_SC12 is the leading part of this value, so startsWith on SC12 matches both,
     * while equals keeps them apart.
     */
    public static final String FISH_CAMERA_SC12_TEST = "SC12_test";

    /**
     * SC20 小鱼机系列，即第一代小鱼机
     */
    public static final String CRACLE_CAMERA = "SC20-PT";
    public static final String CRACLE_CAMERA_SC30PT = "SC30PT";
    /**
     * A hex id, unlike its readable SC20-PT and SC30PT siblings.
     */
    public static final String CRACLE_CAMERA_SC31PT = "62886a601bbd4dc6a613d1e2eef0f044";
    /**
     * SC20Test does not begin with CRACLE_CAMERA's SC20-PT because of the hyphen, so a prefix test
     * on that value misses it.
     */
    public static final String CRACLE_CAMERA_TEST = "SC20Test";
    /**
     * Does not begin with SC30PT, so a prefix test on CRACLE_CAMERA_SC30PT misses this test code.
     */
    public static final String CRACLE_CAMERA_SC30PT_TEST = "SC-308BA";
    public static final String MODEL_WIFI_AC = "81dc0561b6dc496781b6cf69971a96c8";
    public static final String CURTAIN_ZENLAVEX_VENETIAN_BLIND = "bc15591758484093866b3d86b6958533";//币语百叶窗模型ID
    public static final String ZIGBEE_CURTAIN_ZENLAVEX = "2ec8d3cb654849d3953d699df1d418ee";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_LEISHI = "e04b8c08ed8942ec9949a2b67a0da1ef";//币语zigbee窗帘模型ID
    /**
     * Equal to LE_CHAO; the other zigbee curtain ids in this group are all distinct from one
     * another.
     */
    public static final String ZIGBEE_CURTAIN_LECHAO_MP43L = "a9241f3104c1422b82c7ad2cbd5d6fe0";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_RUIXIANG_MP43 = "4b8344b2291d4fb8a335c80887a31974";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_RUIXIANG_MP43L = "ab14dd765de54f199d40221d3d4a1dcd";//币语zigbee窗帘模型ID
    /**
     * MOTOR_POWOR and MOTOR_BATTERY are separate ids, so a check on one does not cover the other.
     */
    public static final String ZIGBEE_CURTAIN_MOTOR_POWOR = "8dc51527d99547a1a0fb5fed993ca01d";//币语zigbee窗帘电机模型ID
    public static final String ZIGBEE_CURTAIN_MOTOR_BATTERY = "c8daea86aa9c415aa524365775b1218c";//币语zigbee窗帘电池模型ID

    public static final String ZIGBEE_CURTAIN_RUIXIANG_TD400 = "d87f64b6918e40b79055e9d0fce26005";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_RUIXIANG_B40E = "c3671040423c4cc18b9360b5ee50e633";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_AOKE_AM65 = "e168652579dd4a5786dad1ce3928ccdf";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_AOKE_AM25 = "2a103244da0b406fa51410c692f79ead";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_AOKE_AM24 = "6d9f186f274f4c6194c1d9a325c8b1e4";//币语zigbee窗帘模型ID
    public static final String ZIGBEE_CURTAIN_AOKE = "093199ff04984948b4c78167c8e7f47e";//币语zigbee窗帘模型ID

    /**
     * SC32PT is the leading part of SC32PT_CAMERA_TEST's value, so a prefix check on it covers
     * both.
     */
    public static final String SC32PT_CAMERA = "SC32PT";
    public static final String SC32PT_CAMERA_TEST = "SC32PT_test";


    public static final String MOEDL_SMART_LOCK_L11HT = "5834462077cb41fdbea80c8b071e1e24";

    public static final String HEIMAN_HS1SA = "b5db59bfd81e4f1f95dc57fdbba17931";
    public static final String HEIMAN_HS1CG = "d0e857bfd54f4a12816295db3945a421";
    public static final String HEIMAN_HS1CA = "1ccaa94c49a84abaa9e38687913947ba";
    /**环境侦测*/
    public static final String HEIMAN_HS1HT = "b467083cfc864f5e826459e5d8ea6079";
    public static final String HEIMAN_HS1EB = "987b1869e4944218aa0034750d4ac585";
    /**水浸检测器*/
    public static final String HEIMAN_HS1WL = "2f077707a13f4120846e0775df7e2efe";

    public static final String MODEL_ZENLAVEX_COCO = "2a9131f335684966a86c54ca784520d7";


    /**币语旧款灯路模块-开关路模块*/
    public static final String MODEL_S30 = "62f1da0474434509923b2dc947a0f14c";
    /**
     * A hex id, whereas Model.S31 holds the readable S31; the two never compare equal.
     */
    public static final String MODEL_S31 = "e08553a4ac694effbee945307655d9dc";
    /**币语开灯模块*/
    public static final String MODEL_S30C = "98431e8c9e834776b414a40b2d8ddefb";

    /**
     * These two variants and MODEL_S30C are three distinct ids, so covering all of them takes
     * three comparisons.
     */
    public static final String MODEL_S30C_CHINATELECOM = "04aa419575be4714a853a82be3f22035";
    public static final String MODEL_S30C_HUAWEI = "6e269db61b8345069a5dc8783c3b7093";

    /**天琴 单色灯*/
    public static final String MODEL_SKY_SINGLE_LIGHT = "cdf36cb86b964b47855f0c188d79dbdf";
    /**
     * MODEL_SKY_SINGLE_LIGHT and its three numbered variants are four distinct ids.
     */
    public static final String MODEL_SKY_SINGLE_LIGHT1 = "1f7c51362dee4578bca9bd53d64a06fd";
    public static final String MODEL_SKY_SINGLE_LIGHT2 = "a9259fc37aad447ea6633a23f07bec7b";
    public static final String MODEL_SKY_SINGLE_LIGHT3 = "68c8441256624539bb71c10e0b8a0402";
    /**
     * 天琴 rgbw灯
     */
    public static final String MODEL_RGBW = "e1b7b3a1a82b4beda41481a3943d941d";
    /**
     * Initialised from MODEL_RGBW, so it is the same interned string constant and compares equal
     * to it with both equals and ==.
     */
    public static final String MODEL_SKY_RGBW = MODEL_RGBW;
    /**
     * modbus多联新风机(485新风)
     */
    public static final String AIR_MASTER_MAX_XINFENG = "8d7a7fbdfc1d4edbbe18d57c3e902ba0";
}
