/*
 * Maps a numeric connection type from 1 to 4 to a localized name and to a list of device type
 * codes. Any other value gives an empty string or an empty list.
 */
package com.jalnedex.smart.modules.device.model;

import android.content.Context;

import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.List;

public class ControlBox485Util {


    public static String getConnectTypeNameByType(int connectType){
        String name ="";
        // Uses the application singleton instead of a caller-supplied Context, so no Context
        // parameter is needed.
        Context context = MyApplication.getInstance();
        switch (connectType){
            case 1:
                name = context.getString(R.string.type_ac);
                break;
            case 2:
                name = context.getString(R.string.type_fresh_air);
                break;
            case 3:
                name = context.getString(R.string.type_heater);
                break;
            case 4:
                name = context.getString(R.string.type_floor_heating);
                break;
        }
        return name;
    }
    /**
     * A new list is built on each call. Type 1 yields two codes, 142 then 140, and types 2, 3 and
     * 4 yield one code each.
     */
    public static List<Integer> getDeviceTypeByConnectType(int connectType){
        List<Integer> _list = new ArrayList<Integer>();
        switch (connectType){
            case 1:
                //空调
                _list.add(142);
                _list.add(140);
                break;
            case 2:
                //新风
                _list.add(108);
                break;
            case 3:
                _list.add(147);
                break;
            case 4:
                //地暖
                _list.add(112);
                break;
        }
        return _list;
    }

}
