/*
 * Integer codes for main-page actions, from post-login tab setup and data loading through exit,
 * location triggers, refresh and progress-view toggling. Each value from 1 to 16 is used once,
 * though not in declaration order.
 */
package com.zenlavex.homemate.data;

/**
 * 操作类型
 */
public class MainActionType {

    /**
     * 登录后初始化主页显示内容
     */
    public static final int INIT_MAIN_TAB = 1;
    /**
     * 登录后加载数据，比如房间、设备、用户信息、小U配置、硬件版本号等
     */
    public static final int LOAD_DATA = 2;
    /**
     * 用户退出App
     */
    public static final int EXIT_APP = 3;
    /**
     * 到达指定经纬度后触发Hub升级
     */
    public static final int HUB_UPGRADE = 4;
    /**
     * 到达经纬度后触发类似智能布防地理位置自动下发操作
     */
    public static final int LOCATION = 5;
    /**
     * 用户操作后触发刷新数据，比如n时间内无操作，用户下拉刷新继电器、传感器，成功新增的设备,提示语重复学习的设备
     */
    public static final int REFRESH_DATA = 6;

    /**
     * Declared between 6 and 7 but valued 9; it pairs with HIDE_HOME_PROGRESS_VIEW, one code to
     * show the home progress view and one to hide it.
     */
    public static final int SHOW_HOME_PROGRESS_VIEW = 9;

    /**
     * 10 follows the 9 above; 7 and 8 go to the constants declared next.
     */
    public static final int HIDE_HOME_PROGRESS_VIEW = 10;

    /**
     * 刷新最新消息数据
     */
    public static final int REFRESH_LATEST_MESSAGE_DATA = 7;
    /**
     * 退出账号
     */
    public static final int EXIT_ACCOUNT = 8;
    /**
     * 通知主页登录成功
     */
    public static final int LOGIN_FINISH = 11;
    /**
     * 通知主页家庭信息改变
     */
    public static final int FAMILY_CHANGED = 12;
    /**
     * 提示设备归属中国电信
     */
    public static final int TYPE_SHOW_CHINATELECOM_DIALOG = 13;

    /*** 判断定位权限申请，申请定位 请求code*/
    public static final int REQUEST_LOCATION_PERMISSION = 14;

    /**
     * 检测位置触发联动
     */
    public static final int CHECK_LOCATION_LINKAGE = 15;

    /**
     * socket异常
     */
    public static final int SOCKET_EXCEPTION = 16;

}
