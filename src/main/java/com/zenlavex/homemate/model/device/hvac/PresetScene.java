/*
 * Names the values 0 to 3 that HVACModeControl's mode argument branches on.
 */
package com.zenlavex.homemate.model.device.hvac;

public class PresetScene {

    public static final int PRESET_SCENE_AUTO_MODEL = 0;//自动模式
    public static final int PRESET_SCENE_SLEEP_MODEL = 1;//睡眠模式
    public static final int PRESET_SCENE_ALL_ON_MODEL = 2; //全开模式
    public static final int PRESET_SCENE_ALL_OFF_MODEL = 3;//全关模式
}
