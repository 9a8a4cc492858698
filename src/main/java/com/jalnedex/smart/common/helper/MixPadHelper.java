/*
 * Holds one process-wide list of selected devices, created through the holder class on the first
 * getInstance call; addDeviceList appends to it and clear empties it.
 */
package com.jalnedex.smart.common.helper;

import com.zenlavex.homemate.bo.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能平板帮助类
 *
 */
public class MixPadHelper {

    private static final String TAG = MixPadHelper.class.getSimpleName();

    private List<Device> selectDeviceList;


    public void clear(){
        selectDeviceList.clear();
    }

    private MixPadHelper() {
        selectDeviceList = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made by callers alter the shared selection.
     */
    public List<Device> getSelectDeviceList() {
        return selectDeviceList;
    }

    /**
     * Duplicates are kept and a null list is ignored.
     */
    public void addDeviceList(List<Device> devices){
        if(devices != null){
            selectDeviceList.addAll(devices);
        }
    }

    private static class SingletonHolder {
        private static final MixPadHelper INSTANCE = new MixPadHelper();


    }

    public static MixPadHelper getInstance() {
        return MixPadHelper.SingletonHolder.INSTANCE;
    }
}
