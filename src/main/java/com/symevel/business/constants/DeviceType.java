package com.symevel.business.constants;

/**
* define device type List
*
* */
public class DeviceType {
    /**
     * The number in each comment is the constant's ordinal, and Appliances, Gateway and Screen
     * follow as 28, 29 and 30. Inserting or reordering entries shifts every later ordinal.
     */
    public enum DeviceParentCode {
        Switch, //  0	智能开关
        Switch_Wireless, //  1 三键无线开关，四键无线开关，六键无线开关都属于无线开关
        Voice, //  2	智能音箱
        Plug, //  3	智能插座
        Curtain, //  4	智能窗帘（含机器人等）
        Scene, //  5	情景面板设备
        Air_Breaker, //  6	智能空开
        Light, //  7	智能灯泡
        Sensor, //  8	传感器（含继电器等）
        // 情景面板
        ScenePanel,//  9 四键副屏
        SixScenePanel, //  10 六键情景主板
        SixWirelessSwitch, //  11 六键无线开关
        ColorLight, //  12 彩光灯
        ColorTempLight, //  13 光色温灯
        Sensor_Record, //  14 录制式有线传感器
        GateLock, //	15	智能门锁
        Camera, //  16 摄像头
        DoorBell, //  17  门铃
        Environment, //   18  空气盒子
        Air_Cleaner, //	 19  空气净化器
        Music,  //    20  音乐播放器
        AirCondition, //	 21  中央空调
        FreshAir, //	 22  新风系统
        FloorHeating, //	 23  地暖
        ModBusControl, // 24  MODbus控制设备
        Humidifier, //	 25  加湿器
        Water_Purifier,//	 26  净水器
        Health, //  27 智能睡眠仪
        Appliances,
        Gateway,// 网关
        Screen;// 面板

        /**
         * Gives the same result as the default, the constant name such as "Switch_Wireless", so
         * renaming a constant changes this text.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
