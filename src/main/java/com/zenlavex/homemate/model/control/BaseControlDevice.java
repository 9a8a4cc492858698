/*
 * Sends control commands for single devices, device groups and infrared devices, and turns their
 * asynchronous replies into result callbacks. Each startControlDevice variant builds a
 * CommandRequest through RequestFactory, stores an Action under the request serial in mActions,
 * and passes the request to control, which sets retry settings, saves the command in HMCommand and
 * sends it asynchronously. Replies arrive as ControlDeviceEvent in onEventMainThread, which
 * removes the Action by serial, updates online status, caches or local device data by result code,
 * and hands the final code to onControlDeviceResult, eventDataListener and
 * mIRequestCommandCallback. The forAllDevice flag set beforehand is read by later sends, and
 * stopping clears all pending actions.
 */
package com.zenlavex.homemate.model.control;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.group.GroupLibUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.ControlDeviceEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.HMCommand;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.sharedPreferences.GroupValueCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CmdTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/***
 * 控制设备基类,供所有控制设备的类调用.
 *
 */
public abstract class BaseControlDevice extends BaseRequest {

    /**
     * 是否是控制group下的所有灯
     */
    private boolean forAllDevice = false;
    /**
     * Pending actions keyed by request serial: added when a command is sent, removed when its
     * reply is handled, and cleared on stop. Every access is also wrapped in synchronized(this),
     * so the value scan for broadcast replies sees a stable set of entries.
     */
    private ConcurrentHashMap<Long, Action> mActions = new ConcurrentHashMap<>();
    protected DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();
    protected DeviceDao mDeviceDao = DeviceDao.getInstance();

    /**
     * If CmdTool reports that the command needs no network, its config is switched to local
     * delivery (isNoNeedNetwork, state 1, target 0) before the retry settings are applied; a null
     * request config skips both steps.
     */
    private void control(CommandRequest cr) {
        if (CmdTool.isNoNetworkCmdAction(mContext, cr)) {
            RequestConfig requestConfig = cr.getRequestConfig();
            if (requestConfig != null) {
                requestConfig.isNoNeedNetwork = true;
                requestConfig.state = 1;
                requestConfig.target = 0;
                cr.setRequestConfig(requestConfig);
            }
        }
        RequestConfig requestConfig = cr.getRequestConfig();
        if (requestConfig != null) {
            RequestConf requestConf = requestConfig.requestConf;
            if (requestConf == null) {
                requestConf = new RequestConf();
            }
            // Forces one attempt with a 10000 ms timeout and an interval equal to that timeout, so
            // each command is sent once and given 10 s to answer.
            requestConf.totalCount = 1;
            requestConf.lastTimeoutTime = 10 * 1000;
            requestConf.intervalTime = requestConf.lastTimeoutTime;
            requestConfig.requestConf = requestConf;
        }
        // The command is saved before it is sent, so the entry is already there when the reply
        // handler calls removeCommand with this serial.
        HMCommand.getInstance().saveCommand(cr);
        doRequestAsync(mContext, this, cr);
    }

    /**
     * Same no-network adjustment as control, but the request keeps its own retry settings, is not
     * saved in HMCommand and goes out through doLanRequestAsync.
     */
    private void controlLan(CommandRequest cr) {
        if (CmdTool.isNoNetworkCmdAction(mContext, cr)) {
            RequestConfig requestConfig = cr.getRequestConfig();
            if (requestConfig != null) {
                requestConfig.isNoNeedNetwork = true;
                requestConfig.state = 1;
                requestConfig.target = 0;
                cr.setRequestConfig(requestConfig);
            }
        }
        doLanRequestAsync(cr);
    }

    /**
     * Removes remote-control bindings for every device stored under the gateway uid; an empty uid
     * does nothing.
     */
    private void delRemoteBindByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        MyLogger.wlog().i("删除wifi设备,同时删除对应的遥控器绑定 ；delete device uid = " + uid);
        List<Device> devices = DeviceDao.getInstance().getGatewayAllDevices(uid);
        if (CollectionUtils.isNotEmpty(devices)) {
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            for (Device device : devices) {
                remoteBindDao.delRemoteBindByBindDeviceId(device.getDeviceId());
            }
        }
    }

    /**
     * Deletes linkage outputs, linkage conditions and scene bindings whose uid column equals
     * lastUid.
     */
    public void deleteLinkageByUid(Context context, String lastUid) {
        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
        linkageOutputDao.deleteDataByColumn("uid", lastUid);

        LinkageConditionDao conditionDao = LinkageConditionDao.getInstance();
        conditionDao.deleteDataByColumn("uid", lastUid);

        SceneBindDao bindDao = new SceneBindDao();
        bindDao.deleteDataByColumn("uid", lastUid);
    }


    @Override
    protected void onAsyncException(String startUid, long serial, int cmd) {
        // A send failure is posted as a ControlDeviceEvent with cmd 15 and the original serial, so
        // onEventMainThread handles it the same way as a normal reply.
        EventBus.getDefault().post(new ControlDeviceEvent(startUid, 15, serial, cmd));
    }

    /**
     * 解析控制设备ControlDeviceEvent
     * <p/>
     * 此方法仅供框架处理!! 请重写onControlDeviceResult()方法
     *
     * @param event
     */
    public final void onEventMainThread(ControlDeviceEvent event) {
        long serial = event.getSerial();
        // Three cases: a reply whose serial this request is waiting for, a broadcast control (cmd
        // 42) matched by value against pending actions, or a stray reply that is only logged.
        if (needProcess(serial)) {
            // Retries for this serial stop before the result is processed, so a late resend cannot
            // produce a second reply.
            stopRequest(serial);
            int resultCode = event.getResult();
            Action action = null;
            synchronized (this) {
                // The Action is removed here, so a duplicate reply for the same serial finds
                // nothing and returns at the null check.
                action = mActions.remove(serial);
            }
            if (action == null) {
                MyLogger.commLog().w("ControlDeviceEvent:action == null,the serial is " + serial);
                return;
            }
            Device device = null;

            String uid = event.getUid();

            String deviceId = action.getDeviceId();
            String groupId = action.getGroupId();

            if (StringUtil.isEmpty(groupId)) {  //如果没有groupId,则证明只操作一个灯
                device = mDeviceDao.getDevice(deviceId);
            } else {                            //如果有groupId,则证明要把group下所有灯都操作
                // For a group, the group is converted to a dimmer device and deviceId is replaced
                // by that device's id, so status updates and callbacks use that id rather than the
                // empty device id.
                device = GroupLibUtil.coverToDimmerDevice(DeviceGroupDao.getInstance().selGroup(groupId));
                if (device != null) {
                    deviceId = device.getDeviceId();
                    // On success of a colour-temperature or level command, the group's value2 and
                    // value3 are kept in GroupValueCache under the converted device id.
                    if (resultCode == 0) {
                        String command = action.getCommand();
                        if ("color temperature".equals(command)
                                || "fast move to level".equals(command)
                                || "fast color temperature".equals(command)
                                ) {
                            GroupValueCache.saveValue2(mContext, deviceId, action.getValue2());
                            GroupValueCache.saveValue3(mContext, deviceId, action.getValue3());
                        }
                    }
                }
            }

            ProductManager productManager = ProductManager.getInstance();
            // Result 8: a Wi-Fi device is marked offline (and, for Allone or RfHubSun devices,
            // every device under the uid too); a hub is cached as offline and the code is
            // rewritten to 10373 for the callbacks.
            if (resultCode == 8) {
                if (productManager.isWifiDevice(device)) {// WiFi设备不通
                    mDeviceStatusDao.updDeviceOnline(deviceId, 0);
                    // 同时更新彩云版
                    if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                        mDeviceStatusDao.updDeviceOnlineByUid(uid, 0);
                    }
                } else if (productManager.isHubByUid(uid)) {
                    MyLogger.kLog().w("Hub(" + uid + ") is offline.");
                    OnlineStateCache.setOffline(mContext, uid);
                    resultCode = 10373;
                }
            } else if (resultCode == 0) {
                // 针对wifi设备,cloud返回成功,将状态更新为正常状态
                if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                    mDeviceStatusDao.updDeviceOnlineByUid(uid, 1);
                } else if (productManager.isWifiDeviceByUid(uid)) {
                    mDeviceStatusDao.updDeviceOnlineByDeviceId(deviceId, 1);
                }
                // 控制成功
                onControlAction(uid, deviceId, action);
            } else if (resultCode == 10322
                    || resultCode == 10286
                    || resultCode == 141) {
                // For 10322, 10286 or 141, a non-scene command on a device stored as offline is
                // reported as offline: 10372 for a hub, 8 otherwise. Example: 141 for an offline
                // non-hub device reaches the callbacks as 8, without the status updates of the
                // result 8 branch, which has already been passed over.
                if (!"scene control".equals(action.getCommand()) && !mDeviceStatusDao.isOnline(deviceId)) {//如果是设备状态是离线的
                    if (ProductManager.getInstance().isHubByUid(uid)) {
                        resultCode = 10372;
                    } else {
                        // 非hub的离线设备按离线结果返回
                        resultCode = 8;
                    }
                }
            } else if (resultCode == 26
                    || resultCode == 30
                    || resultCode == 504) {
                // 删除本地设备数据
                if (!TextUtils.isEmpty(uid)
                        && event.getResult() == 30) {
                    String familyId = FamilyManager.getCurrentFamilyId();
                    GatewayTool.deleteWifiDeviceOrHub(mContext, familyId, uid);
                }

                // Removes the device's linkages, its device row and the infrared data bound to it;
                // an empty deviceId (a group whose conversion failed) skips this.
                if (!TextUtils.isEmpty(deviceId)) {
                    MyLogger.kLog().w("Start to delete device.deviceId:" + deviceId);
                    LinkageDao linkageDao = new LinkageDao();
                    linkageDao.delLinkageByDeviceId(deviceId);
                    DeviceDao.getInstance().delDeviceByDeviceId(deviceId);
                    KKIrDao.getInstance().delIrByBindDeviceId(deviceId);
                }
                ViewEvent.postViewEvent("device");//删除设备成功通知界面更新
            } else if (resultCode == 60) {
                //60: 该用户在该网关没有权限
                if (UserManager.isHubLocalLoginSuccess(mContext, uid)) {//说明是本地登录控制
                    MinaSocket.getInstance().disconnect(uid);
                    UserCache.setLoginStatus(mContext, uid, -1);//设置标识
                    MyLogger.kLog().w("No permission to control device,set to server next time.");
                }
            } else if (resultCode == 6) {
                //只删除网关,不删除家庭.
                String familyId = FamilyManager.getCurrentFamilyId();
                MyLogger.kLog().d("Delete " + uid + " from family " + familyId);
                // Result 6: the gateway's linkage rows and remote bindings are removed first, then
                // the gateway or Wi-Fi device itself, and the view is told to refresh.
                deleteLinkageByUid(mContext, uid);
                delRemoteBindByUid(uid);
                GatewayTool.deleteWifiDeviceOrHub(mContext, familyId, uid);//删除所有设备后删除网关或者wifi设备
                ViewEvent.postViewEvent("device");
            }

            // Both callbacks receive the code after any rewriting above, not the raw event result.
            onControlDeviceResult(uid, deviceId, resultCode);
            onControlDeviceResult(event.getSerial(), uid, deviceId, resultCode);
            if (eventDataListener != null) {//将最终的结果处理下直接返回
                // The event object is changed in place so the listener sees the same rewritten
                // code.
                event.setResult(resultCode);
                eventDataListener.onResultReturn(event);
            }
            // The saved command is removed whatever the result, so HMCommand holds no entry for a
            // handled serial.
            CommandRequest cr = HMCommand.getInstance().removeCommand(serial);
            if (cr != null && mIRequestCommandCallback != null) {
                mIRequestCommandCallback.onRequestCommand(resultCode, cr);
            }
        } else if (event.getCmd() == 42) {//广播的设备控制命令,可判断所需执行控制的命令是否在已执行的命令中,如果在则执行控制
            // A broadcast control carries an Action but no serial of ours; the first pending
            // Action with equal values is taken as the command it answers.
            Action action = event.getAction();
            Action needProcessAction = null;
            long needProcessSerial = -1;
            synchronized (this) {
                if (mActions != null && !mActions.isEmpty()) {
                    for (Map.Entry<Long, Action> entry : mActions.entrySet()) {
                        Action values = entry.getValue();
                        if (Action.isValueEqual(values, action)) {
                            needProcessAction = values;
                            needProcessSerial = entry.getKey();
                            break;
                        }
                    }
                }
            }
            if (needProcessAction != null && needProcessSerial != -1) {
                // The event is rewritten into a success reply (cmd 15, result 0) for the matched
                // serial and handled again; the repeat call takes the first branch when
                // needProcess accepts that serial, otherwise it is logged and stopped.
                event.setCmd(15);
                event.setSerial(needProcessSerial);
                event.setResult(0);
                onEventMainThread(event);
            } else {
                MyLogger.commLog().w("ControlDeviceEvent:Has been process " + action);
            }
        } else {
            MyLogger.commLog().w("Serial not equal.reSerial:" + serial + ",serial:" + mSerials + "," + this);
            // Even a reply this request does not own stops whatever is running under that serial.
            stopRequest(serial);
        }
    }

    /**
     * 控制成功后回调
     * <p/>
     * 子类可重写按需要处理
     *
     * @param uid
     * @param deviceId
     * @param action
     */
    public void onControlAction(String uid, String deviceId, Action action) {
    }

    /**
     * 带序列号返回控制结果
     */
    public void onControlDeviceResult(long serial, String uid, String deviceId, int result) {
    }

    /**
     * 返回控制结果
     */
    public abstract void onControlDeviceResult(String uid, String deviceId, int result);

    /**
     * 设置是否控制所有灯
     *
     * @param forAllDevice true则是控制所有灯
     */
    public void setForAllDevice(boolean forAllDevice) {
        // Read by later sends: the device, group and LAN variants apply it only when
        // ProductManager.isSkyRGBW(deviceId) is true, while the CtrlCmdParam variant passes it as
        // given.
        this.forAllDevice = forAllDevice;
    }

    /**
     * 设备控制,hub设备使用hub的请求配置
     *
     * @param familyId     家庭Id
     * @param uid          当前控制设备的uid
     * @param deviceId     设备Id
     * @param command      命令
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId) {
        RequestConfig requestConfig = null;
        ProductManager productManager = ProductManager.getInstance();
        // For a hub uid the hub's own config is used; a Wi-Fi device through the hub gets type 1,
        // state 1 when target is 0 (else 2), and one 5000 ms attempt. For other uids the config
        // stays null, so the factory default is used.
        if (productManager.isHubByUid(uid)) {
            requestConfig = RequestConfig.getHubConfig(mContext, uid);
            if (isWifiDevice) {
                requestConfig.type = 1;
                requestConfig.state = requestConfig.target == 0 ? 1 : 2;
                RequestConf requestConf = new RequestConf();
                requestConf.totalCount = 1;
                requestConf.intervalTime = 5000;
                requestConf.lastTimeoutTime = 5000;
                requestConfig.requestConf = requestConf;
            }
        }
        // Continues through the RequestConfig overload, which derives hubSn from isWifiDevice.
        startControlDevice(familyId, uid, deviceId, command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, requestConfig);
    }

    /**
     * 控制设备(局域网)
     *
     * @param passthroughParam 透传参数
     */
    public void startControlDeviceLan(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                      boolean isWifiDevice, int productId, int smartId, int hubSn, RequestConfig requestConfig, JSONObject passthroughParam) {
        // The LAN path has no group: the group id is empty.
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam(familyId, uid, deviceId, "", command, value1, value2, value3, value4, value5,
                isWifiDevice, productId, smartId, hubSn, passthroughParam);
        // An off command carries the device's last stored value2 to value4, read from the status
        // table, instead of the caller's values.
        if ("off".equals(command)) {
            Action action = mDeviceStatusDao.selDeviceStatus(deviceId);
            if (action != null) {
                int action_value2 = action.getValue2();
                int action_value3 = action.getValue3();
                int action_value4 = action.getValue4();
                ctrlCmdParam.setValue2(action_value2);
                ctrlCmdParam.setValue3(action_value3);
                ctrlCmdParam.setValue4(action_value4);
            }
        }

        ctrlCmdParam.setForAllDevice(forAllDevice && ProductManager.isSkyRGBW(deviceId));
        // Marks the parameters for UDP delivery.
        ctrlCmdParam.setUDP(true);
        // When the caller gives no config, the factory's config gets type 1 for a Wi-Fi device and
        // 0 otherwise; a caller's config is left alone.
        boolean isCmd = requestConfig == null;
        CommandRequest request = RequestFactory.controlDevice(mContext, ctrlCmdParam, requestConfig);
        if (isCmd && request.getRequestConfig() != null) {
            request.getRequestConfig().type = isWifiDevice ? 1 : 0;
        }
        // No Action is stored for this serial, so onEventMainThread has no Action to look up for
        // it.
        controlLan(request);
    }

    /**
     * 控制group
     *
     * @param passthroughParam 透传参数
     */
    public void startControlGroup(String familyId, String uid, String groupId, String command, int value1, int value2, int value3, int value4, int value5,
                                  boolean isWifiDevice, int productId, int smartId, int hubSn, RequestConfig requestConfig, JSONObject passthroughParam) {
        // A group is sent with an empty device id; the reply handler then finds the group through
        // the Action's groupId.
        startControlDevice(familyId, uid, "", groupId, command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, hubSn, requestConfig, passthroughParam);
    }

    /**
     * 停止控制,注销事件并停止请求
     */
    public final void stopControl() {
        // Events are unregistered first, so no reply is delivered while the pending actions are
        // cleared and the request is stopped.
        MyLogger.commLog().w("stopControl()");
        unregisterEvent(this);
        synchronized (this) {
            mActions.clear();
        }
        stopRequest();
    }

    @Override
    public void stopProcessResult() {
        // Pending actions are dropped after the base class stops processing results.
        super.stopProcessResult();
        synchronized (this) {
            mActions.clear();
        }
    }

    @Override
    public void stopRequest() {
        // Pending actions are dropped along with the running requests.
        super.stopRequest();
        synchronized (this) {
            mActions.clear();
        }
    }

    /**
     * 设备控制.
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, int hubSn) {
        // Sends with no request config and no passthrough parameters.
        startControlDevice(familyId, uid, deviceId, command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, hubSn, null, null);
    }

    /**
     * @param passthroughParam 透传参数
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, int hubSn, JSONObject passthroughParam) {
        // Sends with a passthrough parameter but no request config.
        startControlDevice(familyId, uid, deviceId, command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, hubSn, null, passthroughParam);
    }

    /**
     * 设备控制.
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, RequestConfig requestConfig) {
        // hubSn is derived from isWifiDevice: 1 for a Wi-Fi device, 0 otherwise.
        startControlDevice(familyId, uid, deviceId, command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, isWifiDevice ? 1 : 0, requestConfig, null);
    }

    /**
     * 设备控制.
     *
     * @param passthroughParam 透传参数
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, int hubSn, RequestConfig requestConfig, JSONObject passthroughParam) {
        // A single device: the group id is empty.
        startControlDevice(familyId, uid, deviceId, "", command, value1, value2, value3, value4, value5, isWifiDevice, productId, smartId, hubSn, requestConfig, passthroughParam);
    }

    /**
     * 设备控制
     *
     * @param ctrlCmdParam 控制参数
     */
    public void startControlDevice(CtrlCmdParam ctrlCmdParam) {
        // Uses the factory's default request config.
        startControlDevice(ctrlCmdParam, null);
    }

    public void startControlDevice(CtrlCmdParam ctrlCmdParam, RequestConfig requestConfig) {
        String uid = ctrlCmdParam.getUid();
        String deviceID = ctrlCmdParam.getDeviceId();
        String command = ctrlCmdParam.getOrder();
        int value1 = ctrlCmdParam.getValue1();
        int value2 = ctrlCmdParam.getValue2();
        int value3 = ctrlCmdParam.getValue3();
        int value4 = ctrlCmdParam.getValue4();

        // Whether the device counts as Wi-Fi comes from isNoProcess on the parameters.
        boolean isWifiDevice = ctrlCmdParam.isNoProcess();
        int alarmType = 0;
        // For off, stored value2 to value4 replace the parameter values only in the recorded
        // Action; ctrlCmdParam keeps its own. The alarm type (0 alarm, 1 disalarm) is also
        // recorded only in the Action.
        if ("off".equals(command)) {
            Action action = mDeviceStatusDao.selDeviceStatus(deviceID);
            if (action != null) {
                value2 = action.getValue2();
                value3 = action.getValue3();
                value4 = action.getValue4();
            }
        } else if ("alarm".equals(command)) {
            alarmType = 0;
        } else if ("disalarm".equals(command)) {
            alarmType = 1;
        }
        ctrlCmdParam.setForAllDevice(forAllDevice);
        boolean isCmd = requestConfig == null;
        CommandRequest request = RequestFactory.controlDevice(mContext, ctrlCmdParam, requestConfig);

        if (isCmd && request.getRequestConfig() != null) {
            request.getRequestConfig().type = isWifiDevice ? 1 : 0;
        }

        // For the current MixPad the request is marked as needing no network; this and the steps
        // below read the request config without a null check.
        if (ProductManager.isCurrentMixPad(uid)) {
            MyLogger.kLog().d("Control mixpad device,set no need network");
            request.getRequestConfig().isNoNeedNetwork = true;
        }

        // An empty uid sets target and originalTarget to 1; otherwise, with the gateway's socket
        // connected and state 0, target becomes 0.
        if (TextUtils.isEmpty(uid)) {
            request.getRequestConfig().target = 1;
            request.getRequestConfig().originalTarget = 1;
        } else if (MinaSocket.getInstance().isGatewayConnected(uid)
                && request.getRequestConfig().state == 0) {
            request.getRequestConfig().target = 0;
        }
        long seirl = request.getSerial();

        // The Action records the values that will be compared against broadcast replies and used
        // in onControlAction.
        Action action = new Action(deviceID, command, value1, value2, value3, value4, null, 0, alarmType);
        action.setUid(uid);
        action.setGroupId(ctrlCmdParam.getGroupId());
        synchronized (this) {
            mActions.put(seirl, action);
        }
        control(request);
    }

    /**
     * 控制设备(同时也支持group)
     *
     * @param passthroughParam 透传参数
     */
    public void startControlDevice(String familyId, String uid, String deviceId, String groupId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, int hubSn, RequestConfig requestConfig, JSONObject passthroughParam) {
        CtrlCmdParam ctrlCmdParam = new CtrlCmdParam(familyId, uid, deviceId, groupId, command, value1, value2, value3, value4, value5,
                isWifiDevice, productId, smartId, hubSn, passthroughParam);
        int alarmType = 0;
        // For off, stored status values are copied both into the Action and into the parameters,
        // but only when no group is given.
        if ("off".equals(command)) {
            if (StringUtil.isEmpty(groupId)) {
                Action action = mDeviceStatusDao.selDeviceStatus(deviceId);
                if (action != null) {
                    value2 = action.getValue2();
                    value3 = action.getValue3();
                    value4 = action.getValue4();
                    ctrlCmdParam.setValue2(value2);
                    ctrlCmdParam.setValue3(value3);
                    ctrlCmdParam.setValue4(value4);
                }
            }
        } else if ("alarm".equals(command)) {
            alarmType = 0;
        } else if ("disalarm".equals(command)) {
            alarmType = 1;
        }

        // Unlike the CtrlCmdParam overload, the alarm type (0 alarm, 1 disalarm) is also sent in
        // the parameters.
        ctrlCmdParam.setAlarmType(alarmType);

        // For the cached MixPad uid, any caller config is replaced by a local hub config (no
        // server response, target 0, state 1, hub default retries) that keeps the caller's type,
        // or 0 when none was given.
        if (StringUtil.isEqual(uid, MixPadCache.getMixPadUid())) {
            MyLogger.kLog().d("直接与MixPad主机通信，不走服务器");
            RequestConfig hubRequestConfig = new RequestConfig();
            hubRequestConfig.isNoNeedNetwork = true;//不需要服务器响应
            hubRequestConfig.target = 0;
            hubRequestConfig.state = 1;
            hubRequestConfig.originalTarget = 0;
            hubRequestConfig.requestConf = RequestConf.getHubDefaultRequestConf();
            if (requestConfig == null) {
                hubRequestConfig.type = 0;
            } else {
                hubRequestConfig.type = requestConfig.type;
            }
            requestConfig = hubRequestConfig;
        }
        /**
         * 是否批量控制，只有skyrgbw支持
         */
        ctrlCmdParam.setForAllDevice(forAllDevice && ProductManager.isSkyRGBW(deviceId));

        // A null config at this point means the factory default, whose type is then set from
        // isWifiDevice.
        boolean isCmd = requestConfig == null;
        CommandRequest request = RequestFactory.controlDevice(mContext, ctrlCmdParam, requestConfig);
        if (isCmd && request.getRequestConfig() != null) {
            request.getRequestConfig().type = isWifiDevice ? 1 : 0;
        }
        long seirl = request.getSerial();
        Action action = new Action(deviceId, command, value1, value2, value3, value4, null, 0, alarmType);
        action.setUid(uid);
        action.setGroupId(groupId);
        synchronized (this) {
            mActions.put(seirl, action);
        }
        control(request);
    }

    public void startControlDevice(String familyId, String uid, String deviceId, String command, int value1, int value2, int value3, int value4, int value5,
                                   boolean isWifiDevice, int productId, int smartId, int hubSn, int sendAlarmType, String groupId) {
        // Infrared control: the alarm type (0 alarm, 1 disalarm) is recorded only in the Action,
        // while sendAlarmType goes to the factory.
        int alarmType = 0;
        if ("alarm".equals(command)) {
            alarmType = 0;
        } else if ("disalarm".equals(command)) {
            alarmType = 1;
        }
        CommandRequest request = RequestFactory.controlIrDevice(mContext, uid, familyId, deviceId, command,
                value1, value2, value3, value4, value5, productId, smartId, hubSn, sendAlarmType, groupId);
        // The type is always set from isWifiDevice here, whether or not the factory's config
        // carried one.
        request.getRequestConfig().type = isWifiDevice ? 1 : 0;
        long seirl = request.getSerial();
        // No groupId is set, so the reply is handled as a single-device control.
        Action bo = new Action(deviceId, command, value1, value2, value3, value4, null, 0, alarmType);
        bo.setUid(uid);
        synchronized (this) {
            mActions.put(seirl, bo);
        }
        control(request);
    }


    /**
     * 设备控制,可批量控制skyrgbw设备
     */
    public void startControlDevice(String familyId, String uid, String deviceId, int value1, int value2, String command, int value3, int value4, int value5, int productId, int smartId,
                                   boolean isWifiDevice, int alarm, int alarmType) {
        int alarmType_send = 0;
        // For off, stored value2, value3 and value4 are placed into value4, value5 and productId,
        // and go into both the request and the Action.
        if ("off".equals(command)) {
            Action action = mDeviceStatusDao.selDeviceStatus(deviceId);
            if (action != null) {
                value4 = action.getValue2();
                value5 = action.getValue3();
                productId = action.getValue4();
            }
        } else if ("alarm".equals(command)) {
            alarmType_send = 0;
        } else if ("disalarm".equals(command)) {
            alarmType_send = 1;
        }
        // alarm and alarmType go to the factory unchanged, while alarmType_send (0 alarm, 1
        // disalarm) is used only for the Action; batch control still needs forAllDevice and a
        // SkyRGBW device.
        CommandRequest request = RequestFactory.controlDevice(mContext, uid, familyId, deviceId, value1, value2, command,
                value3, value4, value5, productId, smartId, alarm, alarmType, forAllDevice && ProductManager.isSkyRGBW(deviceId), null);

        request.getRequestConfig().type = isWifiDevice ? 1 : 0;
        long seirl = request.getSerial();
        // The Action's four values are value3, value4, value5 and productId, not value1 to value4.
        Action bo = new Action(deviceId, command, value3, value4, value5, productId, null, 0, alarmType_send);
        bo.setUid(uid);
        synchronized (this) {
            mActions.put(seirl, bo);
        }
        control(request);
    }

}
