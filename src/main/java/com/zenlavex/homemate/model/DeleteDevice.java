/*
 * Sends an unbind request for a Zigbee device, Wi-Fi device or hub, and when the matching reply
 * arrives on the main thread, removes the local records and notifies listeners. Every public entry
 * point ends in the five-argument delete. That method stores uid, deviceId, extAddr and deviceType
 * in fields, because the reply handler needs them to choose what to clean up. A reply of 0 or 26
 * triggers local deletion, and for deviceType 44, 45 or 113 some offline-style failures do too.
 * onDeleteDeviceResult is an empty hook for subclasses, and eventDataListener gets the raw event.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.ThemeDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 当我们删除的是网关且返回结果是设备不在线或者返回了error_code=48，此时的删除不需要判断结果，和wifi插座一样
 */
public class DeleteDevice extends BaseRequest {
    private Context mContext;
    /**
     * Set only by the six-argument delete, because the five-argument delete never touches it; if
     * this object is reused, it keeps the value from an earlier call.
     */
    private String blueExtAddr;
    private String extAddr;
    private String mDeviceId;
    /**
     * Holds 44 when deleteWifiDeviceOrGateway finds a hub and -1 for other Wi-Fi devices; the
     * reply handler compares it with 44, 45, 113 and 116 to pick extra cleanup.
     */
    private int deviceType;
    /**
     * The offline branch of the reply handler reads this field, while the uid-based success branch
     * uses the uid carried by the event instead.
     */
    private String uid;

    public DeleteDevice(Context context) {
        this.mContext = context;
    }

    /**
     * 删除指定zigbee设备
     *
     * @param uid
     * @param userName
     * @param deviceId
     * @param extAddr
     * @param deviceType
     */
    public void deleteZigbeeDevice(String uid, String userName, String deviceId, String extAddr, int deviceType) {
        MyLogger.zlog().d("删除zigbee设备 ---- uid:" + uid + ",extAddr:" + extAddr + ",deviceId:" + deviceId + ",deviceType:" + deviceType);
        // Differs from calling delete directly only by the log line.
        delete(uid, userName, deviceId, extAddr, deviceType);
    }

    /**
     * 删除wifi设备或网关
     */
    public void deleteWifiDeviceOrGateway(String uid, String userName) {
        // A null deviceId makes a successful reply take the uid-based cleanup branch instead of
        // the single-device branch.
        deleteWifiDeviceOrGateway(uid, userName, null);
    }

    public void deleteWifiDeviceOrGateway(String uid, String userName, String deviceId) {
        MyLogger.kLog().d("uid:" + uid);
        final ProductManager productManager = ProductManager.getInstance();
        // Hubs get deviceType 44 so that a later success reloads from the server and an offline
        // reply still deletes locally; other uids get -1, which skips both.
        if (productManager.isHubByUid(uid)) {//网关
            deviceType = 44;
            delete(uid, userName, deviceId, null, deviceType);
        } else {
            delete(uid, userName, deviceId, null, -1);
        }
    }

    /**
     * 删除其他设备，zigbee、It或者rf
     *
     * @param uid          设备唯一标识
     * @param userName     用户名
     * @param deviceId     设备id
     * @param extAddr      设备外部地址
     * @param blueExtAddr  遥控器地址
     * @param deviceType   设备类型或product id
     */
    public void delete(String uid, String userName, String deviceId, String extAddr, String blueExtAddr, int deviceType) {
        // Must be set before the inner call, since delete does not reset it; the handler copies it
        // onto the Device it rebuilds.
        this.blueExtAddr = blueExtAddr;
        delete(uid, userName, deviceId, extAddr, deviceType);
    }

    /**
     * 删除设备,删除zigbee设备时，若deviceId不为空，extAddr不能为空
     *
     * @param uid
     * @param userName   用户名
     * @param deviceId   从远端服务器上获取的设备id，如wifi插座删除的时候，这个字段没有
     * @param extAddr
     * @param deviceType
     */
    public void delete(String uid, String userName, String deviceId, String extAddr, int deviceType) {
        this.uid = uid;
        mDeviceId = deviceId;
        this.deviceType = deviceType;
        this.extAddr = extAddr;
        // The fields are assigned before sending because the reply carries no deviceType, and the
        // handler can only interpret the reply through them.
        CommandRequest commandRequest = RequestFactory.unbindRemote(mContext, uid, userName, deviceId, extAddr);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 根据uid删除设备的联动输出、联动条件和绑定的情景
     *
     * @param context 上下文
     */
    public void deleteLinkageByUid(Context context, String uid) {
        // Removes rows whose uid column equals the given uid from the linkage output, linkage
        // condition and scene bind tables, in that order.
        new LinkageOutputDao().deleteDataByColumn("uid", uid);//删除设备联动输出
        LinkageConditionDao.getInstance().deleteDataByColumn("uid", uid);//删除设备联动条件
        new SceneBindDao().deleteDataByColumn("uid", uid);//删除设备绑定的情景
    }

    /**
     * 根据设备Id删除联动中的对应设备
     *
     * @param context 上下文
     */
    private void deleteLinkageByDeviceId(Context context, String deviceId) {
        MyLogger.hlog().d("deleteLinkageByDeviceId:::mDeviceId:" + deviceId);
        new LinkageOutputDao().deleteDataByColumn("deviceId", deviceId);
        LinkageConditionDao.getInstance().deleteDataByColumn("deviceId", deviceId);
        new SceneBindDao().deleteDataByColumn("deviceId", deviceId);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Wraps a send failure as a DeleteDeviceEvent with the same serial, so that it flows
        // through onEventMainThread like a real reply.
        EventBus.getDefault().post(new DeleteDeviceEvent(uid, 18, serial, result));
    }

    public final void onEventMainThread(DeleteDeviceEvent event) {
        long reSerial = event.getSerial();
        // Replies are accepted only when both the serial and the command match; anything else is
        // logged and ignored.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DD) {
            // Unregistering comes before the isUpdateData early return, so it happens even when no
            // result is delivered.
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) return;
            stopRequest(reSerial);
            MyLogger.kLog().d("uid:" + uid + ",extAddr:" + extAddr + ",deviceId:" + mDeviceId);
            int result = event.getResult();
            //对删除zigbee子设备或wifi设备（插座插旗）
            if (result == 0 || result == 26) {
                //返回26也当做本地删除成功处理
                if (!TextUtils.isEmpty(mDeviceId)) {
                    Device device = new Device();
                    device.setDeviceId(mDeviceId);//必要
                    device.setDeviceType(deviceType);//必要
                    device.setUid(uid);//必要
                    device.setExtAddr(extAddr);//无线子设备必要
                    device.setBlueExtAddr(blueExtAddr);//irKey和遥控器必要
                    DeviceUtil.deleteSingleDevice(mContext, device);
                } else { //对删除插座、猫眼、传感器 或者网关
                    // Shadows the uid field with the uid from the event for the rest of this
                    // block.
                    String uid = event.getUid();
                    String currentFamilyId = FamilyManager.getCurrentFamilyId();
                    MyLogger.kLog().d("Delete " + uid + " from family " + currentFamilyId);
                    deleteLinkageByUid(mContext, uid);

                    // Clears remote-control bindings of every device listed under this uid, using
                    // DeviceDao lookups, and is placed ahead of deleteWifiDeviceOrHub.
                    delRemoteBindByUid(uid);

                    // For deviceType 116, every device under the uid also has its theme removed by
                    // deviceId; a null or empty list skips the loop.
                    if (deviceType == 116) {
                        List<Device> themeDevices = DeviceDao.getInstance().getGatewayAllDevices(uid);
                        if (CollectionUtils.isNotEmpty(themeDevices)) {
                            for (Device themeDevice : themeDevices) {
                                ThemeDao.getInstance().delTheme(themeDevice.getDeviceId());
                            }
                        }
                    }

                    GatewayTool.deleteWifiDeviceOrHub(mContext, currentFamilyId, uid);

                    // Only these three types reload from the server after a successful uid-based
                    // delete.
                    if (deviceType == 44 || deviceType == 45 || deviceType == 113) {
                        LoadServer.getInstance(mContext).loadServer();
                    }
                }
                // The hook receives 0 for a 26 reply, but eventDataListener still gets the
                // original event, which carries 26.
                result = 0;
                ViewEvent.postViewEvent("device");
            } else if ((deviceType == 44 || deviceType == 45 || deviceType == 113)
                    && (DeviceUtil.isDeviceOffline(result) || result == 7 || result == 48)) {//对设备不在线的处理
                //网关类设备直接在本地删除
                GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), uid);
                // For deviceType 44, 45 or 113, an offline result, 7 or 48 still deletes the
                // device locally and refreshes the view, yet result keeps its failure code. For
                // example, a hub reply of 48 removes local data, but onDeleteDeviceResult gets 48.
                ViewEvent.postViewEvent("device");
            }
            // Runs for every matched reply, whether it succeeded or not, and passes the event's
            // uid rather than the stored one.
            onDeleteDeviceResult(event.getUid(), reSerial, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * Empty by default; subclasses override it to receive the normalised result.
     */
    public void onDeleteDeviceResult(String uid, long serial, int result) {

    }

    /**
     * 删除Zigbee设备，同时删除对应的遥控器绑定
     *
     * @param deviceId
     */
    private void delRemoteBindByBindDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        MyLogger.wlog().i("删除Zigbee设备，同时删除对应的遥控器绑定；delete device deviceId = " + deviceId);
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        remoteBindDao.delRemoteBindByBindDeviceId(deviceId);
    }

    /**
     * 根据uid删除对应的遥控器绑定
     *
     * @param uid wifi的uid;
     */
    private void delRemoteBindByUid(String uid) {
        // An empty uid returns early. Otherwise, every device that getGatewayAllDevices returns
        // for the uid has its remote bindings deleted by deviceId, with one DAO reused across the
        // loop.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        MyLogger.wlog().i("删除wifi设备,同时删除对应的遥控器绑定 ；delete device uid = " + uid);
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Device> deviceList = deviceDao.getGatewayAllDevices(uid);

        if (CollectionUtils.isNotEmpty(deviceList)) {
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            for (Device device : deviceList) {
                remoteBindDao.delRemoteBindByBindDeviceId(device.getDeviceId());
            }
        }
    }
}
