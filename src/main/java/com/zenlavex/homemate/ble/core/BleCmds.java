package com.zenlavex.homemate.ble.core;

/**
 * @Description BLE 模块常用指令
 */
public class BleCmds {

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
    static FrameCmd CMD_17 = new FrameCmd(0x11, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_90 = new FrameCmd(0x5a, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);


    // 可复用的指令帧，cmd 由 withCmd 设置
    static FrameCmd CMD_161 = new FrameCmd(0xa1, FrameCmd.ACK_REQUIRE_OFF, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_170 = new FrameCmd(0xaa, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_241 = new FrameCmd(0xf1, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_242 = new FrameCmd(0xf2, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);
    static FrameCmd CMD_243 = new FrameCmd(0xf3, FrameCmd.ACK_REQUIRE_ON, FrameCmd.ACK_FLAG_OFF, 0x00);


    public static FrameCmd getCmd10() {
        return CMD_10;
    }

    public static FrameCmd getCmd2() {
        return CMD_8;
    }

    public static FrameCmd getCmd12() {
        return CMD_12;
    }

    public static FrameCmd getCmd90() {
        return CMD_90;
    }

    public static FrameCmd getCmd11() {
        return CMD_11;
    }

    public static FrameCmd getCmd9() {
        return CMD_9;
    }

    public static FrameCmd getCmd5() {
        return CMD_5;
    }

    public static FrameCmd getCmd170() {
        return CMD_170;
    }

    public static FrameCmd getCmd1() {
        return CMD_1;
    }

    public static FrameCmd getCmd4() {
        return CMD_4;
    }

    public static FrameCmd getCmd6() {
        return CMD_6;
    }

    public static FrameCmd getCmd7() {
        return CMD_7;
    }

    public static FrameCmd getCmd15() {
        return CMD_15;
    }

    public static FrameCmd getCmd13() {
        return CMD_13;
    }

    public static FrameCmd getCmd14() {
        return CMD_14;
    }

    public static FrameCmd getCmd241() {
        return CMD_241;
    }

    public static FrameCmd getCmd243() {
        return CMD_243;
    }

    public static FrameCmd getCmd3() {
        return CMD_3;
    }

    public static FrameCmd getCmd242() {
        return CMD_242;
    }

    public static FrameCmd getCmd17() {
        return CMD_17;
    }

    public static FrameCmd getCmd22() {
        return CMD_2;
    }

    public static FrameCmd withCmd(int cmd) {
        CMD_161.setCmd(cmd);
        return CMD_161;
    }
}
