package com.zenlavex.homemate.camera.danale;

/**
 * danale 摄像机相关 静态常量 以及静态变量
 */

public class DanaleConstant {


    /**
     * 视频录像文件 相关参数
     */
    public static final String RECORD_DATA_TYPE = "data_type";            // 数据类型
    /**
     * sd卡信息 相关数据
     */
    public static boolean hadFormatSDCard = false;

    public static final int TOKEN_ORVERDUE_ERROR_CODE = 1005 ;  // token 超时 错误码

    public static final int DEVICE_HAD_NOT_BIND_ERROR_CODE = 5007 ;  // 设备没有绑定 错误码

    public static final int MAX_LOGIN_COUNT = 2 ;  // 最大登录次数
}
