/*
 * Builds one remote-control binding for a key on a device, sends it through DeviceApi, and then
 * registers a listener for the bind report. Both the send result and the report are only logged,
 * so callers get no outcome back.
 */
package com.jalnedex.smart.modules.mixpad.model;

import android.text.TextUtils;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoteBindUtil {
    public static void addRemoteBind(String deviceId, String keyNo, String bindedSceneId, String bindedDevId){
        List<RemoteBind> remoteBinds = new ArrayList<>();
        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setDeviceId(deviceId);
        remoteBind.setKeyAction(0);
        // A bound device wins over a scene when both IDs are set: the device path sends "off", and
        // the scene path sends "scene control" with value1 of 2. If both IDs are empty, only the
        // device ID and key action 0 are sent.
        if (!TextUtils.isEmpty(bindedDevId)){
            remoteBind.setItemId(1);
            remoteBind.setBindedDeviceId(bindedDevId);
            // keyNo is parsed only inside a branch; a null or non-numeric keyNo there throws
            // NumberFormatException before anything is sent.
            remoteBind.setKeyNo(Integer.parseInt(keyNo));
            remoteBind.setCommand("off");
        }else if (!TextUtils.isEmpty(bindedSceneId)){
            remoteBind.setBindedDeviceId(bindedSceneId);
            remoteBind.setItemId(1);
            remoteBind.setKeyNo(Integer.parseInt(keyNo));
            remoteBind.setValue1(2);
            remoteBind.setCommand("scene control");
        }
        remoteBinds.add(remoteBind);
        DeviceApi.addRemoteBind(deviceId,"设备uid",remoteBinds,new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()){
                    MyLogger.jLog().d("添加遥控器绑定成功");
                }else{
                    MyLogger.jLog().d("添加遥控器绑定失败" + baseEvent.getResult());
                }
            }
        });
        // Runs right after the send is queued rather than in its callback, so every call of
        // addRemoteBind registers another report listener.
        addRemoteBindReport();
    }

    /**
     * 监听遥控器绑定结果
     */
    public static void addRemoteBindReport(){
        DeviceApi.addRemoteBindReport(new OnRemoteBindFinishListener() {
            @Override
            public void onRemoteBindFinish(String device, boolean isFinish, int resultResult, List<RemoteBind> bindedRemotes, List<BindFail> bindFails) {
                if (resultResult == 0){
                    MyLogger.jLog().d("成功数量="+(bindedRemotes !=null ?bindedRemotes.size():0));
                }else{
                    MyLogger.jLog().d("失败数量=" + (bindFails == null ? 0 :bindFails.size()) + "  result="+resultResult);
                }
            }
        });
    }
}
