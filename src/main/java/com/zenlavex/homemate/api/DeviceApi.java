/*
 * Static facade over the device request models. Each call builds a model with the context
 * inherited from ZenlavexApi, attaches the caller's listener and starts the request, so results
 * arrive later through that listener, not as a return value. Several models are anonymous
 * subclasses with empty result callbacks, which leaves the listener as the only way out. The
 * single-bind Ember variants wrap the listener to pull the bind or bind id from an
 * NRemoteBindEvent. New-device reporting keeps one NewDevice across calls, and the danale token
 * request goes through the model's shared instance.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.model.DeleteDevice;
import com.zenlavex.homemate.model.DeviceSearch;
import com.zenlavex.homemate.model.ModifyDevice;
import com.zenlavex.homemate.model.NewDevice;
import com.zenlavex.homemate.model.NewSecurityRequest;
import com.zenlavex.homemate.model.bind.remote.AddRemoteBind;
import com.zenlavex.homemate.model.bind.remote.DeleteRemoteBind;
import com.zenlavex.homemate.model.bind.remote.ModifyRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NAddRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NDeleteRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NModifyRemoteBind;
import com.zenlavex.homemate.model.bind.remote.RemoteBindReport;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.danale.DanaleGetTokenModel;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备接口
 */
public class DeviceApi extends ZenlavexApi {

    /**
     * 新设备入网监听，开始和停止用同一个实例
     */
    private static NewDevice newDevice;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DeviceApi() {
    }

    /**
     * 设备控制
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param order             控制命令
     * @param delayTime         延迟时间
     * @param eventDataListener 返回结果监听
     */
    public static void controlDevice(String userName, String uid, String deviceId, String order, int value1, int value2, int value3, int value4,
                                     int delayTime, BaseResultListener eventDataListener) {
        // The override is empty, so the outcome reaches the caller only through the listener set
        // next.
        ControlDevice controlDevice = new ControlDevice(context) {
            @Override
            public void onControlDeviceResult(String uid, String deviceId, int result) {
            }
        };
        controlDevice.setEventDataListener(eventDataListener);
        // userName through value4 keep this method's order, and the fixed values false, 1 and 1
        // follow delayTime.
        controlDevice.startControlDevice(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime, false, 1, 1);
    }

    /**
     * 修改设备
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param deviceId          设备id
     * @param deviceName        设备名称
     * @param deviceType        设备类型
     * @param roomId            房间id
     * @param irDeviceId        红外id
     * @param extAddr           设备外部地址
     * @param eventDataListener 返回结果监听
     */
    public static void modifyDevice(String userName, String uid, String deviceId, String deviceName, int deviceType, String roomId,
                                    String irDeviceId, String extAddr, BaseResultListener eventDataListener) {
        ModifyDevice modifyDevice = new ModifyDevice(context);
        modifyDevice.setEventDataListener(eventDataListener);
        // modify takes deviceName right after uid and puts deviceId near the end, after
        // irDeviceId, which differs from this method's order.
        modifyDevice.modify(userName, uid, deviceName, deviceType, roomId, irDeviceId, deviceId, extAddr);
    }

    /**
     * 删除wifi设备或网关
     *
     * @param userName          用户名
     * @param uid               设备uid
     * @param eventDataListener 返回结果监听，event带有删除设备的uid
     */
    public static void deleteDevice(String userName, String uid, BaseResultListener eventDataListener) {
        DeleteDevice deleteDevice = new DeleteDevice(context);
        deleteDevice.setEventDataListener(eventDataListener);
        // The model takes uid first and userName second, the reverse of this method's parameters.
        deleteDevice.deleteWifiDeviceOrGateway(uid, userName);
    }

    /**
     * 删除zigbee设备
     *
     * @param userName          用户名
     * @param uid               主机uid
     * @param deviceId          设备id
     * @param extAddr           设备外部地址
     * @param deviceType        设备类型
     * @param eventDataListener 返回结果监听
     */
    public static void deleteDevice(String userName, String uid, String deviceId, String extAddr, int deviceType,
                                    BaseResultListener eventDataListener) {
        DeleteDevice deleteDevice = new DeleteDevice(context);
        deleteDevice.setEventDataListener(eventDataListener);
        // Here too uid comes before userName, while deviceId, extAddr and deviceType keep their
        // order.
        deleteDevice.deleteZigbeeDevice(uid, userName, deviceId, extAddr, deviceType);
    }

    /**
     * 打开或关闭主机的设备搜索
     *
     * @param userName          用户名
     * @param familyId          家庭id
     * @param isOpen            true打开搜索，false关闭搜索
     * @param auxiliaryList     辅助搜索的设备列表
     * @param eventDataListener 返回结果监听
     */
    public static void searchDevice(String userName, String familyId, boolean isOpen, List<String> auxiliaryList,
                                    BaseResultListener eventDataListener) {
        // familyId goes to the constructor and again to whichever start or stop call runs.
        DeviceSearch deviceSearch = new DeviceSearch(context, familyId);
        deviceSearch.setEventDataListener(eventDataListener);
        if (isOpen) {
            // auxiliaryList is used only when opening; closing ignores it.
            deviceSearch.startDeviceSearch(familyId, auxiliaryList);
        } else {
            deviceSearch.stopSearchByApi(familyId);
        }
    }

    /**
     * 监听新设备入网
     *
     * @param accept              true开始监听，false停止监听
     * @param onNewDeviceListener 新设备监听
     */
    public static void newDeviceReport(boolean accept, OnNewDeviceListener onNewDeviceListener) {
        // Created on the first call and then kept, so later start and stop calls reach the same
        // instance.
        if (newDevice == null) {
            newDevice = new NewDevice();
        }
        if (accept) {
            // The listener is set only when starting, and a stop leaves the last listener on the
            // shared instance.
            newDevice.setOnNewDeviceListener(onNewDeviceListener);
            newDevice.acceptNewDevice(context);
        } else {
            // If the very first call is a stop, a new instance that never started is created just
            // to be stopped.
            newDevice.stopAcceptNewDevice();
        }
    }

    /**
     * 布防撤防
     *
     * @param familyId          家庭id
     * @param securityId        安防id
     * @param isArm             布防状态
     * @param delay             延迟时间
     * @param checkOnline       是否检查在线
     * @param eventDataListener 返回结果监听
     */
    public static void securityRequest(String familyId, String securityId, int isArm, int delay, int checkOnline,
                                       BaseResultListener eventDataListener) {
        // The override is empty, so the security result reaches the caller only through the
        // listener.
        NewSecurityRequest securityRequest = new NewSecurityRequest(context) {
            @Override
            public void onSecurityRequestResult(String familyId, int result, Security security, int hubCount, ArrayList<String> offLineList) {
            }
        };
        securityRequest.setEventDataListener(eventDataListener);
        // The user name comes from UserCache's current user, not from a parameter.
        securityRequest.startSecurityRequest(familyId, UserCache.getCurrentUserName(context), securityId, isArm, delay, checkOnline);
    }

    /**
     * 添加遥控器绑定
     *
     * @param userName          用户名
     * @param uid               主机uid
     * @param remoteBindList    绑定列表
     * @param eventDataListener 返回结果监听
     */
    public static void addRemoteBind(String userName, String uid, List<RemoteBind> remoteBindList, BaseResultListener eventDataListener) {
        // The override is empty; the listener set next carries the result.
        AddRemoteBind addRemoteBind = new AddRemoteBind(context) {
            @Override
            public void onAddRemoteResult(String uid, int result) {
            }
        };
        addRemoteBind.setEventDataListener(eventDataListener);
        // addBinds takes uid before userName, the reverse of this method's order.
        addRemoteBind.addBinds(uid, userName, remoteBindList);
    }

    /**
     * 添加单个遥控器绑定（Ember主机）
     *
     * @param uid               主机uid
     * @param remoteBind        绑定
     * @param eventDataListener 返回结果及服务器返回的绑定
     */
    public static void addRemoteBind(String uid, RemoteBind remoteBind, final BaseResultListener.DataListener eventDataListener) {
        NAddRemoteBind addRemoteBind = new NAddRemoteBind(context);
        // Adapts the caller's DataListener to the model's EventDataListener.
        addRemoteBind.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // With a null listener the wrapper is still installed and simply drops the result.
                if (eventDataListener != null) {
                    // Only an NRemoteBindEvent supplies a bind; any other event passes null, so
                    // the listener must check for it.
                    Object bind = event instanceof NRemoteBindEvent ? ((NRemoteBindEvent) event).getRemoteBind() : null;
                    eventDataListener.onResultReturn(event, bind);
                }
            }
        });
        // As in securityRequest, the user name is read from UserCache at call time.
        addRemoteBind.addBinds(uid, UserCache.getCurrentUserName(context), remoteBind);
    }

    /**
     * 监听遥控器绑定完成的上报
     *
     * @param onRemoteBindFinishListener 绑定完成监听
     */
    public static void addRemoteBindReport(OnRemoteBindFinishListener onRemoteBindFinishListener) {
        // A new RemoteBindReport is made on each call and not kept here, so this class holds
        // nothing to stop it with later.
        RemoteBindReport remoteBindReport = new RemoteBindReport(context);
        remoteBindReport.acceptRemoteBindData(onRemoteBindFinishListener);
    }

    /**
     * 修改遥控器绑定
     *
     * @param userName          用户名
     * @param uid               主机uid
     * @param remoteBindList    绑定列表
     * @param eventDataListener 返回结果监听
     */
    public static void modifyRemoteBind(String userName, String uid, List<RemoteBind> remoteBindList, BaseResultListener eventDataListener) {
        // The override is empty; results go through the listener.
        ModifyRemoteBind modifyRemoteBind = new ModifyRemoteBind(context) {
            @Override
            public void onModifyRemoteBindResult(String uid, int result) {
            }
        };
        modifyRemoteBind.setEventDataListener(eventDataListener);
        // modify takes uid before userName.
        modifyRemoteBind.modify(uid, userName, remoteBindList);
    }

    /**
     * 修改单个遥控器绑定（Ember主机）
     *
     * @param uid               主机uid
     * @param remoteBind        绑定
     * @param eventDataListener 返回结果，datas[0]为删除的绑定id，datas[1]为新的绑定
     */
    public static void modifyRemoteBind(String uid, RemoteBind remoteBind, final BaseResultListener.DataListListener eventDataListener) {
        NModifyRemoteBind modifyRemoteBind = new NModifyRemoteBind(context);
        modifyRemoteBind.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // datas stays null unless the event is an NRemoteBindEvent, so the listener
                    // must check for null before indexing.
                    Object[] datas = null;
                    if (event instanceof NRemoteBindEvent) {
                        NRemoteBindEvent remoteBindEvent = (NRemoteBindEvent) event;
                        datas = new Object[]{remoteBindEvent.getDeleteRemoteBindId(), remoteBindEvent.getRemoteBind()};
                    }
                    eventDataListener.onResultReturn(event, datas);
                }
            }
        });
        modifyRemoteBind.modify(uid, UserCache.getCurrentUserName(context), remoteBind);
    }

    /**
     * 删除遥控器绑定
     *
     * @param userName          用户名
     * @param uid               主机uid
     * @param remoteBindIds     绑定id列表
     * @param eventDataListener 返回结果监听
     */
    public static void deleteRemoteBind(String userName, String uid, List<String> remoteBindIds, BaseResultListener eventDataListener) {
        // The override is empty; the listener carries the result.
        DeleteRemoteBind deleteRemoteBind = new DeleteRemoteBind(context) {
            @Override
            public void onDeleteResult(String uid, int result) {
            }
        };
        deleteRemoteBind.setEventDataListener(eventDataListener);
        // deleteInterface takes uid before userName.
        deleteRemoteBind.deleteInterface(uid, userName, remoteBindIds);
    }

    /**
     * 删除单个遥控器绑定（Ember主机）
     *
     * @param uid               主机uid
     * @param remoteBindId      绑定id
     * @param eventDataListener 返回结果及删除的绑定id
     */
    public static void deleteRemoteBind(String uid, String remoteBindId, final BaseResultListener.DataListener eventDataListener) {
        // Unlike the single add and modify variants, delete takes no user name.
        NDeleteRemoteBind deleteRemoteBind = new NDeleteRemoteBind(context);
        deleteRemoteBind.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // Reads getRemoteBindId here, while the modify variant reads
                    // getDeleteRemoteBindId; any other event type passes null.
                    Object bindId = event instanceof NRemoteBindEvent ? ((NRemoteBindEvent) event).getRemoteBindId() : null;
                    eventDataListener.onResultReturn(event, bindId);
                }
            }
        });
        deleteRemoteBind.delete(uid, remoteBindId);
    }

    /**
     * 获取danale摄像头的访问token
     *
     * @param familyId          家庭id
     * @param uid               设备uid
     * @param eventDataListener 返回结果监听
     */
    public static void danaleGetAccessToken(String familyId, String uid, BaseResultListener eventDataListener) {
        // getInstance returns a model shared across calls, and the listener is set on it before
        // every request.
        DanaleGetTokenModel danaleGetTokenModel = DanaleGetTokenModel.getInstance();
        danaleGetTokenModel.setEventDataListener(eventDataListener);
        // The model takes uid before familyId, the reverse of this method's parameters.
        danaleGetTokenModel.getDanaleAccessToken(uid, familyId);
    }
}
