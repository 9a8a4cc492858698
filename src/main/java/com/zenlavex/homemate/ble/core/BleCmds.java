/*
 * Registry of preset FrameCmd frames for the BLE module. Each getter returns one shared static
 * frame whose cmd equals the decimal number in its field name, so callers reuse the same object
 * instead of building one. Every preset asks for an ACK with ackFlag off and fcmd 0, except the
 * reusable CMD_161 frame, whose cmd withCmd rewrites on each call.
 */
package com.zenlavex.homemate.ble.core;

/**
 * @Description BLE 模块常用指令
 */
public class BleCmds {

    /**
     * The arguments are cmd, ackRequire, ackFlag and fcmd, and encryptKey keeps FrameCmd's default
     * of 0. The fields are static but not final, so code in this package can replace a preset.
     */
    static FrameCmd CMD_1 = new FrameCmd(0x1, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_2 = new FrameCmd(0x2, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_3 = new FrameCmd(0x3, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_4 = new FrameCmd(0x4, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_5 = new FrameCmd(0x5, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_6 = new FrameCmd(0x6, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_7 = new FrameCmd(0x7, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_8 = new FrameCmd(0x8, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_9 = new FrameCmd(0x9, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_10 = new FrameCmd(0xa, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_11 = new FrameCmd(0xb, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_12 = new FrameCmd(0xc, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_13 = new FrameCmd(0xd, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_14 = new FrameCmd(0xe, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_15 = new FrameCmd(0xf, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    /**
     * 0x11 is 17 in decimal; there is no preset for 0x10.
     */
    static FrameCmd CMD_17 = new FrameCmd(0x11, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_90 = new FrameCmd(0x5a, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);


    // 可复用的指令帧，cmd 由 withCmd 设置
    static FrameCmd CMD_161 = new FrameCmd(0xa1, FrameCmd.ACK_REQUIRE_OFF, FrameCmd.ACK_FLAG_OFF, 0x00);
    /**
     * 0xaa is 170, and 0xf1 to 0xf3 below are 241 to 243, matching the field names.
     */
    static FrameCmd CMD_170 = new FrameCmd(0xaa, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_241 = new FrameCmd(0xf1, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_242 = new FrameCmd(0xf2, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_243 = new FrameCmd(0xf3, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);


    /**
     * Getters return the shared instance itself, so a setter called on the result changes that
     * frame for every later caller.
     */
    public static FrameCmd getAddIdentifyInfoCmd() {
        return CMD_10;
    }

    public static FrameCmd getDeleteUserCmd() {
        return CMD_8;
    }

    public static FrameCmd getCancelFingerInputCmd() {
        return CMD_12;
    }

    public static FrameCmd getResetCmd() {
        return CMD_90;
    }

    public static FrameCmd getDeleteIdentifyInfoCmd() {
        return CMD_11;
    }

    public static FrameCmd getAddUserCmd() {
        return CMD_9;
    }

    public static FrameCmd getDeviceJoinCmd() {
        return CMD_5;
    }

    public static FrameCmd getHandShakeCmd() {
        return CMD_170;
    }

    public static FrameCmd getRequestKeyCmd() {
        return CMD_1;
    }

    public static FrameCmd getQueryDeviceInfoCmd() {
        return CMD_4;
    }

    public static FrameCmd getQueryJoinStatusCmd() {
        return CMD_6;
    }

    public static FrameCmd getQueryMemberInfoCmd() {
        return CMD_7;
    }

    public static FrameCmd getReadRecordCmd() {
        return CMD_15;
    }

    public static FrameCmd getAppCommonCmd() {
        return CMD_13;
    }

    public static FrameCmd getUserSyncCmd() {
        return CMD_14;
    }

    public static FrameCmd getOtaStartCmd() {
        return CMD_241;
    }

    public static FrameCmd getOtaStopCmd() {
        return CMD_243;
    }

    public static FrameCmd getTimeSyncCmd() {
        return CMD_3;
    }

    public static FrameCmd getFirmwareUploadCmd() {
        return CMD_242;
    }

    /**
     * Named after its code rather than an action; returns the 0x11 frame.
     */
    public static FrameCmd getCmd17() {
        return CMD_17;
    }

    public static FrameCmd getUserIdentifyCmd() {
        return CMD_2;
    }

    /**
     * Writes cmd into the single CMD_161 frame and returns it, so every call yields the same
     * object. After withCmd(0x20) and then withCmd(0x21), both references see 0x21. This frame is
     * built with ackRequire off, unlike the other presets.
     */
    public static FrameCmd withCmd(int cmd) {
        CMD_161.setCmd(cmd);
        return CMD_161;
    }
}
