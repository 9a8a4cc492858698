/*
 * Tells a device on a gateway to enter or leave modbus configuration mode, using command 348. Each
 * request's serial is saved in a map under an open key or a close key. When BaseRequest delivers a
 * success or failure event, the serial shows which operation it belongs to. modBusConfigResult
 * gets the result (0 on success, the event's code on failure) and the operation, 1 for open and 2
 * for close. An event whose serial is in neither list produces no call.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Profile;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知设备进入/退出 modBus配置模式
 */
public class ModBusConfigRequest extends BaseRequest {

    private static final String CONFIG_REQUEST_OPEN = "request_open";
    private static final String CONFIG_REQUEST_CLOSE = "request_close";
    /**
     * Maps the open and close keys to every serial sent for that operation. Serials are only
     * added.
     */
    private Map<String, List<Long>> serialMap = new HashMap<>();

    private String userName;

    public ModBusConfigRequest() {
        cmd = 348;
        // The user name is read once when the object is built and goes into every request after
        // that.
        userName = UserCache.getCurrentUserName(ViHomeApplication.getAppContext());
    }

    private void addOpenRequestSerial(long serial) {
        // The list is created on first use and put back into the map after each add.
        List<Long> serials = serialMap.get(CONFIG_REQUEST_OPEN);
        if (null == serials) {
            serials = new ArrayList<>();
        }
        serials.add(serial);
        serialMap.put(CONFIG_REQUEST_OPEN, serials);
    }

    private void addCloseRequestSerial(long serial) {
        List<Long> serials = serialMap.get(CONFIG_REQUEST_CLOSE);
        if (null == serials) {
            serials = new ArrayList<>();
        }
        serials.add(serial);
        serialMap.put(CONFIG_REQUEST_CLOSE, serials);
    }

    private boolean isOpenRequestResult(long serial) {
        List<Long> serials = serialMap.get(CONFIG_REQUEST_OPEN);
        // A missing or empty list means the serial is not an open request.
        if (CollectionUtils.isEmpty(serials)) {
            return false;
        }
        return serials.contains(serial);
    }

    private boolean isCloseRequestResult(long serial) {
        List<Long> serials = serialMap.get(CONFIG_REQUEST_CLOSE);
        if (CollectionUtils.isEmpty(serials)) {
            return false;
        }
        return serials.contains(serial);
    }

    /**
     * Builds the routed packet with order "search" and type "open" or "close". On any exception it
     * returns null.
     */
    private CommandRequest getRequestCmd(String uid, String modBusDeviceId, String type, Profile profile) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("uid", uid);
            json.put("deviceId", modBusDeviceId);
            json.put("order", "search");
            json.put("type", type);
            JSONObject param =null;
           // The product id, config URL and config MD5 are sent only when a profile is given.
           // Close requests always pass null.
           if(profile!=null){
               param= new JSONObject();
               param.put("productId",profile.getProductId());
               param.put("configUrl", profile.getConfigUrl());
               param.put("configMd5",profile.getConfigMd5());
            }
            // With org.json, putting a null value removes the key, so "param" is left out of the
            // packet when there is no profile.
            json.put("param",param);

            // noSerial is passed in, and the send methods read the serial from the returned
            // request afterwards.
            return RequestFactory.buildPacketWithRouting(mContext, json, 348, RequestFactory.noSerial, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        long serial = event.getSerial();
        // Open is checked before close. A serial found in neither list produces no callback.
        if (isOpenRequestResult(serial)) {
            modBusConfigResult(event.getResult(), 1);
        } else if (isCloseRequestResult(serial)) {
            modBusConfigResult(event.getResult(), 2);
        }
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        long serial = event.getSerial();
        if (isOpenRequestResult(serial)) {
            // Success always reports 0, whatever code the event carries.
            modBusConfigResult(0, 1);
        } else if (isCloseRequestResult(serial)) {
            modBusConfigResult(0, 2);
        }
    }

    /**
     * 进入配置模式请求
     *
     * @param uid           modbus所在网关uid
     * @param modBusDeviceId 待配置modbus的设备id
     */
    public void sendOpenModBusConfig(String uid, String modBusDeviceId, Profile profile) {
        CommandRequest commandRequest = getRequestCmd(uid, modBusDeviceId, "open", profile);
        // The serial is saved before sending, so even a fast reply is matched to the open
        // operation.
        addOpenRequestSerial(commandRequest.getSerial());
        doRequestAsync(mContext, ModBusConfigRequest.this, commandRequest);
    }



    /**
     * 退出配置模式请求
     *
     * @param uid           modbus所在网关uid
     * @param modBusDeviceId 待配置modbus的设备id
     */
    public void sendCloseModBusConfig(String uid, String modBusDeviceId) {
        CommandRequest commandRequest = getRequestCmd(uid, modBusDeviceId, "close",null);
        addCloseRequestSerial(commandRequest.getSerial());
        doRequestAsync(mContext, ModBusConfigRequest.this, commandRequest);
    }

    /**
     * ModBus配置结果
     *
     * @param result    0-成功
     * @param operation 1-进入配置 2-退出配置
     */
    public void modBusConfigResult(int result, int operation) {

    }
}
