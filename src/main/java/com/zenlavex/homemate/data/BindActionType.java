/*
 * Defines integer codes for the contexts where devices are bound to actions, plus limits on group
 * members and bound devices. Static predicates decide, per context, whether a toggle action is
 * allowed, whether a preview must be finished, and whether the opposite action is used.
 */
package com.zenlavex.homemate.data;

/**
 * 绑定动作类型
 */
public class BindActionType {

    public static final int TIMING = 0;
    public static final int COUNTDOWN = 1;
    public static final int SCENE = 2;
    public static final int LINKAGE = 3;
    public static final int REMOTE = 4;
    public static final int COMMON = 5;
    public static final int SET_WIDGET = 6;
    public static final int BIND_SECURITY = 7;
    public static final int BIND_MUSIC = 8;
    public static final int BIND_AUTOMATIC = 9;
    public static final int SELECT_GROUP_MEMBER = 10;

    public static final int MAX_GROUP_MEMBER = 50;
    /**
     * 最多绑定16个设备（按钮）
     */
    public static final int MAX_BIND_COUNT = 16;
    public static final int BIND_MODE = 9;

    /**
     * 是否支持翻转动作
     */
    public static boolean isSupportToggle(int type) {
        // Only timing, countdown and scene rule out toggle. Every other code returns true,
        // including values not defined here.
        return type != TIMING && type != COUNTDOWN && type != SCENE;
    }

    /**
     * 选中设备后是否需要完成预选动作生成预览图，
     */
    public static boolean isNeedFinishPreview(int type) {
        return type != SCENE && type != LINKAGE;
    }

    /**
     * 定时和倒计时使用相反动作
     */
    public static boolean isOppositeAction(int type) {
        return type == TIMING || type == COUNTDOWN;
    }

    /**
     * 遥控绑定默认使用相反动作
     */
    public static boolean isOppositeDefaultAction(int type) {
        return type == REMOTE;
    }
}
