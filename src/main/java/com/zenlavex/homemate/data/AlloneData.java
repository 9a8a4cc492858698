/*
 * Groups a remote's key data into four collections plus a hasNumber flag. Library keys and learned
 * keys are each split into a fid-keyed map for main-screen keys and a list for the rest. Each
 * setter stores the reference it is given without copying, so later changes made by the caller
 * show through.
 */
package com.zenlavex.homemate.data;

import com.seldeno.app.data.IrData;
import com.zenlavex.homemate.bo.KKIr;

import java.util.HashMap;
import java.util.List;

/**
 * 小方遥控器按键数据：主界面按键（按fid）、其他按键、学习的按键、是否有数字键
 */
public class AlloneData {

    /**
     * 是否有数字键
     */
    private boolean hasNumber;
    /**
     * 码库中不在主界面上的按键
     */
    private List<IrData.IrKey> irKeys;
    /**
     * 码库中主界面上的按键，key为fid
     */
    private HashMap<Integer, IrData.IrKey> keyHashMap;
    /**
     * 学习的不在主界面上的按键
     */
    private List<KKIr> irLearnKeys;
    /**
     * 学习的主界面上的按键，key为fid
     */
    private HashMap<Integer, KKIr> keyLearnHashMap;

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public void setIrKeys(List<IrData.IrKey> irKeys) {
        this.irKeys = irKeys;
    }

    public void setKeyHashMap(HashMap<Integer, IrData.IrKey> keyHashMap) {
        this.keyHashMap = keyHashMap;
    }

    public void setIrLearnKeys(List<KKIr> irLearnKeys) {
        this.irLearnKeys = irLearnKeys;
    }

    public void setKeyLearnHashMap(HashMap<Integer, KKIr> keyLearnHashMap) {
        this.keyLearnHashMap = keyLearnHashMap;
    }
}
