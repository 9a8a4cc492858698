/*
 * Integer codes 0 to 7, one per camera channel kind by vendor and model. The values are
 * consecutive and distinct, so each code names exactly one kind.
 */
package com.zenlavex.homemate.data;

/**
 * 普通摄像头通道
 */
public class CameraType {
    public static final int CAMERA_530 = 0;//本地（小蚁）
    public static final int YS_NO_YUNTAI = 1;//萤石无云台
    public static final int YS_YUNTAI = 2;//萤石有云台
    public static final int DANALE_CAMERA = 3;//丹拿摄像头
    public static final int DANA_CRADLE_CAMERA = 4;//丹拿摇篮摄像头
    public static final int DANALE_SC30PT_CAMERA = 5;//丹拿SC30PT摄像头
    public static final int DANALE_SC12_CAMERA = 6;//丹拿SC12专用摄像头
    public static final int DANALE_SC32PT_CAMERA = 7;//丹拿SC32PT专用摄像头
}
