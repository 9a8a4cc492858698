/*
 * Small view and identity helpers. Two methods inflate an empty-state view from different layouts,
 * using the given drawable resource as the image background and showing the message. getDeviceId
 * returns an identifier kept in BaseCache under "uuidDeviceId".
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.jalnedex.smart.helper.R;

import java.util.UUID;

public class Utils {

    public static View getEmptyView(Context context,int res,String msg){
        View emptyView = View.inflate(context, R.layout.layout_empty_view,null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        iv_empty.setBackgroundResource(res);
        tv_empty_tip.setText(msg);
        return  emptyView;
    }

    public static View getTopEmptyView(Context context,int res,String msg){
        View emptyView = View.inflate(context, R.layout.layout_empty_top_view,null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        iv_empty.setBackgroundResource(res);
        tv_empty_tip.setText(msg);
        return  emptyView;
    }


    public static String getDeviceId(){
        String uuid =  BaseCache.getString("uuidDeviceId");
        if(TextUtils.isEmpty(uuid)){
            // Generated only when nothing is stored: the first 15 characters of a random UUID
            // string, which include two hyphens.
            uuid = UUID.randomUUID().toString().substring(0, 15);
        }
        // Written back on each call, so later calls return the same value as long as the cache
        // keeps it.
        BaseCache.putString("uuidDeviceId",uuid);
        return uuid;
    }
}
