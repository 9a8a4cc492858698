package com.zenlavex.homemate.data;

/**
 * 烘干衣架
 * */
public class ClotheshorseType {
    /**
     * These three are static but not final, so any code can reassign them. AO_KE is 0, the default
     * of an int field.
     */
    public static int OU_JIA = 1;//烘干衣架
    public static int LIANG_BA = 2;//凉霸
    public static int AO_KE = 0;//烘干衣架

    /**烘干衣架*/
    public static final int LIGHTING_CTRL_OPEN = 1;//照明打开
    /**
     * Codes 1-8 pair up, with odd for open and even for close. Codes 9 and 10 drive the motor, and
     * 11 has only a close code.
     */
    public static final int LIGHTING_CTRL_CLOSE = 2;//照明闭合
    public static final int STERILIZING_CTRL_OPEN = 3;//消毒打开
    public static final int STERILIZING_CTRL_CLOSE = 4;//消毒闭合
    public static final int WINDDRYINGCTRL_OPEN = 5;//风干打开
    public static final int WINDDRYING_CTRL_CLOSE = 6;//风干闭合
    public static final int HEATDRYING_CTRL_OPEN = 7;//烘干打开
    public static final int HEATDRYING_CTRL_CLOSE = 8;//烘干闭合
    public static final int MOTOR_CTRL_UP= 9;//电机上升
    public static final int MOTOR_CTRL_DOWN = 10;//电机下降
    public static final int MAIN_SWITCH_CTRL_CLOSE = 11;//总电源闭合

}
