/*
 * Holds the integer codes used to tell the app's server requests apart, each labelled by its own
 * comment.
 */
package com.jalnedex.smart.base;

/**
 * The 28 values are all different and grouped by tens by subject: the 10s, 20s and 30s for binding
 * and identity, 40 to 44 for the project, area, building, unit and house hierarchy, 50 for the
 * user, 60 to 67 for content lists, 70 for faces, 80 to 83 for access control and 90 to 93 for the
 * home page. A new code needs a number not already taken.
 */
public abstract class BaseModel {

    // 身份认证
    public static final int REQUEST_IDENTITY = 30;
    // 获取车辆列表
    public static final int REQUEST_CARS = 11;
    // 获取房屋列表
    public static final int REQUEST_HOUSES = 44;
    // 获取车辆绑定认证
    public static final int REQUEST_CAR_IDENTIFIES = 10;
    // 获取房屋绑定认证
    public static final int REQUEST_HOUSE_IDENTIFIES = 20;
    // 获取房主绑定房屋列表
    public static final int REQUEST_OWNER_HOUSES = 21;
    // 获取小区列表
    public static final int REQUEST_PROJECTS = 40;
    // 获取片区列表
    public static final int REQUEST_AREAS = 41;
    // 获取楼栋列表
    public static final int REQUEST_BUILDINGS = 42;
    // 获取单元列表
    public static final int REQUEST_UNITS = 43;
    // 获取用户信息
    public static final int REQUEST_USER_INFO = 50;
    // 获取广告列表
    public static final int REQUEST_ADVERTISEMENTS = 60;
    // 获取文章列表
    public static final int REQUEST_ARTICLES = 61;
    // 获取社区公告列表
    public static final int REQUEST_SOCIAL_NOTICES = 62;
    // 获取设备报警列表
    public static final int REQUEST_DEVICE_ALERTS = 63;
    // 获取消息通知列表
    public static final int REQUEST_MESSAGE_NOTICES = 64;
    // 查看社区圈列表
    public static final int REQUEST_CLUBS = 65;
    // 获取新闻列表
    public static final int REQUEST_NEWS = 66;
    // 获取资源列表
    public static final int REQUEST_WEB_SERVICES = 67;
    // 人脸资源列表
    public static final int REQUEST_FACE_MATERIALS = 70;
    // 通行链路列表
    public static final int REQUEST_PASSAGE_LINKS = 80;
    // 门禁控制列表
    public static final int REQUEST_DOOR_LOCKS = 81;
    // 门禁列表
    public static final int REQUEST_GATE_DEVICES = 82;
    // 用户权限列表
    public static final int REQUEST_USER_PERMISSION = 83;
    // 首页-天气信息
    public static final int REQUEST_WEATHER = 90;
    // 首页-空气指数
    public static final int REQUEST_AIR_QUALITY = 91;
    // 首页-地理位置
    public static final int REQUEST_GEOGRAPHY = 92;
    // 首页-高德天气
    public static final int REQUEST_WEATHER_AMAP = 93;
}
