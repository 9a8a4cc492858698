/*
 * Flag codes for multi-key switch models; 0x05 covers several two-key and three-key models.
 */
package com.zenlavex.homemate.constant;

public class SwitchDeviceFlag {

    /** 西门子两键、三键,小动两键三键,万事达3键 */
    public static final int MIX_SWITCH = 0x05;

    /** 西门子六键 */
    public static final int MIX_SWITCH_SIX = 0x07;

    public static final int SWITCH_ELVES = 0x06;


}
