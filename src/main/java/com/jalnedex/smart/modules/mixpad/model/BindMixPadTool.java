/*
 * Drives MixPad onboarding from a scanned QR code: the code is queried first, and the reply picks
 * one of three paths. An outdated MixPad ends at once with a message and code 8888. A MixPad with
 * no family is bound as a gateway into the current family. A MixPad that already has a family
 * makes the user join it as admin, then switches to it and registers it with HomeModel. Every
 * outcome reaches the one OnResultListener, which gets a success code or the service's failure
 * code.
 */
package com.jalnedex.smart.modules.mixpad.model;

import android.content.Context;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.JoinFamilyAsAdmin;
import com.zenlavex.homemate.model.gateway.GatewayBinding;
import com.zenlavex.homemate.model.qrcode.QueryQRCodeInfo;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindMixPadTool {
    /**
     * callBack may be null, and each step checks it before reporting; a nonzero query result is
     * passed through unchanged with null data.
     */
    public void getMixPadQrCodeTokenInfo(Context context,String qrCode,OnResultListener callBack){
        new QueryQRCodeInfo() {
            @Override
            public void onQueryQRCodeInfoResult(int result, String mixpadId, Family family, boolean isMixpadUpgrade) {
                if(result==0){
                    // The upgrade flag is tested before the family, so an outdated MixPad is never
                    // bound or joined.
                    if(isMixpadUpgrade){
                        if(callBack!=null) callBack.onResult("mixPad版本过低,需要升级。",8888);
                        return;
                    }
                    if(family==null){
                        LogUtils.e(BindMixPadTool.class.getSimpleName(),"绑定mixpad");
                        bindMixPad(context,mixpadId,callBack);
                    }else{
                        LogUtils.e(BindMixPadTool.class.getSimpleName(),"添加家庭");
                        addMixPadFamily(context,family,callBack);
                    }
                }else{
                    if (callBack!=null) callBack.onResult(null,result);
                }
            }
        }.queryQRCodeInfo(UserCache.getCurrentUserId(context),qrCode);
    }
    private void bindMixPad(Context context,String mixpadId,OnResultListener callBack){
        new GatewayBinding(context) {
            @Override
            public void onBindResult(String deviceId, long areaId, int result) {
                // Only failures are reported here; a zero result is left to onBindSuccess or
                // onDeviceBound, which carry the data.
                if(result!=0){
                    if(callBack!=null) callBack.onResult(null,result);
                }
            }

            @Override
            public void onDeviceBound(Family family, int result) {
                if(callBack!=null) callBack.onResult(family,result);
            }

            @Override
            public void onBindSuccess(Gateway gateway, UserGatewayBind userGatewayBind, Device device, List<Device> devices, List<DeviceStatus> deviceStatuses) {
                // Packs the bind outputs into a map keyed by simple class name, so the listener
                // reads them back with the keys "Gateway", "UserGatewayBind", "Device" and "List";
                // deviceStatuses is not put in the map.
                Map<String,Object> result=new HashMap<>();
                result.put(Gateway.class.getSimpleName(),gateway);
                result.put(UserGatewayBind.class.getSimpleName(),userGatewayBind);
                result.put(Device.class.getSimpleName(),device);
                result.put(List.class.getSimpleName(),devices);
                if(callBack!=null) callBack.onResult(result,0);
            }
        }.bind(mixpadId, FamilyManager.getCurrentFamilyId());
    }
    private void addMixPadFamily(Context context,Family family,OnResultListener<String> callBack){
        new JoinFamilyAsAdmin(){

            @Override
            public void onJoinFamilyAsAdminResult(BaseEvent event) {
                LogUtils.e(BindMixPadTool.class.getSimpleName(),"添加家庭结果:"+ GsonUtils.toJsonString(event));
                // On success the switch and the registration both start without waiting for each
                // other; only the switch reports back through callBack, and the registration's
                // outcome is ignored.
                if(event.isSuccess()){
                    //切换到扫描的家庭
                    switchFamily(context,family,callBack);
                    //将添加的家庭添加到realink中
                    addJalnedexFamily(context,family);
                }else if(callBack!=null) callBack.onResult(null,event.getResult());
            }
        }.joinFamilyAsAdmin(UserCache.getCurrentUserId(context),family.getFamilyId());
    }
    private void switchFamily(Context context,Family family,OnResultListener callback){
        // Switch sends the cached user name and the MD5 of the password kept at login.
        FamilyApi.switchFamilyByMd5Password(UserCache.getCurrentUserName(context),
                UserCache.getMd5Password(context, UserCache.getCurrentUserName(context)),
                family.getFamilyId(), new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseEvent) {
                        // On success the family is set in HomeMateManager, its ID is cached under
                        // "homeIdHomeMate", and a sticky SELECT FamilyEvent is posted before
                        // callback hears 9999, so subscribers that register later still receive
                        // the selection.
                        if(baseEvent.getResult()==0){
                            HomeMateManager.getInstance().setCurrentFamily(family);
                            BaseCache.putString("homeIdHomeMate",family.getFamilyId());
                            //通知
                            FamilyEvent event = new FamilyEvent(EnumConstants.ActionType.SELECT);
                            event.setData(family);
                            EventBus.getDefault().postSticky(event);
                            if(callback!=null) callback.onResult(null,9999);
                        }else{
                            if(callback!=null) callback.onResult(null,baseEvent.getResult());
                        }
                    }
                });
    }
    /**
     * Creates a family in HomeModel with the same name and ID for the current user; both callbacks
     * are empty, so its success and failure are silent.
     */
    private void addJalnedexFamily(Context context,Family family){
        String uid=UserCache.getCurrentUserId(context);
        new HomeModel().createJalnedexFamily(family.getFamilyName(), family.getFamilyId(), uid, new OnResultCallBack<String>() {
            @Override
            public void onResult(String resultBean) {}
            @Override
            public void onFailed(String errMsg) {}
        });
    }
}
