/*
 * Stores three per-uid values through the inherited BaseCache helpers: a found-device flag, a
 * comma-separated list of scene ids to show, and an integer tag overload value. Each key is built
 * by getKey from the uid and one of the public key constants.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description:自动化上报 场景缓存key
 */
public class DistributionCache extends BaseCache{

    public static final String dataShowKey = "distribution_data_show";
    public static final String tagOverloadKey = "distribution_tag_overload";
    public static final String findDeviceKey = "distribution_find_device";

    /**
     * Defaults to false until setFindDevice is called for this uid; nothing in this class resets
     * it to false.
     */
    public static boolean isFindDevice(String uid){
        return getBoolean(getKey(uid,findDeviceKey),false);
    }
    public static void setFindDevice(String uid){

        putBoolean(getKey(uid,findDeviceKey),true);
    }

    public static  List<String> getDataShow(String uid){
        String scenes = getString(getKey(uid,dataShowKey), null);
        List<String> scenesList = new ArrayList<String>();
        if(!TextUtils.isEmpty(scenes)){
            // An absent or empty value gives an empty list; otherwise "a,b" yields ["a", "b"], and
            // trailing empty entries are dropped by split.
            Collections.addAll(scenesList, scenes.split(","));
        }
        return scenesList;
    }

    public static void  saveDataShow(String uid,String sceneIds){
        putString(getKey(uid,dataShowKey),sceneIds);
    }


    public static int getTagOverload(String uid){
        return getInt(getKey(uid,tagOverloadKey));
    }

    public static void  saveTagOverload(String uid,int tagOverload){
        putInt(getKey(uid,tagOverloadKey),tagOverload);
    }


}
