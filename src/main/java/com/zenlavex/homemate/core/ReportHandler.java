/*
 * Turns JSON command packets from a hub or server into business objects, writes some of them to
 * local DAOs and caches, and posts matching events on the default EventBus. dispatchCommand is the
 * only entry point. It reads cmd, serial, status and uid, drops packets whose status is 17, and
 * posts a generic BaseEvent for every other packet. It then switches on cmd to a private handler.
 * After the handler, some status codes start follow-up work: reloading server data, switching a
 * hub to local socket mode, showing a notice or logging in again. Callbacks registered in
 * CmdCallbackRegistry are notified last. The handlers share the DAO and load fields set in the
 * constructor, and the Android context that the caches and parsers need.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.DistributionBoxData;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.bo.QueryNotificationData;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.bo.SensorEvent;
import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.bo.ThirdAccount;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.bo.share.BaseStatistics;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.GsonImpl;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.cmd.CommandDescriptions;
import com.zenlavex.homemate.core.cmd.CmdCallbackRegistry;
import com.zenlavex.homemate.core.load.LoadHelper;
import com.zenlavex.homemate.core.load.LoadManage;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.core.load.loadtable.LoadDataHelper;
import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.ClotheShorseCountdownDao;
import com.zenlavex.homemate.dao.ClotheShorseStatusDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.dao.DeviceJoinInDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.dao.KKDeviceDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageLastDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SensorDataDao;
import com.zenlavex.homemate.dao.SensorEventDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.event.ActivateCountdownEvent;
import com.zenlavex.homemate.event.ActivateLinkageEvent;
import com.zenlavex.homemate.event.ActivateTimerEvent;
import com.zenlavex.homemate.event.AddCameraEvent;
import com.zenlavex.homemate.event.AddCountdownEvent;
import com.zenlavex.homemate.event.AddDeviceEvent;
import com.zenlavex.homemate.event.AddFloorAndRoomEvent;
import com.zenlavex.homemate.event.AddFloorEvent;
import com.zenlavex.homemate.event.AddGroupEvent;
import com.zenlavex.homemate.event.AddIrKeyEvent;
import com.zenlavex.homemate.event.AddLinkageEvent;
import com.zenlavex.homemate.event.AddModifyTimingGroupEvent;
import com.zenlavex.homemate.event.AddRoomEvent;
import com.zenlavex.homemate.event.AddRoomsEvent;
import com.zenlavex.homemate.event.AddSceneBindEvent;
import com.zenlavex.homemate.event.AddSceneEvent;
import com.zenlavex.homemate.event.AddTimerEvent;
import com.zenlavex.homemate.event.AlarmLevelSetEvent;
import com.zenlavex.homemate.event.AlarmMuteSetEvent;
import com.zenlavex.homemate.event.AlloneLearnedEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.BrightnessControlEvent;
import com.zenlavex.homemate.event.CancelCollectChannelEvent;
import com.zenlavex.homemate.event.CheckEmailCodeEvent;
import com.zenlavex.homemate.event.CheckSmsCodeEvent;
import com.zenlavex.homemate.event.ClearArmEvent;
import com.zenlavex.homemate.event.ClockSyncEvent;
import com.zenlavex.homemate.event.CollectChannelEvent;
import com.zenlavex.homemate.event.ControlDeviceEvent;
import com.zenlavex.homemate.event.ControllerDataQueryEvent;
import com.zenlavex.homemate.event.ControllerOnOffEvent;
import com.zenlavex.homemate.event.ControllerProtectEvent;
import com.zenlavex.homemate.event.ControllerQueryPowerEvent;
import com.zenlavex.homemate.event.ControllerSortEvent;
import com.zenlavex.homemate.event.DeleteActivateTimingGroupEvent;
import com.zenlavex.homemate.event.DeleteCountdownEvent;
import com.zenlavex.homemate.event.DeleteDeviceEvent;
import com.zenlavex.homemate.event.DeleteFamilyMemberEvent;
import com.zenlavex.homemate.event.DeleteFloorEvent;
import com.zenlavex.homemate.event.DeleteGroupEvent;
import com.zenlavex.homemate.event.DeleteIrKeyEvent;
import com.zenlavex.homemate.event.DeleteLinkageEvent;
import com.zenlavex.homemate.event.DeleteRoomEvent;
import com.zenlavex.homemate.event.DeleteSceneBindEvent;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.event.DeleteSceneEvent;
import com.zenlavex.homemate.event.DeleteTimerEvent;
import com.zenlavex.homemate.event.DeleteUserEvent;
import com.zenlavex.homemate.event.DeviceBindEvent;
import com.zenlavex.homemate.event.DeviceQueryUnbindEvent;
import com.zenlavex.homemate.event.DeviceSearchEvent;
import com.zenlavex.homemate.event.DeviceSettingEvent;
import com.zenlavex.homemate.event.DeviceUnbindEvent;
import com.zenlavex.homemate.event.DistributionBoxCacheDataEvent;
import com.zenlavex.homemate.event.DistributionBoxDataQueryEvent;
import com.zenlavex.homemate.event.DistributionBoxNotifyEvent;
import com.zenlavex.homemate.event.EnableSceneServiceEvent;
import com.zenlavex.homemate.event.FamilyMemberResponseEvent;
import com.zenlavex.homemate.event.GatewayBindingEvent;
import com.zenlavex.homemate.event.GetEmailCodeEvent;
import com.zenlavex.homemate.event.GetSecurityCallCountEvent;
import com.zenlavex.homemate.event.GetSmsCodeEvent;
import com.zenlavex.homemate.event.GroupEvent;
import com.zenlavex.homemate.event.HeartbeatEvent;
import com.zenlavex.homemate.event.InfoPushEvent;
import com.zenlavex.homemate.event.InviteFamilyMemberEvent;
import com.zenlavex.homemate.event.InviteUserEvent;
import com.zenlavex.homemate.event.LevelDelayTimeEvent;
import com.zenlavex.homemate.event.LogoutEvent;
import com.zenlavex.homemate.event.ModifyCountdownEvent;
import com.zenlavex.homemate.event.ModifyDeviceEvent;
import com.zenlavex.homemate.event.ModifyFloorEvent;
import com.zenlavex.homemate.event.ModifyHomeNameEvent;
import com.zenlavex.homemate.event.ModifyIrKeyEvent;
import com.zenlavex.homemate.event.ModifyNicknameEvent;
import com.zenlavex.homemate.event.ModifyPasswordEvent;
import com.zenlavex.homemate.event.ModifyRoomEvent;
import com.zenlavex.homemate.event.ModifySceneBindEvent;
import com.zenlavex.homemate.event.ModifySceneEvent;
import com.zenlavex.homemate.event.ModifyTimerEvent;
import com.zenlavex.homemate.event.NewDeviceEvent;
import com.zenlavex.homemate.event.NewSecurityEvent;
import com.zenlavex.homemate.event.OOReportEvent;
import com.zenlavex.homemate.event.OffDelayTimeEvent;
import com.zenlavex.homemate.event.OtaProcessEvent;
import com.zenlavex.homemate.event.PropertyReportEvent;
import com.zenlavex.homemate.event.QueryAuthroityEvent;
import com.zenlavex.homemate.event.QueryDataEvent;
import com.zenlavex.homemate.event.QueryFrimwareVersionEvent;
import com.zenlavex.homemate.event.QueryLastMessageEvent;
import com.zenlavex.homemate.event.QuerySearchSpecialDataEvent;
import com.zenlavex.homemate.event.QueryStatisticsEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.event.RegisterEvent;
import com.zenlavex.homemate.event.RequestKeyEvent;
import com.zenlavex.homemate.event.ResetEvent;
import com.zenlavex.homemate.event.ResetPasswordEvent;
import com.zenlavex.homemate.event.SceneBindReportEvent;
import com.zenlavex.homemate.event.SensorAverageEvent;
import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;
import com.zenlavex.homemate.event.SetDistributionBoxMainBreakEvent;
import com.zenlavex.homemate.event.SetFrequentlyModeEvent;
import com.zenlavex.homemate.event.SetGroupEvent;
import com.zenlavex.homemate.event.SetLinkageEvent;
import com.zenlavex.homemate.event.SetMessagePushEvent;
import com.zenlavex.homemate.event.SetPowerUpStateEvent;
import com.zenlavex.homemate.event.SetSecurityWarningEvent;
import com.zenlavex.homemate.event.SetSubDeviceTypeEvent;
import com.zenlavex.homemate.event.StartLearningEvent;
import com.zenlavex.homemate.event.StartLearningResultEvent;
import com.zenlavex.homemate.event.StatusRecordEvent;
import com.zenlavex.homemate.event.StopLearningEvent;
import com.zenlavex.homemate.event.SyscnDataEvent;
import com.zenlavex.homemate.event.ThemeSettingEvent;
import com.zenlavex.homemate.event.ThirdBindEvent;
import com.zenlavex.homemate.event.ThirdPlatBaseEvent;
import com.zenlavex.homemate.event.ThirdRegisterEvent;
import com.zenlavex.homemate.event.ThirdUnbindEvent;
import com.zenlavex.homemate.event.ThirdVerifyEvent;
import com.zenlavex.homemate.event.TokenReportEvent;
import com.zenlavex.homemate.event.UserBindEvent;
import com.zenlavex.homemate.event.WifiUpdateEvent;
import com.zenlavex.homemate.event.bindaction.remote.DeleteRemoteBindReportEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEventAction;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindReportEvent;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseAllStatusEvent;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseControlEvent;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseStatusReportEvent;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseTimeReportEvent;
import com.zenlavex.homemate.event.clotheshorse.ClotheshorseTimeSetEvent;
import com.zenlavex.homemate.event.danale.DanaleApplyServiceEven;
import com.zenlavex.homemate.event.danale.DanaleGetTokenEvent;
import com.zenlavex.homemate.event.danale.DanaleQueryShareUsersEvent;
import com.zenlavex.homemate.event.danale.DanaleSearchUserNameEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyUserEvent;
import com.zenlavex.homemate.event.family.InviteFamilyEvent;
import com.zenlavex.homemate.event.family.JoinFamilyAsAdminEvent;
import com.zenlavex.homemate.event.family.JoinFamilyEvent;
import com.zenlavex.homemate.event.family.JoinFamilyResponseEvent;
import com.zenlavex.homemate.event.family.LeaveFamilyEvent;
import com.zenlavex.homemate.event.family.ModifyAdminAuthroityEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityDeviceEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityRoomEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityUserEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyMemberEvent;
import com.zenlavex.homemate.event.family.QueryAdminFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyInfoEvent;
import com.zenlavex.homemate.event.family.QueryFamilyRoomAuthroityEvent;
import com.zenlavex.homemate.event.family.QueryFamilySceneAuthroityEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.event.family.QueryNotificationAuthEvent;
import com.zenlavex.homemate.event.family.QuerySceneAuthorityEvent;
import com.zenlavex.homemate.event.family.RecoveryFamilyEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.gateway.UdpSearchGatewayEvent;
import com.zenlavex.homemate.event.lock.AuthCancelUnlockEvent;
import com.zenlavex.homemate.event.lock.AuthClearRecordEvent;
import com.zenlavex.homemate.event.lock.AuthResendUnlockEvent;
import com.zenlavex.homemate.event.lock.AuthSetNameEvent;
import com.zenlavex.homemate.event.lock.AuthUnlockEvent;
import com.zenlavex.homemate.model.base.BaseResult;
import com.zenlavex.homemate.model.danale.DanaleApplyServiceResponeBean;
import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;
import com.zenlavex.homemate.model.danale.DeviceShareBean;
import com.zenlavex.homemate.model.device.DeviceDeletedReportEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.ClientLogin;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.model.power.DevicePower;
import com.zenlavex.homemate.model.power.QueryPowerEvent;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.sharedPreferences.SmartLockCache;
import com.zenlavex.homemate.sharedPreferences.DeviceStatusCache;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.sharedPreferences.OnlineStateCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CmdTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.WifiInfoCache;
import com.zenlavex.searchgateway.util.HNetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 上报数据包的处理:将json转换成bo后与前端交互
 */
public class ReportHandler {

    private static final String DATA_KEY = "data";

    /**
     * Android context handed to the preference caches, DataParser, LoadDataHelper and the login
     * and load helpers. It is kept for the handler's whole life.
     */
    private Context context;
    /**
     * Singleton DAO that stores per-device status. It is used by property reports and online
     * reports to write the latest values and the online flag.
     */
    private DeviceStatusDao deviceStatusDao;
    /**
     * Singleton device DAO used to look up the local Device record by deviceId before a report is
     * applied.
     */
    private DeviceDao deviceDao;
    /**
     * Load bookkeeping keyed by serial. It is consulted only for status 41, to decide whether
     * another full reload is still allowed for the same request.
     */
    private LoadManage loadManage;
    /**
     * Runs the actual server data load when status 41 asks for a reload. It is built from the
     * context in the constructor.
     */
    private LoadHelper loadHelper;

    /**
     * Fetches the DAO and load singletons once so that every report reuses the same instances.
     * Only the LoadHelper is created fresh for each ReportHandler.
     */
    public ReportHandler(Context context) {
        this.context = context;
        deviceStatusDao = DeviceStatusDao.getInstance();
        deviceDao = DeviceDao.getInstance();
        loadManage = LoadManage.getInstance();
        loadHelper = new LoadHelper(context);
    }

    /**
     * Handles a delete-device reply (event cmd fixed at 18). If the payload carries a "devices"
     * array, those rows are written back to the device table before the event is posted. The event
     * is built before parsing, so it always carries the uid, serial and status from the packet,
     * even if parsing fails part way.
     */
    private void handleDeviceDelete(int result, long serial, JSONObject payloadJsonObject) {
        String uid = payloadJsonObject.optString("uid");
        DeleteDeviceEvent event = new DeleteDeviceEvent(uid, 18, serial, result);
        //更新主机返回的设备数据
        JSONArray jsonArray = payloadJsonObject.optJSONArray("devices");
        if (jsonArray != null) {
            List<Device> deviceList = new ArrayList<>();
            try {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Device device = DataParser.parseDevice("", jsonObject);
                    if (device != null) {
                        // A device parsed without a uid takes the row's gatewayUID, so the row
                        // written to the table is still tied to its hub.
                        if (StringUtil.isEmpty(device.getUid())) {
                            device.setUid(jsonObject.optString("gatewayUID"));//修正UID
                        }
                        deviceList.add(device);
                    }
                }
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
                e.printStackTrace();
            }
            // The table is written only when at least one device was parsed, so an empty or fully
            // unparseable array leaves it untouched.
            if (!CollectionUtils.isEmpty(deviceList)) {
                DeviceDao.getInstance().updateListData(deviceList);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Handles the new-security reply (event cmd 117). The hub count and offline hub list are used
     * only when both keys are present and non-null. Otherwise the event gets 0 and an empty list,
     * so subscribers never receive a null list.
     */
    private void handleNewSecurity(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String familyId = payloadJsonObject.optString("familyId");
        ArrayList emptyList = new ArrayList<>();
        List offLineList;
        int hubCount;
        if (!payloadJsonObject.isNull("hubCount") && !payloadJsonObject.isNull("offLineList")) {
            hubCount = payloadJsonObject.optInt("hubCount");
            JSONArray offLineArray = payloadJsonObject.optJSONArray("offLineList");
            // Gson needs the OfflineHubListType token to rebuild the element type of the list; a
            // plain List.class would lose it.
            offLineList = (List) HMGson.getInstance().getGson().fromJson(offLineArray.toString(), new OfflineHubListType(this).getType());
        } else {
            offLineList = emptyList;
            hubCount = 0;
        }
        EventBus.getDefault().post(new NewSecurityEvent(117, serial, familyId, result, hubCount, (ArrayList) offLineList));
    }

    /**
     * Only a successful delete returns the floorId. On any other status the event carries null, so
     * subscribers must check the status before using the id.
     */
    private void handleDeleteFloor(int result, long serial, JSONObject payloadJsonObject) {
        String floorId = result == 0 ? payloadJsonObject.optString("floorId") : null;
        EventBus.getDefault().post(new DeleteFloorEvent(12, serial, result, floorId));
    }

    /**
     * Builds one SensorData record from the flat payload fields, stores it, then posts it with
     * event cmd 143. Any missing numeric field becomes 0 through optInt, so a partial report
     * overwrites stored values with zeros. A missing or null uid or deviceId becomes null.
     */
    private void handleSensorData(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        String deviceId = !payloadJsonObject.isNull("deviceId") ? payloadJsonObject.optString("deviceId") : null;
        SensorData sensorData = new SensorData();
        int timestamp = payloadJsonObject.optInt("timestamp");
        int batteryValue = payloadJsonObject.optInt("batteryValue");
        int coConcentration = payloadJsonObject.optInt("coConcentration");
        int hchoConcentration = payloadJsonObject.optInt("hchoConcentration");
        int temperature = payloadJsonObject.optInt("temperature");
        int humidity = payloadJsonObject.optInt("humidity");
        int pm25 = payloadJsonObject.optInt("pm25");
        int co2 = payloadJsonObject.optInt("co2");
        int alarmStatus = payloadJsonObject.optInt("alarmStatus");
        sensorData.setUid(uid);
        sensorData.setDeviceId(deviceId);
        sensorData.setTimestamp(timestamp);
        sensorData.setBatteryValue(batteryValue);
        sensorData.setCoConcentration(coConcentration);
        sensorData.setHchoConcentration(hchoConcentration);
        sensorData.setTemperature(temperature);
        sensorData.setHumidity(humidity);
        sensorData.setPm25(pm25);
        sensorData.setCo2(co2);
        sensorData.setAlarmStatus(alarmStatus);
        // The DAO takes a list, so the single reading is wrapped in a one-element list.
        List<SensorData> sensorDataList = new ArrayList<>();
        sensorDataList.add(sensorData);
        new SensorDataDao().updateListData(sensorDataList);
        EventBus.getDefault().post(new SensorDataReportEvent(143, serial, sensorData, result));
    }

    /**
     * Posts the IR key deletion result (event cmd 65). deviceIrId and kkIrId are null when absent,
     * and the IR type defaults to 0.
     */
    private void handleDeleteIrKey(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        String deviceIrId = !payloadJsonObject.isNull("deviceIrId") ? payloadJsonObject.optString("deviceIrId") : null;
        String kkIrId = !payloadJsonObject.isNull("kkIrId") ? payloadJsonObject.optString("kkIrId") : null;
        int irType = !payloadJsonObject.isNull("type") ? payloadJsonObject.optInt("type") : 0;
        EventBus.getDefault().post(new DeleteIrKeyEvent(65, serial, result, deviceIrId, uid, kkIrId, irType));
    }

    /**
     * Maps the whole payload straight onto SensorEvent with Gson, saves it by uid, then posts it
     * with event cmd 144. Any extra payload keys that SensorEvent does not declare are ignored by
     * Gson.
     */
    private void handleSensorReport(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        SensorEvent sensorEvent = HMGson.getInstance().getGson().fromJson(payloadJsonObject.toString(), SensorEvent.class);
        new SensorEventDao().updateSensorEventByUid(sensorEvent);
        EventBus.getDefault().post(new SensorReportEvent(144, serial, sensorEvent, result));
    }

    /**
     * Same pattern as floor deletion: roomId is read only when the status is 0, and is null
     * otherwise.
     */
    private void handleDeleteRoom(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String roomId = result == 0 ? payloadJsonObject.optString("roomId") : null;
        EventBus.getDefault().post(new DeleteRoomEvent(13, serial, result, roomId));
    }

    /**
     * Collects the security warning settings (event cmd 131). The three member lists each default
     * to an empty list and are replaced only when their key is present and non-null. A key that
     * holds something other than an array makes getJSONArray throw. The JSONException then reaches
     * dispatchCommand's catch, and no warning event is posted.
     */
    private void handleSecurityWarning(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String secWarnindId = !payloadJsonObject.isNull("secWarnindId") ? payloadJsonObject.optString("secWarnindId") : "";
        int warningType = !payloadJsonObject.isNull("warningType") ? payloadJsonObject.optInt("warningType") : 0;
        // The update time arrives as a date string and is turned into milliseconds. It is 0 when
        // the key is missing or null.
        long updateTime = !payloadJsonObject.isNull("updateTime") ? DateUtil.dateStrToMillisecond(payloadJsonObject.optString("updateTime")) : 0L;
        List warningMemberAddList = new ArrayList<>();
        if (!payloadJsonObject.isNull("warningMemberAddList")) {
            warningMemberAddList = DataParser.parseWarningMemberList(payloadJsonObject.getJSONArray("warningMemberAddList"));
        }
        List warningMemberModifyList = new ArrayList<>();
        if (!payloadJsonObject.isNull("warningMemberModifyList")) {
            warningMemberModifyList = DataParser.parseWarningMemberList(payloadJsonObject.getJSONArray("warningMemberModifyList"));
        }
        List warningMemberDeleteList = new ArrayList<>();
        if (!payloadJsonObject.isNull("warningMemberDeleteList")) {
            warningMemberDeleteList = DataParser.parseWarningMemberList(payloadJsonObject.getJSONArray("warningMemberDeleteList"));
        }
        EventBus.getDefault().post(new SetSecurityWarningEvent(131, serial, result, secWarnindId, warningType, updateTime, warningMemberAddList, warningMemberModifyList, warningMemberDeleteList));
    }

    /**
     * Two modify-device commands share this handler, so the incoming cmd is passed through to tell
     * them apart. deviceId falls back to an empty string rather than null.
     */
    private void handleModifyDevice(int cmd, int result, long serial, JSONObject payloadJsonObject) {
        String uid = payloadJsonObject.optString("uid");
        String deviceId = payloadJsonObject.optString("deviceId", "");
        EventBus.getDefault().post(new ModifyDeviceEvent(cmd, serial, result, uid, deviceId));
    }

    private void handleStartLearning(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        // Status 3 is reported to subscribers as 10323; every other status passes through
        // unchanged. For example, status 3 gives an event result of 10323, and status 0 stays 0.
        int learnResult = result == 3 ? 10323 : result;
        EventBus.getDefault().post(new StartLearningEvent(uid, 25, serial, learnResult));
    }

    /**
     * Posts the scene-service deletion result with event cmd 193. sceneNo is an empty string when
     * absent.
     */
    private void handleDeleteScene(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        String sceneNo = payloadJsonObject.has("sceneNo") ? payloadJsonObject.optString("sceneNo") : "";
        // On failure the packet's status is replaced by the first failList entry whose status is 8
        // or 73, and the scan stops there. For example, result 1 with failList
        // [{status:5},{status:73},{status:8}] is posted as 73. If no entry matches, the original
        // status is kept.
        if (result != 0) {
            JSONArray failListNodes = payloadJsonObject.optJSONArray("failList");
            if (failListNodes != null) {
                int size = failListNodes.length();
                for (int i = 0; i < size; i++) {
                    JSONObject failListNode = failListNodes.getJSONObject(i);
                    if (failListNode != null) {
                        int status = failListNode.optInt("status");
                        if (8 == status || 73 == status) {
                            result = status;
                            break;
                        }
                    }
                }
            }
        }
        EventBus.getDefault().post(new DeleteSceneEvent(uid, sceneNo, 193, serial, result));
    }

    /**
     * The learned IR code is parsed only on success, so a failed learning result carries a null
     * DeviceIr.
     */
    private void handleStartLearningResult(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        DeviceIr deviceIr = result == 0 ? DataParser.parseDeviceIr(uid, payloadJsonObject) : null;
        EventBus.getDefault().post(new StartLearningResultEvent(43, uid, serial, result, deviceIr));
    }

    /**
     * Posts a user deletion result (event cmd 35) with the userId echoed back by the sender.
     */
    private void handleDeleteUser(int result, long serial, JSONObject payloadJsonObject) {
        String userId = payloadJsonObject.optString("userId");
        EventBus.getDefault().post(new DeleteUserEvent(35, serial, result, userId));
    }

    private void handleStopLearning(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new StopLearningEvent(uid, 26, serial, result));
    }

    /**
     * The incoming cmd is forwarded, because both the timer command and the security-scene modify
     * command route here. The payload itself is not read.
     */
    private void handleModifyTimer(int result, int cmd, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ModifyTimerEvent(cmd, serial, result));
    }

    /**
     * On success the payload must contain a "thirdAccount" object. getJSONObject throws if it is
     * missing, which aborts the handler before any event is posted.
     */
    private void handleThirdBind(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ThirdAccount thirdAccount = result == 0 ? DataParser.parseThirdAccount(null, payloadJsonObject.getJSONObject("thirdAccount")) : null;
        EventBus.getDefault().post(new ThirdBindEvent(122, serial, result, thirdAccount));
    }

    private void handleDeviceSearch(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String familyId = payloadJsonObject.optString("familyId");
        EventBus.getDefault().post(new DeviceSearchEvent(5, serial, familyId, result));
    }

    /**
     * On success both "account" and "thirdAccount" objects are required. If either is missing,
     * getJSONObject throws, the handler aborts and no register event goes out. On failure both
     * values are null.
     */
    private void handleThirdRegister(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ThirdAccount thirdAccount;
        Account account;
        if (result == 0) {
            account = DataParser.parseAccount(payloadJsonObject.getJSONObject("account"));
            thirdAccount = DataParser.parseThirdAccount(null, payloadJsonObject.getJSONObject("thirdAccount"));
        } else {
            account = null;
            thirdAccount = null;
        }
        EventBus.getDefault().post(new ThirdRegisterEvent(121, serial, result, account, thirdAccount));
    }

    /**
     * Posts the scene execution result (event cmd 197). sceneNo is empty when the key is absent.
     */
    private void handleEnableSceneService(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String sceneNo = payloadJsonObject.has("sceneNo") ? payloadJsonObject.optString("sceneNo") : "";
        EventBus.getDefault().post(new EnableSceneServiceEvent(197, serial, result, sceneNo));
    }

    private void handleThirdUnbind(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ThirdUnbindEvent(126, serial, result));
    }

    /**
     * Collects everything returned when a gateway is bound (event cmd 215). All parsing happens
     * only on success; on failure the event carries nulls. The whole payload is attached to the
     * event so subscribers can read fields that are not parsed here.
     */
    private void handleGatewayBinding(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        Gateway gateway = null;
        UserGatewayBind userGatewayBind = null;
        Device device = null;
        List<LinkageOutput> linkageOutputList = null;
        List<Device> deviceList = null;
        List<DeviceStatus> deviceStatusList = null;
        if (result == 0) {
            JSONObject gatewayNode = payloadJsonObject.optJSONObject("gateway");
            if (gatewayNode != null) {
                gateway = DataParser.parseGateway(null, gatewayNode);
            }
            JSONObject userGatewayBindNode = payloadJsonObject.optJSONObject("userGatewayBind");
            if (userGatewayBindNode != null) {
                userGatewayBind = DataParser.parseUserGatewayBind(userGatewayBindNode);
            }
            // The bound device is parsed only once a gateway was parsed, because the gateway's uid
            // is passed to parseDevice. A payload with "device" but no "gateway" leaves device
            // null.
            JSONObject deviceNode = payloadJsonObject.optJSONObject("device");
            if (deviceNode != null && gateway != null) {
                device = DataParser.parseDevice(gateway.getUid(), deviceNode);
            }
            linkageOutputList = DataParser.parseLinkageOutputList(null, "", payloadJsonObject.optJSONArray("linkageOutput"));

            // Every device and status in the lists is stamped with the packet's top-level uid,
            // overwriting any uid the rows carried themselves.
            JSONArray deviceArray = payloadJsonObject.optJSONArray("deviceList");
            if (deviceArray != null) {
                deviceList = DataParser.parseDeviceList(deviceArray);
                if (CollectionUtils.isNotEmpty(deviceList)) {
                    for (Device d : deviceList) {
                        d.setUid(uid);
                    }
                }
            }
            JSONArray deviceStatusArray = payloadJsonObject.optJSONArray("deviceStatusList");
            if (deviceStatusArray != null) {
                deviceStatusList = DataParser.parseDeviceStatusList(deviceStatusArray);
                if (CollectionUtils.isNotEmpty(deviceStatusList)) {
                    for (DeviceStatus ds : deviceStatusList) {
                        ds.setUid(uid);
                    }
                }
            }
        }
        BaseEvent event = new GatewayBindingEvent(215, serial, result, uid, gateway, userGatewayBind, device, linkageOutputList, deviceList, deviceStatusList);
        event.setPayloadJson(payloadJsonObject);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the e-mail code request result (event cmd 68); the payload is not read.
     */
    private void handleEmailCode(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new GetEmailCodeEvent(68, serial, result));
    }

    /**
     * The remaining security call count is parsed only on success, with the context passed through
     * to the parser.
     */
    private void handleSecurityCallCount(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        SecLeftCallCount secLeftCallCount = result == 0 ? DataParser.parseSecLeftCallCount(context, payloadJsonObject) : null;
        EventBus.getDefault().post(new GetSecurityCallCountEvent(132, serial, result, secLeftCallCount));
    }

    /**
     * The area code is kept only on success and is attached to the event through a setter, after
     * the event is built.
     */
    private void handleSmsCode(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String areaCode = result == 0 ? payloadJsonObject.optString("areaCode") : null;
        GetSmsCodeEvent getSmsCodeEvent = new GetSmsCodeEvent(49, serial, result);
        getSmsCodeEvent.setAreaCode(areaCode);
        EventBus.getDefault().post(getSmsCodeEvent);
    }

    /**
     * A heartbeat that names a uid also marks that uid online in OnlineStateCache before the event
     * is posted. A heartbeat without a uid only posts the event.
     */
    private void handleHeartbeat(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
            OnlineStateCache.setOnline(context, uid);
        } else {
            uid = null;
        }
        EventBus.getDefault().post(new HeartbeatEvent(32, serial, result, uid));
    }

    /**
     * Inserts the learned KK device and KK IR key when each is present and non-null. The event
     * always reports result 0, whatever the packet's status was.
     */
    private void handleKkLearned(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("kkDevice")) {
            KKDevice kkDevice = DataParser.parseKKDevice(payloadJsonObject.optString("kkDevice"));
            KKDeviceDao.getInstance().insertData(kkDevice);
        }
        if (!payloadJsonObject.isNull("kkIr")) {
            KKIr kkIr = DataParser.parseKKIr(payloadJsonObject.optString("kkIr"));
            KKIrDao.getInstance().insertData(kkIr);
        }
        EventBus.getDefault().post(new AlloneLearnedEvent(116, serial, 0));
    }

    /**
     * The incoming cmd is passed through unchanged; only the status reaches subscribers.
     */
    private void handleUserBind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new UserBindEvent(cmd, serial, result));
    }

    /**
     * On success the countdown is parsed with the payload's own uid. On failure the event carries
     * null.
     */
    private void handleModifyCountdown(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Countdown countdown = result == 0 ? DataParser.parseCountdown(payloadJsonObject.optString("uid"), payloadJsonObject) : null;
        EventBus.getDefault().post(new ModifyCountdownEvent(110, serial, result, countdown));
    }

    /**
     * Parses the modified floor only on success (event cmd 9).
     */
    private void handleModifyFloor(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Floor floor = result == 0 ? DataParser.parseFloor(payloadJsonObject) : null;
        EventBus.getDefault().post(new ModifyFloorEvent(9, serial, result, floor));
    }

    /**
     * Posts the home-name change result for the hub named by uid (event cmd 11).
     */
    private void handleModifyHomeName(int result, long serial, JSONObject payloadJsonObject) {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new ModifyHomeNameEvent(uid, 11, serial, result));
    }

    private void handleModifyNickname(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ModifyNicknameEvent(70, serial, result));
    }

    /**
     * The event's last argument is always null here; the payload is not read.
     */
    private void handleModifyPassword(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ModifyPasswordEvent(36, serial, result, null));
    }

    /**
     * Parses the modified room only on success (event cmd 10).
     */
    private void handleModifyRoom(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Room room = result == 0 ? DataParser.parseRoom(payloadJsonObject) : null;
        EventBus.getDefault().post(new ModifyRoomEvent(10, serial, result, room));
    }

    /**
     * Posts the room-authority change (event cmd 236). isAuthorized defaults to 1 when the key is
     * absent. getInt throws if the key holds a non-numeric value, so no event is posted in that
     * case.
     */
    private void handleModifyAuthorityRoom(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String roomId = payloadJsonObject.has("roomId") ? payloadJsonObject.optString("roomId") : "";
        int isAuthorized = payloadJsonObject.has("isAuthorized") ? payloadJsonObject.getInt("isAuthorized") : 1;
        EventBus.getDefault().post(new ModifyAuthroityRoomEvent(236, serial, result, isAuthorized, roomId));
    }

    /**
     * Scene modify result for event cmd 20; handleModifySceneAlt posts the same event class under
     * cmd 192.
     */
    private void handleModifyScene(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new ModifySceneEvent(uid, 20, serial, result));
    }

    private void handleModifySceneAlt(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new ModifySceneEvent(uid, 192, serial, result));
    }

    /**
     * Posts the off-delay setting result (event cmd 119) with the hub uid.
     */
    private void handleOffDelayTime(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new OffDelayTimeEvent(119, serial, uid, result));
    }

    /**
     * Reports Wi-Fi firmware update progress (event cmd 76). Progress is read only on success, and
     * the error reason only on failure. For example, status 0 with progress 40 gives 40 and an
     * empty reason, while status 5 with err_reason "busy" gives 0 and "busy".
     */
    private void handleWifiUpdate(int result, long serial, String uid, JSONObject payloadJsonObject) {
        String reason = "";
        int updatePercentage;
        if (result == 0) {
            if (!payloadJsonObject.isNull("progress")) {
                updatePercentage = payloadJsonObject.optInt("progress");
                reason = "";
            } else {
                updatePercentage = 0;
            }
        } else {
            if (!payloadJsonObject.isNull("err_reason")) {
                reason = payloadJsonObject.optString("err_reason");
            }
            updatePercentage = 0;
        }
        EventBus.getDefault().post(new WifiUpdateEvent(76, serial, result, uid, updatePercentage, reason));
    }

    /**
     * Applies an online/offline report (status 1 means online; any other value is handled as
     * offline here). The report is stored per device when a deviceId can be found, and per hub
     * otherwise. The OOReportEvent is posted only for hubs, or for devices whose type uses the
     * real online state.
     */
    private void handleOnlineReport(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");//gatewayUid
        String deviceId = payloadJsonObject.optString("deviceId");
        int status = payloadJsonObject.optInt("online");

        // When the report names a hub with no deviceId, and ProductManager classifies that hub as
        // the kind that has its own device row, that row's deviceId is used. The status then lands
        // on the device instead of the hub.
        if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(deviceId) && ProductManager.isMixPadHub(context, uid)) {
            Device mixPadDevice = DeviceDao.getInstance().getMixPadDevice(uid);
            if (mixPadDevice != null) {
                deviceId = mixPadDevice.getDeviceId();
            }
            MyLogger.kLog().d("MixPad status changed." + mixPadDevice);
        }
        // The device-level status in DeviceStatusDao wins. The hub-level OnlineStateCache is
        // written only when no deviceId could be found.
        if (!TextUtils.isEmpty(deviceId)) {
            //设备在线状态变化
            deviceStatusDao.updDeviceOnline(deviceId, status);
        } else if (!TextUtils.isEmpty(uid)) {
            if (status == 1) {
                OnlineStateCache.setOnline(context, uid);
            } else {
                OnlineStateCache.setOffline(context, uid);
            }
        }
        // For a non-hub uid, the event is skipped when the device is unknown locally or its type
        // is not one that uses the real online status. The database update above has already
        // happened by then.
        if (!ProductManager.getInstance().isHubByUid(uid)) {
            Device device = deviceDao.getDevice(deviceId);
            if (device == null || !DeviceUtil.isUseRealOnlineStatusDevice(device.getDeviceType())) {
                return;
            }
        }
        EventBus.getDefault().post(new OOReportEvent(uid, deviceId, status, serial, true));
    }

    /**
     * On successful third-party verification, the host that sent this packet is saved under the
     * returned userId and also made the current server host. Later server logins then go to that
     * host. An empty userId skips both saves.
     */
    private void handleThirdVerify(int result, long serial, JSONObject payloadJsonObject, String host) throws JSONException {
        String userId;
        String password;
        if (result == 0) {
            userId = payloadJsonObject.optString("userId");
            password = payloadJsonObject.optString("password");
            if (!TextUtils.isEmpty(userId)) {
                HostManager.saveHost(context, userId, host);// 保存host到配置文件中
                HostManager.saveCurrentServerHost(host);
            }
        } else {
            userId = null;
            password = null;
        }
        EventBus.getDefault().post(new ThirdVerifyEvent(123, serial, result, userId, password));
    }

    /**
     * Applies a device property report (event cmd 42). It resolves the target device, records
     * report and receive times, and updates distribution-box or device status. It then posts a
     * PropertyReportEvent. A report that arrives while the stored status is offline also brings
     * the device back online.
     */
    private void handlePropertyReport(int result, long serial, JSONObject payloadJsonObject) {
        // A report without a non-null deviceId cannot be tied to any device, so it is logged and
        // dropped without an event.
        if (payloadJsonObject.isNull("deviceId")) {
            MyLogger.commLog().e("json not contain deviceId.");
            return;
        }
        String uid = payloadJsonObject.optString("uid");
        String deviceId = payloadJsonObject.optString("deviceId");
        boolean zeroDeviceId = "0".equals(deviceId);
        PayloadData payloadData = null;
        Device device;
        // deviceId "0" addresses the gateway itself, so the first device stored for that gateway
        // uid is used as the target. With no stored devices, device stays null and the report is
        // only logged below.
        if (zeroDeviceId) {
            List<Device> deviceList = deviceDao.getGatewayAllDevices(uid);
            if (CollectionUtils.isNotEmpty(deviceList)) {
                device = deviceList.get(0);
                deviceId = device.getDeviceId();
                deviceList.clear();
            } else {
                device = null;
            }
        } else {
            device = deviceDao.getDevice(deviceId);
            if (device != null) {
                deviceId = device.getDeviceId();
            }
        }
        // A member of a group that is not stored locally, seen from a family where the user is not
        // admin, still gets a placeholder Device of type 38. This lets the status be stored and
        // posted.
        if (isUnboundGroupMemberDevice(deviceId, device)) {
            device = new Device();
            device.setDeviceId(deviceId);
            device.setDeviceType(38);
            device.setUid(uid);
        }

        // Seconds in updateTimeSec take precedence and are scaled to milliseconds; for example,
        // 1000 becomes 1000000. Otherwise the updateTime date string is parsed. With neither
        // present the value is 0.
        long devUpdateTime;
        if (!payloadJsonObject.isNull("updateTimeSec")) {
            devUpdateTime = payloadJsonObject.optLong("updateTimeSec") * 1000L;
        } else if (!payloadJsonObject.isNull("updateTime")) {
            devUpdateTime = DateUtil.dateStrToMillisecond(payloadJsonObject.optString("updateTime"));
        } else {
            devUpdateTime = 0L;
        }
        // The device's own report time is stored only when known (greater than 0). The phone's
        // receive time is stored for every report.
        if (devUpdateTime > 0L) {
            DeviceStatusCache.saveDeviceReportTime(uid, deviceId, devUpdateTime);
        }
        DeviceStatusCache.savePhoneReportTime(uid, deviceId, System.currentTimeMillis());

        if (device != null) {
            int statusType = payloadJsonObject.optInt("statusType");
            int value1 = payloadJsonObject.optInt("value1");
            int value2 = payloadJsonObject.optInt("value2");
            int value3 = payloadJsonObject.optInt("value3");
            int value4 = !payloadJsonObject.isNull("value4") ? payloadJsonObject.optInt("value4") : 0;
            int alarmType = !payloadJsonObject.isNull("alarmType") ? payloadJsonObject.optInt("alarmType") : 0;
            // Status types 64 and 104 feed the distribution-box table: value1 selects the column
            // and value2 is the value stored. Type 104 also maps some extra value1 codes. For
            // example, statusType 104 with value1 4162 and value2 230 stores 230 as "power". These
            // reports post only DistributionBoxNotifyEvent and return before any
            // PropertyReportEvent.
            if (statusType == 64 || statusType == 104) {
                if (value1 == 4178) {
                    DistributionBoxDao.getInstance().updateData(deviceId, "currentOverload", value2);
                } else if (value1 == 4179) {
                    DistributionBoxDao.getInstance().updateData(deviceId, "voltageOverload", value2);
                } else if (value1 == 16) {
                    DistributionBoxDao.getInstance().updateMainsAlarmMask(deviceId, value2, devUpdateTime);
                }
                if (statusType == 104) {
                    if (value1 == 4161) {
                        DistributionBoxDao.getInstance().updateData(deviceId, "mainsCurrent", value2);
                    } else if (value1 == 4162) {
                        DistributionBoxDao.getInstance().updateData(deviceId, "power", value2);
                    } else if (value1 == 0) {
                        DistributionBoxDao.getInstance().updateData(deviceId, "mainsVoltage", value2);
                    } else if (value1 == 4188) {
                        DistributionBoxDao.getInstance().updateData(deviceId, "AlarmMask_16bit", value2);
                    }
                }
                EventBus.getDefault().post(new DistributionBoxNotifyEvent());
                return;
            }
            // A non-null "payload" object is decoded to PayloadData. An empty PayloadData is used
            // if Gson yields null, and the raw JSONObject is kept on it for fields the class
            // lacks.
            if (!payloadJsonObject.isNull("payload")) {
                payloadData = HMGson.getInstance().getGson().fromJson(payloadJsonObject.optString("payload"), PayloadData.class);
                if (payloadData == null) {
                    payloadData = new PayloadData();
                }
                payloadData.setPayloadJSON(payloadJsonObject.optJSONObject("payload"));
            }
            DeviceStatus deviceStatus;
            // For status type 107 on a Bluetooth or Wi-Fi lock, a report that carries a payload
            // only reads the stored status; a report without one writes the values. Either way
            // BleLockRecordObserver then checks the lock's record state for the current family.
            if (statusType == 107 && ProductManager.isBLELockOrWiFiC1Lock(device)) {
                if (payloadData != null) {
                    deviceStatus = deviceStatusDao.selDeviceStatus(device);
                } else {
                    deviceStatus = deviceStatusDao.updDeviceStatus(uid, device, value1, value2, value3, value4, alarmType, 1, devUpdateTime);
                }
                BleLockRecordObserver.getInstance().checkBleLockStatusChange(FamilyManager.getCurrentFamilyId(), device);
            } else {
                deviceStatus = deviceStatusDao.updDeviceStatus(uid, device, value1, value2, value3, value4, alarmType, 1, devUpdateTime);
            }
            // If the DAO returns no status, one is built from the report's own values with online
            // set to 1, so subscribers still receive a complete status.
            if (deviceStatus == null) {
                deviceStatus = new DeviceStatus();
                deviceStatus.setValue1(value1);
                deviceStatus.setValue2(value2);
                deviceStatus.setValue3(value3);
                deviceStatus.setValue4(value4);
                deviceStatus.setDeviceId(deviceId);
                deviceStatus.setUid(uid);
                deviceStatus.setOnline(1);
                deviceStatus.setAlarmType(alarmType);
            }
            if (deviceStatus != null) {
                PropertyReportEvent propertyReportEvent = new PropertyReportEvent(
                        42,
                        serial,
                        result,
                        uid, deviceId, statusType, device.getDeviceType(), device.getAppDeviceId(),
                        value1, value2, value3, value4, alarmType,
                        payloadData, device,
                        deviceStatus);
                EventBus.getDefault().post(propertyReportEvent);
                // A device that reports is clearly reachable. If its stored status says offline,
                // the hub uid is marked online and an OOReportEvent with status 1 is posted to
                // refresh the UI.
                if (!deviceStatus.isOnline()) {//处理设备上报，但本地记录离线问题
                    MyLogger.kLog().d(deviceId + " is offline before,set it online now.");
                    OnlineStateCache.setOnline(context, uid);
                    EventBus.getDefault().post(new OOReportEvent(uid, device.getDeviceId(), 1, serial, false));
                }
            } else {
                MyLogger.commLog().e("deviceStatus is null.");
            }
        } else {
            MyLogger.commLog().w("Not found the device which deviceId is " + deviceId + ",uid is " + uid);
        }
    }

    /**
     * Fills the admin-family query event (event cmd 240) only on success. A JSONException while
     * reading userId or familyList is logged, and the event is still posted with whatever fields
     * were already set.
     */
    private void handleQueryAdminFamily(int result, long serial, JSONObject payloadJsonObject) {
        QueryAdminFamilyEvent queryAdminFamilyEvent = new QueryAdminFamilyEvent(new BaseEvent(240, serial, result));
        if (result == 0) {
            try {
                queryAdminFamilyEvent.setUserId(new JSONObject(payloadJsonObject.toString()).getString("userId"));
                queryAdminFamilyEvent.setFamilyList(DataParser.parseFamilyList(payloadJsonObject.getJSONArray("familyList")));
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(queryAdminFamilyEvent);
    }

    /**
     * The whole payload goes to subscribers unparsed (event cmd 52).
     */
    private void handleAddFloorAndRoom(int result, long serial, JSONObject payloadJsonObject) {
        EventBus.getDefault().post(new AddFloorAndRoomEvent(52, serial, result, payloadJsonObject));
    }

    /**
     * Builds the authority query event (event cmd 295). Paging fields and the raw payload are
     * always attached on success. Only authorityType 3 has its "data" array parsed, as devices;
     * for other types subscribers must read the attached payload.
     */
    private void handleQueryAuthority(int result, long serial, JSONObject payloadJsonObject) {
        QueryAuthroityEvent event = new QueryAuthroityEvent(new BaseEvent(295, serial, result));
        if (result == 0) {
            event.setTotal(payloadJsonObject.optInt("total"));
            event.setPayloadJson(payloadJsonObject);
            int authorityType = payloadJsonObject.optInt("authorityType");
            event.setAuthorityType(authorityType);
            event.setStart(payloadJsonObject.optInt("start"));
            event.setType(payloadJsonObject.optInt("type"));
            try {
                JSONArray jsonArray = payloadJsonObject.getJSONArray("data");
                if (authorityType == 3) {
                    List<Device> deviceList = DataParser.parseDevices(jsonArray);
                    if (deviceList != null) {
                        event.setAuthorityObjectList(deviceList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the clock sync result for the hub uid (event cmd 47).
     */
    private void handleClockSync(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new ClockSyncEvent(47, serial, result, uid));
    }

    /**
     * Common-authority query (event cmd 302). It uses parseCheckedAuthorityDeviceList, while
     * handleQueryDeviceAuthorityByUser posts the same event class under cmd 235 with
     * parseAuthorityDeviceList. The cmd tells subscribers which parser filled the list.
     */
    private void handleQueryFamilyDeviceAuthority(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyDeviceAuthroityEvent event = new QueryFamilyDeviceAuthroityEvent(new BaseEvent(302, serial, result));
        if (result == 0) {
            event.setTotal(payloadJsonObject.optInt("total"));
            event.setPayloadJson(payloadJsonObject);
            try {
                List<AuthorityDevice> authorityDeviceList = DataParser.parseCheckedAuthorityDeviceList(payloadJsonObject.getJSONArray("data"));
                if (authorityDeviceList != null) {
                    event.setAuthorityDevices(authorityDeviceList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Timer and security-scene add both route here; the incoming cmd is forwarded and the Timing
     * is parsed only on success.
     */
    private void handleAddTimer(int result, int cmd, long serial, JSONObject payloadJsonObject) throws JSONException {
        Timing timing = result == 0 ? DataParser.parseTiming(payloadJsonObject) : null;
        EventBus.getDefault().post(new AddTimerEvent(cmd, serial, result, timing));
    }

    /**
     * The power data list is empty rather than null when "data" is missing (event cmd 159).
     */
    private void handleControllerQueryPower(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        List controllerPowerDataList = new ArrayList<>();
        if (!payloadJsonObject.isNull("data")) {
            controllerPowerDataList = DataParser.parseControllerPowerDataList(payloadJsonObject.getJSONArray("data"));
        }
        EventBus.getDefault().post(new ControllerQueryPowerEvent(159, serial, uid, result, controllerPowerDataList));
    }

    /**
     * Lock authorization handlers share one shape: the incoming cmd is forwarded, and uid is null
     * when absent.
     */
    private void handleAuthCancelUnlock(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AuthCancelUnlockEvent(cmd, serial, uid, result));
    }

    /**
     * Handles a paged table read (cmd 4). It parses one change list, writes it to the local table
     * through LoadDataHelper, and posts a QueryDataEvent whose ReadDataResult tells the loader
     * which table, page and update time it got. On failure the result has a null uid and an empty
     * list.
     */
    private void handleReadData(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ReadDataResult readDataResult = new ReadDataResult();
        ArrayList emptyList = new ArrayList<>();
        String uid = null;
        List datas;
        if (result == 0) {
            int tPage = -1;
            String dataType = null;
            String payloadUid = payloadJsonObject.optString("uid");
            String tableName = payloadJsonObject.optString("tableName");
            int pageIndex = payloadJsonObject.optInt("pageIndex");
            // tPage stays -1 when the sender omits it, which lets consumers tell "unknown page
            // count" apart from a real count.
            if (!payloadJsonObject.isNull("tPage")) {
                tPage = payloadJsonObject.optInt("tPage");
            }
            // Only the first present list is used, in the order allList, addList, modifyList,
            // deleteList. For example, a payload with both addList and deleteList processes only
            // addList and reports dataType "add". With none present, datas and dataType are null.
            if (!payloadJsonObject.isNull("allList")) {// 全部
                datas = DataParser.parseDataByType(context, payloadUid, tableName, payloadJsonObject.getJSONArray("allList"));
                dataType = "all";
            } else if (!payloadJsonObject.isNull("addList")) {
                datas = DataParser.parseDataByType(context, payloadUid, tableName, payloadJsonObject.getJSONArray("addList"));
                dataType = "add";
            } else if (!payloadJsonObject.isNull("modifyList")) {
                datas = DataParser.parseDataByType(context, payloadUid, tableName, payloadJsonObject.getJSONArray("modifyList"));
                dataType = "modify";
            } else if (!payloadJsonObject.isNull("deleteList")) {// 删除
                datas = DataParser.parseDataByType(context, payloadUid, tableName, payloadJsonObject.getJSONArray("deleteList"));
                dataType = "delete";
            } else {
                datas = null;
            }
            // The DB write returns the newest update time found in the rows, which the loader uses
            // to move its sync point forward.
            long latestTableUpdateTime = LoadDataHelper.updateTableToDB(context, payloadUid, tableName, datas);
            readDataResult.dataType = dataType;
            readDataResult.latestTableUpdateTime = latestTableUpdateTime;
            readDataResult.tableName = tableName;
            readDataResult.tPage = tPage;
            readDataResult.pageIndex = pageIndex;
            uid = payloadUid;
        } else {
            datas = emptyList;
        }
        readDataResult.uid = uid;
        readDataResult.cmd = 4;
        readDataResult.result = result;
        readDataResult.serial = serial;
        readDataResult.datas = datas;
        QueryDataEvent event = new QueryDataEvent(readDataResult);
        EventBus.getDefault().post(event);
    }

    private void handleAuthClearRecord(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AuthClearRecordEvent(cmd, serial, uid, result));
    }

    /**
     * The whole payload string is parsed into DistributionBoxData on success (event cmd 169).
     */
    private void handleDistributionBoxData(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        DistributionBoxData distributionBoxData = result == 0 ? DataParser.parseDistributionBoxData(payloadJsonObject.toString()) : null;
        EventBus.getDefault().post(new DistributionBoxDataQueryEvent(169, serial, uid, result, distributionBoxData));
    }

    private void handleAuthResendUnlock(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AuthResendUnlockEvent(cmd, serial, uid, result));
    }

    /**
     * Per-user device authority query (event cmd 235). The payload is attached so subscribers can
     * read paging fields beyond total.
     */
    private void handleQueryDeviceAuthorityByUser(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyDeviceAuthroityEvent event = new QueryFamilyDeviceAuthroityEvent(new BaseEvent(235, serial, result));
        if (result == 0) {
            event.setTotal(payloadJsonObject.optInt("total"));
            event.setPayloadJson(payloadJsonObject);
            try {
                List<AuthorityDevice> authorityDeviceList = DataParser.parseAuthorityDeviceList(payloadJsonObject.getJSONArray("data"));
                if (authorityDeviceList != null) {
                    event.setAuthorityDevices(authorityDeviceList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    private void handleAuthSetName(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AuthSetNameEvent(cmd, serial, uid, result));
    }

    /**
     * Room authority query (event cmd 234). A JSONException leaves the room list unset, and the
     * event is still posted.
     */
    private void handleQueryFamilyRoomAuthority(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyRoomAuthroityEvent event = new QueryFamilyRoomAuthroityEvent(new BaseEvent(234, serial, result));
        if (result == 0) {
            try {
                List<AuthorityRoom> authorityRooms = DataParser.parseAuthorityRoomList(payloadJsonObject.getJSONArray("data"));
                if (authorityRooms != null) {
                    event.setAuthorityRooms(authorityRooms);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Add-device reply. The event cmd is read again from the payload's "cmd" field, the same field
     * dispatchCommand switched on, so the two add-device commands stay distinguishable. A supplied
     * deviceStatus is inserted whatever the status, but the Device is parsed only on success.
     */
    private void handleAddDevice(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        int subCmd = payloadJsonObject.optInt("cmd");
        if (!payloadJsonObject.isNull("deviceStatus")) {
            DeviceStatus deviceStatus = DataParser.parseDeviceStatus(payloadJsonObject.optString("deviceStatus"));
            DeviceStatusDao.getInstance().insertData(deviceStatus);
        }
        Device device = result == 0 ? DataParser.parseDeviceObject(uid, payloadJsonObject) : null;
        EventBus.getDefault().post(new AddDeviceEvent(subCmd, serial, result, device));
    }

    /**
     * Scene authority query (event cmd 259); the same handling as the room query.
     */
    private void handleQueryFamilySceneAuthority(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilySceneAuthroityEvent event = new QueryFamilySceneAuthroityEvent(new BaseEvent(259, serial, result));
        if (result == 0) {
            try {
                List<AuthorityScene> authoritySceneList = DataParser.parseAuthoritySceneList(payloadJsonObject.getJSONArray("data"));
                if (authoritySceneList != null) {
                    event.setAuthorityScenes(authoritySceneList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Parses the new floor only on success (event cmd 7).
     */
    private void handleAddFloor(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Floor floor = result == 0 ? DataParser.parseFloor(payloadJsonObject) : null;
        EventBus.getDefault().post(new AddFloorEvent(7, serial, result, floor));
    }

    /**
     * The family is decoded only when the status is 0 and "family" is present and non-null.
     * Otherwise the event is posted without one (event cmd 241).
     */
    private void handleQueryFamilyInfo(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyInfoEvent queryFamilyInfoEvent = new QueryFamilyInfoEvent(new BaseEvent(241, serial, result));
        if (result == 0 && !payloadJsonObject.isNull("family")) {
            try {
                JSONObject familyJsonObject = payloadJsonObject.getJSONObject("family");
                if (result == 0) {
                    queryFamilyInfoEvent.setFamily(HMGson.getInstance().getGson().fromJson(familyJsonObject.toString(), Family.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(queryFamilyInfoEvent);
    }

    /**
     * The event starts with upgrade status -1, which stays when the status is not 0. For the
     * single-hub check, the upgrade status comes from upgradeStatus. For the multi-hub check, a
     * list is decoded from upgradeStatuses with Gson and the HubUpgradeStateListType token.
     */
    private void handleHubUpgrade(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        HubUpgradeEvent event = new HubUpgradeEvent(uid, serial, result, -1);
        event.setCmd(cmd);
        if (result == 0) {
            if (cmd == Cmd.CHECK_HUB_UPGRADE) {
                event.setUpgradeStatus(payloadJsonObject.optInt("upgradeStatus"));
            } else {
                JSONArray hubUpgradeStateArray = payloadJsonObject.optJSONArray("upgradeStatuses");
                List hubUpgradeStates = (List) HMGson.getInstance().getGson().fromJson(hubUpgradeStateArray.toString(), new HubUpgradeStateListType(this).getType());
                boolean isDevelopMode = Conf.MODE_DEVELOP;
                event.setHubUpgradeStates(hubUpgradeStates);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Builds the family list event (event cmd 201). Every family is stamped with the payload's
     * userId when that is non-empty, so subscribers know whose list it is. A JSONException is
     * logged and the partly filled event is still posted.
     */
    private void handleQueryFamily(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyEvent queryFamilyEvent = new QueryFamilyEvent(new BaseEvent(201, serial, result));
        if (result == 0) {
            try {
                JSONObject familyJsonObject = new JSONObject(payloadJsonObject.toString());
                int type = familyJsonObject.optInt("type");
                String userId = familyJsonObject.optString("userId");
                queryFamilyEvent.setTotal(familyJsonObject.optInt("total"));
                queryFamilyEvent.setUserId(userId);
                queryFamilyEvent.setType(type);
                List<Family> familyList = DataParser.parseFamilyList(payloadJsonObject.getJSONArray("familyList"));
                queryFamilyEvent.setFamilyList(familyList);
                if (familyList != null && familyList.size() > 0) {// 给每个家庭填上userId
                    for (int i = 0; i < familyList.size(); i++) {
                        Family f = familyList.get(i);
                        if (f != null && !StringUtil.isEmpty(userId)) {
                            f.setUserid(userId);
                        }
                    }
                    queryFamilyEvent.setFamilyList(familyList);
                }
            } catch (JSONException e) {
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(queryFamilyEvent);
    }

    /**
     * Parses the new room only on success (event cmd 8).
     */
    private void handleAddRoom(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Room room = result == 0 ? DataParser.parseRoom(payloadJsonObject) : null;
        EventBus.getDefault().post(new AddRoomEvent(8, serial, result, room));
    }

    /**
     * The family members are written to FamilyUsersDao before they are attached to the event, so
     * subscribers reading the DAO already see them.
     */
    private void handleQueryFamilyUsers(int result, long serial, JSONObject payloadJsonObject) {
        QueryFamilyUsersEvent event = new QueryFamilyUsersEvent(new BaseEvent(179, serial, result));
        if (result == 0) {
            try {
                List<FamilyMember> familyMembers = DataParser.parseFamilyMemberList(payloadJsonObject.getJSONArray("fuList"));
                if (familyMembers != null) {
                    FamilyUsersDao.getInstance().updateListData(familyMembers);
                    event.setFamilyUsersList(familyMembers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Event cmd 139 is passed in by the dispatcher. channelCollection must be an object on
     * success, otherwise getJSONObject throws.
     */
    private void handleCollectChannel(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ChannelCollection channelCollection = result == 0 ? DataParser.parseChannelCollection(payloadJsonObject.getJSONObject("channelCollection")) : null;
        EventBus.getDefault().post(new CollectChannelEvent(cmd, serial, result, channelCollection));
    }

    /**
     * Latest-message query (event cmd 171). Messages are saved and attached only when the list is
     * non-empty, but the paging fields are set on every success.
     */
    private void handleQueryLastMessage(int result, long serial, JSONObject payloadJsonObject) {
        QueryLastMessageEvent event = new QueryLastMessageEvent(171, serial, result);
        if (result == 0) {
            try {
                List<MessageLast> messageLastList = DataParser.parseMessageLastList(payloadJsonObject.getJSONArray("data"));
                //保存到数据库
                if (messageLastList != null && messageLastList.size() > 0) {
                    new MessageLastDao().updateListData(messageLastList);
                    event.setMessageList(messageLastList);
                }
                event.setTotal(payloadJsonObject.optInt("total"));
                event.setStart(payloadJsonObject.optInt("start"));
                event.setLimit(payloadJsonObject.optInt("limit"));
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * The scene is parsed only when uid is present and the status is 0. Status 74 instead reads
     * limitCount, which otherwise stays -1. For example, status 74 with limitCount 20 posts a null
     * scene and 20.
     */
    private void handleAddScene(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = null;
        Scene scene = null;
        int limitCount = -1;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
            if (result == 0) {
                scene = DataParser.parseSceneWithUid(uid, payloadJsonObject);
            } else if (result == 74) {
                limitCount = payloadJsonObject.optInt("limitCount");
            }
        }
        EventBus.getDefault().post(new AddSceneEvent(uid, scene, 19, serial, result, limitCount));
    }

    /**
     * Notification-authority query (event cmd 276). familyId, objId and the parsed list are set
     * only on success.
     */
    private void handleQueryNotificationAuth(int result, long serial, JSONObject payloadJsonObject) {
        QueryNotificationAuthEvent event = new QueryNotificationAuthEvent(new BaseEvent(276, serial, result));
        if (result == 0) {
            String familyId = payloadJsonObject.optString("familyId");
            String objId = payloadJsonObject.optString("objId");
            List<QueryNotificationData> data = DataParser.parseQueryNotificationDataList(payloadJsonObject.optJSONArray("data"));
            event.setFamilyId(familyId);
            event.setObjId(objId);
            event.setData(data);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Scene-service create (event cmd 191). Unlike handleAddScene, the scene defaults to an empty
     * Scene instead of null, and limitCount is read only when a "scene" object is also present.
     */
    private void handleAddSceneByJson(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Scene scene = new Scene();
        int limitCount = -1;
        if (!payloadJsonObject.isNull("scene")) {
            JSONObject sceneJsonObject = payloadJsonObject.getJSONObject("scene");
            if (result == 0) {
                scene = DataParser.parseScene(sceneJsonObject);
            } else if (result == 74) {
                limitCount = payloadJsonObject.optInt("limitCount");
            }
        }
        EventBus.getDefault().post(new AddSceneEvent(null, scene, 191, serial, result, limitCount));
    }

    /**
     * The power, power factor, current and voltage fields are kept as strings exactly as sent. uid
     * and deviceId are null when absent.
     */
    private void handleQueryPower(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = null;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
        }
        String deviceId = null;
        if (!payloadJsonObject.isNull("deviceId")) {
            deviceId = payloadJsonObject.optString("deviceId");
        }
        DevicePower devicePower = null;
        if (result == 0) {
            String power = payloadJsonObject.optString("power");
            String powerFactor = payloadJsonObject.optString("powerFactor");
            String current = payloadJsonObject.optString("current");
            String voltage = payloadJsonObject.optString("voltage");
            devicePower = new DevicePower();
            devicePower.setUid(uid);
            devicePower.setDeviceId(deviceId);
            devicePower.setPower(power);
            devicePower.setPowerFactor(powerFactor);
            devicePower.setCurrent(current);
            devicePower.setVoltage(voltage);
        }
        EventBus.getDefault().post(new QueryPowerEvent(128, serial, uid, deviceId, result, devicePower));
    }

    private void handleCheckEmailCode(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new CheckEmailCodeEvent(69, serial, result));
    }

    /**
     * Builds the per-table load plan (event cmd 3). Every top-level key whose value is a
     * statistics object becomes a TableLoadStatistics entry, but only if it has at least one row
     * and one page. For example, "device":{"allNum":12,"allPageNum":2} is kept as 2 pages of 12
     * rows, while "scene":{"allNum":0} is dropped. On failure the map is null.
     */
    private void handleQueryStatistics(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses = null;
        if (result == 0) {
            tableLoadStatisticses = new ConcurrentHashMap<>();
            Iterator<String> keys = payloadJsonObject.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            // Keys that are not statistics objects, such as plain status fields,
                            // make getJSONObject throw. That exception is logged as a warning and
                            // only that key is skipped.
                            BaseStatistics baseStatistics = parseLoadStatistics(payloadJsonObject, key);
                            if (baseStatistics != null && baseStatistics.allNum > 0 && baseStatistics.allPageNum > 0) {
                                tableLoadStatisticses.put(key, new TableLoadStatistics(uid, key, baseStatistics.allPageNum, baseStatistics.allNum));
                            }
                        } catch (JSONException e) {// 包含其他属性
                            MyLogger.kLog().w("" + e.getMessage());
                        }
                    }
                }
            }
            MyLogger.commLog().d("queryStatistics()-" + uid + " need to load " + tableLoadStatisticses.keys());
        }
        // The current user name travels with the event so that a late reply can be matched to the
        // account that asked for it.
        String currentUserName = UserCache.getCurrentUserName(context);
        EventBus.getDefault().post(new QueryStatisticsEvent(uid, currentUserName, 3, serial, result, tableLoadStatisticses));
    }

    private void handleCheckSmsCode(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new CheckSmsCodeEvent(50, serial, result));
    }

    /**
     * Writes every table listed in tableNameList to the local database (event cmd 147). Each
     * table's rows come from the array stored under that table's name. A listed name with no array
     * makes getJSONArray throw, which aborts the handler with no event.
     */
    private void handleQueryWifiDeviceData(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String userId;
        if (!payloadJsonObject.isNull("userId")) {
            userId = payloadJsonObject.optString("userId");
        } else {
            // A missing userId falls back to the cached current user, so the event is never posted
            // without a user.
            MyLogger.commLog().e("queryWifiDeviceData()-json没有userId参数");
            userId = UserCache.getCurrentUserId(context);
        }
        //最新表格更新时间
        long latestTableUpdateTime = 0L;
        int tPage = -1;
        int page;
        List<String> tableNames;
        if (result == 0) {
            tPage = payloadJsonObject.optInt("tPage");
            page = payloadJsonObject.optInt("pageIndex");
            if (!payloadJsonObject.isNull("tableNameList")) {
                JSONArray tableNameListArray = payloadJsonObject.getJSONArray("tableNameList");
                MyLogger.commLog().d("tableNameListArray:" + tableNameListArray);
                tableNames = new ArrayList<>();
                int length = tableNameListArray.length();
                for (int i = 0; i < length; i++) {
                    String tableName = (String) tableNameListArray.get(i);
                    JSONArray tableNameArray = payloadJsonObject.getJSONArray(tableName);
                    List datas = DataParser.parseDataByType(context, null, tableName, tableNameArray);
                    long latestTableUpdateTimePre = LoadDataHelper.updateTableToDB(context, null, tableName, datas);
                    // The newest update time across all tables is reported. For example, tables
                    // returning 100 and 250 report 250.
                    latestTableUpdateTime = Math.max(latestTableUpdateTimePre, latestTableUpdateTime);
                    MyLogger.kLog().d("tableName:" + tableName + ",tTime:" + latestTableUpdateTimePre + ",lastUpdateTime:" + latestTableUpdateTime);
                    // A repeated table name is written again, but it appears only once in the list
                    // handed to subscribers.
                    if (!tableNames.contains(tableName)) {
                        tableNames.add(tableName);
                    }
                }
            } else {
                latestTableUpdateTime = 0L;
                tableNames = null;
            }
        } else {
            page = -1;
            latestTableUpdateTime = 0L;
            tableNames = null;
        }
        EventBus.getDefault().post(new QueryWifiDeviceDataEvent(147, serial, result, userId, tPage, page, latestTableUpdateTime, tableNames));
    }

    /**
     * The control result is posted first, then the hub's cached online state follows the status: 0
     * marks it online, and 8 or 7 mark it offline and post an OOReportEvent with status 0 and no
     * deviceId. Other statuses leave the cache alone.
     */
    private void handleClotheShorseControl(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new ClotheShorseControlEvent(uid, 98, serial, result));
        if (result == 0) {
            OnlineStateCache.setOnline(context, uid);
        } else if (result == 8 || result == 7) {
            OnlineStateCache.setOffline(context, uid);
            EventBus.getDefault().post(new OOReportEvent(uid, null, 0, serial, false));
        }
    }

    private void handleRegister(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String userId = result == 0 && !payloadJsonObject.isNull("userId") ? payloadJsonObject.optString("userId") : "";
        EventBus.getDefault().post(new RegisterEvent(51, serial, result, userId));
    }

    /**
     * A clothes-rack status report must have a "deviceId" key. The device is marked online in
     * DeviceStatusDao even when it is not stored locally, but the status is saved and posted only
     * for a known device.
     */
    private void handleClotheShorseStatusReport(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        MyLogger.commLog().i("ProcessPayload clotheShorseStatusReport():payloadJsonObject=" + payloadJsonObject);
        String uid = payloadJsonObject.optString("uid");
        if (!payloadJsonObject.has("deviceId")) {
            MyLogger.commLog().e("clotheShorseReport()-json not contain deviceId.");
            return;
        }
        String deviceId = payloadJsonObject.optString("deviceId");
        Device device = deviceDao.getDevice(deviceId);
        DeviceStatusDao.getInstance().updDeviceOnline(deviceId, 1);
        if (device != null) {
            // After the status report, a control event with result 0 and the deviceId is also
            // posted, so screens that only listen for control results refresh as well.
            ClotheShorseAllStatus clotheShorseAllStatus = DataParser.parseClotheShorseAllStatus(payloadJsonObject);
            //保存状态
            new ClotheShorseStatusDao().insertData(clotheShorseAllStatus);
            //返回状态
            EventBus.getDefault().post(new ClotheShorseStatusReportEvent(clotheShorseAllStatus, 99, serial, result));
            //更新状态
            EventBus.getDefault().post(new ClotheShorseControlEvent(uid, 99, serial, 0, deviceId));
        } else {
            MyLogger.commLog().e("clotheShorseReport()-Not found the device which deviceId is " + deviceId);
        }
    }

    /**
     * Remote-bind report. It is ignored entirely when uid is empty. The event cmd comes from the
     * payload, and the success and fail lists are parsed only on success; a missing list stays
     * null.
     */
    private void handleRemoteBindReport(int result, long serial, JSONObject payloadJsonObject) {
        String uid = payloadJsonObject.optString("uid");
        if (!TextUtils.isEmpty(uid)) {
            int cmd = payloadJsonObject.optInt("cmd");
            List successList;
            List failList;
            if (result == 0) {
                JSONArray successJSONArray = payloadJsonObject.optJSONArray("successList");
                successList = successJSONArray != null ? DataParser.parseRemoteBindList(successJSONArray) : null;
                JSONArray failJSONArray = payloadJsonObject.optJSONArray("failList");
                failList = failJSONArray != null ? DataParser.parseBindFails(uid, failJSONArray) : null;
            } else {
                successList = null;
                failList = null;
            }
            EventBus.getDefault().post(new RemoteBindReportEvent(uid, cmd, serial, result, successList, failList));
        }
    }

    /**
     * A countdown report without a "deviceId" key is dropped. Otherwise the parsed countdown is
     * inserted and then posted with event cmd 99.
     */
    private void handleClotheShorseTimeReport(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.has("deviceId")) {
            MyLogger.commLog().e("clotheShorseTimeReport()-json not contain deviceId.");
            return;
        }
        ClotheShorseCountdown countdown = DataParser.parseClotheShorseCountdown(payloadJsonObject);
        new ClotheShorseCountdownDao().insertData(countdown);
        EventBus.getDefault().post(new ClotheShorseTimeReportEvent(countdown, 99, serial, result));
    }

    private void handleReset(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ResetEvent(31, serial, result));
    }

    /**
     * Same online bookkeeping as clothes-rack control, except that only status 7 marks the hub
     * offline.
     */
    private void handleControlDevice(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new ControlDeviceEvent(uid, 15, serial, result));
        if (result == 0) {
            OnlineStateCache.setOnline(context, uid);
        } else if (result == 7) {
            OnlineStateCache.setOffline(context, uid);
            EventBus.getDefault().post(new OOReportEvent(uid, null, 0, serial, false));
        }
    }

    private void handleResetPassword(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ResetPasswordEvent(74, serial, result));
    }

    /**
     * Reacts to a data-changed notice; the dispatcher always passes status 0. The checks run in a
     * fixed order, and only the first match acts: latest messages, then user messages, then the
     * list of changed tables, then a single table, then a full reload. A uid with dataSource other
     * than 1 and none of the earlier keys does nothing.
     */
    private void handleDataUpdate(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (result != 0) {
            MyLogger.commLog().w("Fail to update data because app received error[" + result + "]");
            return;
        }
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : "";
        String familyId = payloadJsonObject.optString("familyId");
        if (!payloadJsonObject.isNull("lastTimeChanged") && payloadJsonObject.optBoolean("lastTimeChanged")) {
            //查询最近消息
            LoadUtil.queryLatestMessages(familyId);
        } else if (!payloadJsonObject.isNull("messageType")) {
            LoadUtil.queryUserMessage(payloadJsonObject.optInt("messageType"), familyId);
        } else if (!payloadJsonObject.isNull("tableNameList")) {
            JSONArray tableNameListJSONArray = payloadJsonObject.getJSONArray("tableNameList");
            if (tableNameListJSONArray != null && tableNameListJSONArray.length() > 0) {
                int size = tableNameListJSONArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject tableNameJsonObject = tableNameListJSONArray.getJSONObject(i);
                    String tableName = tableNameJsonObject.optString("tableName");
                    // statusRecord changes never trigger a load here. A change to the family table
                    // refreshes the user's family info through AppTool instead of a table load.
                    if (!"statusRecord".equals(tableName)) {
                        if (!TextUtils.isEmpty(tableName) && tableName.equals("family")) {
                            AppTool.getUserFamilyInfo(context);
                        } else {
                            loadTableIfUpdated(familyId, uid, tableNameJsonObject);
                        }
                    }
                }
            }
        } else if (!payloadJsonObject.isNull("tableName")) {//单个表
            loadTableIfUpdated(familyId, uid, payloadJsonObject);
        } else if (!TextUtils.isEmpty(uid)) {
            // A hub-sourced full reload runs only for the current family. For another family the
            // notice is re-posted as a BaseResult with cmd 113 so that listeners for that family
            // can react.
            if (payloadJsonObject.optInt("dataSource", 0) == 1) {
                if (isCurrentFamily(familyId)) {
                    LoadUtil.noticeLoadServerData(LoadParam.getLoadServerParam(context, UserCache.getCurrentUserId(context), familyId));
                } else {
                    postBaseResult(113, serial, result, uid, payloadJsonObject);
                }
            }
        } else if (TextUtils.isEmpty(uid)) {
            if (isCurrentFamily(familyId)) {
                LoadParam param = LoadParam.getLoadServerParam(context, UserCache.getCurrentUserId(context), familyId);
                // The serial is carried into the load so the load can be matched to the notice
                // that caused it.
                param.serial = serial;
                LoadUtil.noticeLoadServerData(param);
            } else {
                postBaseResult(113, serial, result, uid, payloadJsonObject);
            }
        }
    }

    /**
     * Scene-bind add/modify report. It needs a uid. The event cmd comes from the payload, and the
     * success, fail and exit lists are parsed only on success; a missing list stays null.
     */
    private void handleSceneBindReport(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            int cmd = payloadJsonObject.optInt("cmd");
            List<SceneBind> successList = null;
            List<BindFail> failList = null;
            List exitList = null;
            if (result == 0) {
                if (!payloadJsonObject.isNull("successList")) {
                    successList = DataParser.parseSceneBindList(payloadJsonObject.getJSONArray("successList"));
                }
                if (!payloadJsonObject.isNull("failList")) {
                    failList = DataParser.parseBindFails(uid, payloadJsonObject.getJSONArray("failList"));
                }
                if (!payloadJsonObject.isNull("exitList")) {
                    exitList = DataParser.parseUserIdList(payloadJsonObject.getJSONArray("exitList"));
                }
                MyLogger.jLog().d("succsize=" + (successList != null ? successList.size() : 0) + "   failsize=" + (failList != null ? failList.size() : 0));
            }
            EventBus.getDefault().post(new SceneBindReportEvent(uid, cmd, serial, result, successList, failList, exitList));
        }
    }

    private void handleDeleteCountdown(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new DeleteCountdownEvent(111, serial, result));
    }

    /**
     * Splits a specified-data search (event cmd 250) by table name. messageSecurity fills the
     * security list, and any other name fills the common list. If several non-security tables are
     * listed, the last one overwrites the earlier ones.
     */
    private void handleQuerySearchSpecialData(int result, long serial, JSONObject payloadJsonObject) {
        List messageSecurityList = null;
        List<MessageCommon> messageCommonList = null;
        JSONArray tableNameJsonArray;
        if (result == 0 && payloadJsonObject != null && (tableNameJsonArray = payloadJsonObject.optJSONArray("tableNameList")) != null) {
            int size = tableNameJsonArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    String tableName = (String) tableNameJsonArray.get(i);
                    if (tableName.equals("messageSecurity")) {
                        messageSecurityList = DataParser.parseMessageSecurityList(payloadJsonObject.optJSONArray(tableName));
                    } else {
                        messageCommonList = DataParser.parseMessageCommonList(payloadJsonObject.optJSONArray(tableName));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        QuerySearchSpecialDataEvent querySearchSpecialDataEvent = new QuerySearchSpecialDataEvent(250, serial, result);
        querySearchSpecialDataEvent.setMessageSecurityList(messageSecurityList);
        querySearchSpecialDataEvent.setMessageCommonList(messageCommonList);
        EventBus.getDefault().post(querySearchSpecialDataEvent);
    }

    /**
     * 处理设备或服务器上报的命令.
     *
     * @param payloadJsonObject 包含要处理的数据.
     * @param sessionId         收到数据的sessionId
     * @param host              这条命令由哪台服务器发送过来
     * @param socketType        socket类型
     */
    public void dispatchCommand(JSONObject payloadJsonObject, String sessionId, String host, int socketType) {
        try {
            // A missing cmd reads as 0, a missing serial as -1, and a missing status as -1. A
            // packet without a status therefore never matches the success checks in the handlers.
            int cmd = payloadJsonObject.optInt("cmd");
            long serial = payloadJsonObject.optLong("serial", -1L);
            int result = payloadJsonObject.optInt("status", -1);
            String uid = payloadJsonObject.optString("uid");
            if (payloadJsonObject != null) {
                // The command description is looked up only for the log line.
                String description = CommandDescriptions.getDescription(cmd);
                MyLogger.kLog().d("Handle " + description + "-" + cmd + ",serial:" + serial + ",sessionId:" + sessionId);
            }
            //sessionId失效
            if (result == 17) {
                MyLogger.commLog().e("sessionId:" + sessionId + "失效");
                // Returning here skips the generic BaseEvent, the specific handler and the
                // registered callbacks alike.
                return;
            }
            // Status 60 from a hub that is not locally logged in, arriving on that hub's cached
            // gateway session, is only logged. Processing then continues normally.
            if (result == 60
                    && ProductManager.getInstance().isHubByUid(uid)
                    && !UserManager.isHubLocalLoginSuccess(context, uid)) {
                String gatewaySessionId = SessionIdCache.getGatewaySessionId(context, uid);
                if (!TextUtils.isEmpty(gatewaySessionId) && gatewaySessionId.equals(sessionId)) {
                    MyLogger.kLog().e(uid + "主机没有本地登录，但用户操作了其他接口导致主机返回无权限操作，通知重连主机");
                }
            }
            // This BaseEvent is shared by the cases that wrap it (family, remote-bind,
            // status-record and cache-data events). A change made to it in one case affects only
            // that case's posted wrapper.
            BaseEvent event = new BaseEvent(cmd, serial, uid, result);
            // The generic result is posted before the specific handler runs, so subscribers get it
            // even when the handler throws. It carries the packet's original status, even for cmd
            // 113, whose status is forced to 0 below.
            postBaseResult(cmd, serial, result, uid, payloadJsonObject);
            // An unknown cmd reaches the default branch: only the generic result is posted, and
            // the status checks and callbacks below still run.
            switch (cmd) {
                case Cmd.VIHOME_CMD_RK:
                    handleRequestKey(result, serial, payloadJsonObject, sessionId);
                    break;
                case Cmd.VIHOME_CMD_QS:
                    handleQueryStatistics(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QD:
                    handleReadData(result, serial, payloadJsonObject);
                    break;
                case 5:
                    handleDeviceSearch(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AF:
                    handleAddFloor(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AR:
                    handleAddRoom(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MF:
                    handleModifyFloor(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MR:
                    handleModifyRoom(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MN:
                    handleModifyHomeName(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DF:
                    handleDeleteFloor(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DR:
                    handleDeleteRoom(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MD:
                case Cmd.VIHOME_CMD_MDEVICE:
                    handleModifyDevice(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_CD:
                    handleControlDevice(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AD:
                case Cmd.VIHOME_CMD_ADD_DEVICE:
                    handleAddDevice(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DD:
                    handleDeviceDelete(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AS:
                    handleAddScene(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MS:
                    handleModifyScene(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DS:
                    handleDeleteSceneByNo(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AB:
                    handleAddSceneBind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MB:
                    handleModifySceneBindEmpty(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DB:
                    handleDeleteSceneBindEmpty(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SL:
                    handleStartLearning(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SO:
                    handleStopLearning(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AM:
                    handleRemoteBind(RemoteBindEventAction.ADD, cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MM:
                    handleRemoteBind(RemoteBindEventAction.MODIFY, cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DM:
                    handleRemoteBind(RemoteBindEventAction.DELETE, cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RS:
                    handleReset(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_HB:
                    handleHeartbeat(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DU:
                    handleDeleteUser(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MP:
                    handleModifyPassword(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ND:
                    handleNewDevice(serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SA:
                case Cmd.VIHOME_CMD_SM:
                    handleSceneBindReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SD:
                    handleDeleteSceneBindReport(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_PR:
                    handlePropertyReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_LR:
                    handleStartLearningResult(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RA:
                case Cmd.VIHOME_CMD_RM:
                    handleRemoteBindReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RD:
                    handleDeleteRemoteBindReport(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_CS:
                    handleClockSync(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DBD:
                    handleDeviceBind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_GSC:
                    handleSmsCode(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_CSC:
                    handleCheckSmsCode(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RST:
                    handleRegister(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AFR:
                    handleAddFloorAndRoom(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_OO:
                    handleOnlineReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AC:
                    handleAddCamera(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AT:
                case Cmd.VIHOME_CMD_ADD_SECURITY_SCENE:
                    handleAddTimer(result, cmd, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_LO:
                    handleLogout(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DT:
                case Cmd.VIHOME_CMD_DELETE_SECURITY_SCENE:
                    handleDeleteTimer(result, cmd, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ACT:
                case Cmd.VIHOME_CMD_ACTIVATE_SECURITY_SCENE:
                    handleActivateTimer(result, cmd, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MT:
                case Cmd.VIHOME_CMD_MODIFY_SECURITY_SCENE:
                    handleModifyTimer(result, cmd, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AL:
                case Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE:
                    handleAddLinkage(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SLK:
                case Cmd.VIHOME_CMD_LINKAGE_SERVICE_SET:
                    handleSetLinkage(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DLK:
                case Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE:
                    handleDeleteLinkage(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AIK:
                    handleAddIrKey(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MIK:
                    handleModifyIrKey(result, serial);
                    break;
                case Cmd.VIHOME_CMD_DIK:
                    handleDeleteIrKey(result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOUD_CMD_QUB:
                    handleDeviceQueryUnbind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_UB:
                    handleUserBind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_GEC:
                    handleEmailCode(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_CEC:
                    handleCheckEmailCode(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SN:
                    handleModifyNickname(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DUB:
                    handleDeviceUnbind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RSP:
                    handleResetPassword(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_FU:
                    handleWifiUpdate(result, serial, uid, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_INP:
                    handleInfoPush(context, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_TR:
                    handleTokenReport(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ACL:
                case Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE:
                    handleActivateLinkage(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_UDP:
                    handleUdpSearchGateway(cmd, result, serial, payloadJsonObject, host, socketType);
                    break;
                case Cmd.VIHOME_CMD_IFM:
                    handleInviteFamilyMember(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DFM:
                    handleDeleteFamilyMember(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_FMR:
                    handleFamilyMemberResponse(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SP:
                    handleSetMessagePush(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOTHESHORSE_CMD_CONTROL:
                    handleClotheShorseControl(result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOTHESHORSE_CMD_STATUS_REPORT:
                    handleClotheShorseStatusReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOTHESHORSE_CMD_STATUS_QUERY:
                    handleClotheShorseAllStatus(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOTHESHORSE_CMD_COUNTDOWN_SETTING:
                    handleClotheshorseTimeSet(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.CLOTHESHORSE_CMD_COUNTDOWN_REPORT:
                    handleClotheShorseTimeReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SFM:
                    handleSetFrequentlyMode(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AUU:
                    handleAuthUnlock(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_AUC:
                    handleAuthCancelUnlock(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SDUN:
                    handleAuthSetName(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_RSAS:
                    handleAuthResendUnlock(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ACD:
                    handleAddCountdown(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MCD:
                    handleModifyCountdown(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DCD:
                    handleDeleteCountdown(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ACCD:
                    handleActivateCountdown(result, serial, payloadJsonObject);
                    break;
                // A data-update notice is always handled as a success, and result is forced to 0.
                // The status checks after the switch and the registered callbacks therefore see 0,
                // not the packet's status.
                case 113:
                    handleDataUpdate(0, serial, payloadJsonObject);
                    result = 0;
                    break;
                case Cmd.VIHOME_CMD_DDR:
                    handleAuthClearRecord(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_IR_REPORT:
                    handleKkLearned(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_NEW_SECURITY:
                    handleNewSecurity(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_LD:
                    handleLevelDelayTime(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_OD:
                    handleOffDelayTime(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_THIRD_REG:
                    handleThirdRegister(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_THIRD_BIND:
                    handleThirdBind(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_THIRD_VERIFY:
                    handleThirdVerify(result, serial, payloadJsonObject, host);
                    break;
                case Cmd.VIHOME_CMD_ACCOUNT_UNBIND:
                    handleThirdUnbind(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_POWER:
                    handleQueryPower(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_STATUS_RECORD:
                    handleStatusRecord(event, result, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SET_SECURITY_WARNING:
                    handleSecurityWarning(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT:
                    handleSecurityCallCount(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ADD_TIMEMODEL:
                    handleAddModifyTimingGroup(133, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MODIFY_TIMEMODEL:
                    handleAddModifyTimingGroup(134, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DELETE_TIMEMODEL:
                    handleDeleteActivateTimingGroup(135, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL:
                    handleDeleteActivateTimingGroup(136, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_USERNAME:
                    handleDanaleSearchUserName(cmd, serial, result, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_UPGRADE_REPORT:
                    // Upgrade progress reports ignore serial and status and are always passed 0.
                    handleHubUpgradeStatus(0, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_COLLECTION_CHANNEL:
                    handleCollectChannel(139, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_COLLECTION_CHANNEL_CANCLE:
                    handleCancelCollectChannel(140, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_INVITE_USER:
                    handleInviteUser(141, result, serial);
                    break;
                case Cmd.CHECK_HUB_UPGRADE:
                case Cmd.VIHOME_CMD_CHECK_MULTI_HUBS_UPGRADE_STATUS:
                    handleHubUpgrade(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_SENSOR_DATA_REPORT:
                    handleSensorData(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_SENSOR_EVENT_REPORT:
                    handleSensorReport(result, serial, payloadJsonObject);
                    break;
                case Cmd.QUERY_WIFI_DEVICE_DATA:
                    handleQueryWifiDeviceData(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_GET_DANA_TOKEN:
                    handleDanaleGetToken(cmd, serial, result, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ALARMLEVEL_SELECT:
                    handleAlarmLevelSet(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL:
                    // The brightness reply uses event cmd 150 and the packet's top-level uid; the
                    // rest of the payload is ignored.
                    handleBrightnessControl(150, result, uid, serial);
                    break;
                case Cmd.VIHOME_CMD_ALARM_CLEAR:
                    handleClearArm(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ALARMVOICE_QUIET:
                    handleAlarmMuteSet(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_POWER_SORT:
                    // These three controller replies need no parsing, so they are posted directly
                    // with the packet uid.
                    EventBus.getDefault().post(new ControllerSortEvent(154, serial, uid, result));
                    break;
                case Cmd.VIHOME_CMD_POWER_ONOFF:
                    EventBus.getDefault().post(new ControllerOnOffEvent(155, serial, uid, result));
                    break;
                case Cmd.VIHOME_CMD_POWER_CUR:
                    EventBus.getDefault().post(new ControllerProtectEvent(156, serial, uid, result));
                    break;
                case Cmd.VIHOME_CMD_QUERY_AVERAGE_POWER:
                    handleControllerQueryPower(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_WIFI_DEVICE_DELETED:
                    handleDeviceDeleted(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_SENSOR_AVERAGE:
                    handleSensorAverage(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DANA_APPLY:
                    handleDanaleApplyService(cmd, serial, result, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SEARCH_ATTRIBUTE:
                    handleDistributionBoxData(result, serial, payloadJsonObject);
                    break;
                // The cached-attribute list is empty when "data" is missing, and is wrapped
                // together with the shared BaseEvent.
                case Cmd.VIHOME_CMD_SEARCH_LAST_ATTRIBUTE: {
                    List cacheDataList = new ArrayList<>();
                    if (!payloadJsonObject.isNull("data")) {
                        cacheDataList = DataParser.parseDistributionBoxCacheList(payloadJsonObject.getJSONArray("data"));
                    }
                    EventBus.getDefault().post(new DistributionBoxCacheDataEvent(event, cacheDataList));
                    break;
                }
                case Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE:
                    handleQueryLastMessage(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_USER_MESSAGE:
                    handleQueryUserMessage(result, cmd, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ADD_FAMILY: {
                    // For an added family, the raw payload is also attached to the shared event,
                    // so subscribers can read fields that parseFamily does not map.
                    Family family = DataParser.parseFamily(payloadJsonObject);
                    event.setPayloadJson(payloadJsonObject);
                    EventBus.getDefault().post(new AddFamilyEvent(event, family));
                    break;
                }
                case Cmd.VIHOME_CMD_MODIFY_FAMILY: {
                    Family family = DataParser.parseFamily(payloadJsonObject);
                    EventBus.getDefault().post(new ModifyFamilyEvent(event, family));
                    break;
                }
                case Cmd.VIHOME_CMD_DELETE_FAMILY:
                    EventBus.getDefault().post(new DeleteFamilyEvent(event));
                    break;
                case Cmd.VIHOME_CMD_FAMILY_INVITE: {
                    String userName = payloadJsonObject.has("userName") ? payloadJsonObject.optString("userName") : null;
                    String nickname = payloadJsonObject.has("nickname") ? payloadJsonObject.optString("nickname") : null;
                    EventBus.getDefault().post(new InviteFamilyEvent(event, userName, nickname));
                    break;
                }
                case Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE:
                    EventBus.getDefault().post(new FamilyMemberResponseEvent(178, serial, result));
                    break;
                case Cmd.VIHOME_CMD_QUERY_FAMILY_USERS:
                    handleQueryFamilyUsers(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SET_DEVICE_PARAM:
                    handleDeviceSetting(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_CREATE:
                    handleAddSceneByJson(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY:
                    handleModifySceneAlt(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE:
                    handleDeleteScene(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND:
                    handleAddSceneBindResult(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND:
                    handleModifySceneBind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND:
                    handleDeleteSceneBind(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE:
                    handleEnableSceneService(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_SHARE_USERS:
                    handleDanaleQueryShareUsers(cmd, serial, result, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_FAMILYS:
                    handleQueryFamily(result, serial, payloadJsonObject);
                    break;
                // The removed member's id is read with optString, so a missing key yields an empty
                // string rather than null.
                case Cmd.VIHOME_CMD_DELETE_FAMILY_USERS: {
                    String familyUserId = payloadJsonObject.optString("familyUserId");
                    EventBus.getDefault().post(new DeleteFamilyUserEvent(event, familyUserId));
                    break;
                }
                case Cmd.VIHOME_CMD_LEAVE_FAMILYS:
                    EventBus.getDefault().post(new LeaveFamilyEvent(event));
                    break;
                case Cmd.VIHOME_CMD_QUERY_POWERCONFIG_DEVICE: {
                    List controllerDataList = new ArrayList<>();
                    if (!payloadJsonObject.isNull("data")) {
                        controllerDataList = DataParser.parseControllerDataList(payloadJsonObject.getJSONArray("data"));
                    }
                    EventBus.getDefault().post(new ControllerDataQueryEvent(event, controllerDataList));
                    break;
                }
                case Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS: {
                    Family family = DataParser.parseFamily(payloadJsonObject);
                    EventBus.getDefault().post(new ModifyFamilyMemberEvent(event, family));
                    break;
                }
                case Cmd.VIHOME_CMD_BIND_HOST:
                    handleGatewayBinding(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SET_SUB_DEVICE_TYPE:
                    EventBus.getDefault().post(new SetSubDeviceTypeEvent(218, serial, result));
                    break;
                // The three remote-bind cases post the same event class: adding carries the parsed
                // bind, modifying carries the new bind plus the id it replaces, and deleting
                // carries only the id.
                case Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW: {
                    RemoteBind remoteBind = DataParser.parseRemoteBind(payloadJsonObject);
                    EventBus.getDefault().post(new NRemoteBindEvent(event, remoteBind));
                    break;
                }
                case Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW: {
                    String deleteRemoteBindId = payloadJsonObject.optString("deleteRemoteBindId");
                    RemoteBind remoteBind = DataParser.parseRemoteBind(payloadJsonObject);
                    EventBus.getDefault().post(new NRemoteBindEvent(event, remoteBind, deleteRemoteBindId));
                    break;
                }
                case Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW: {
                    String remoteBindId = payloadJsonObject.optString("remoteBindId");
                    EventBus.getDefault().post(new NRemoteBindEvent(event, remoteBindId));
                    break;
                }
                case Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY:
                    EventBus.getDefault().post(new JoinFamilyEvent(event));
                    break;
                case Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY:
                    EventBus.getDefault().post(new JoinFamilyResponseEvent(event));
                    break;
                case Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY:
                    EventBus.getDefault().post(new ModifyAdminAuthroityEvent(231, serial, result));
                    break;
                case Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN:
                    EventBus.getDefault().post(new JoinFamilyAsAdminEvent(event));
                    break;
                case Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY:
                    handleQueryFamilyRoomAuthority(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_FAMILY_AUTHORITY_DEVICE_QUERY:
                    handleQueryDeviceAuthorityByUser(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM:
                    handleModifyAuthorityRoom(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE:
                    EventBus.getDefault().post(new ModifyAuthroityDeviceEvent(237, serial, result));
                    break;
                case Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY:
                    handleQueryAdminFamily(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID:
                    handleQueryFamilyInfo(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SET_GENERAL_GATE:
                    EventBus.getDefault().post(new SetDistributionBoxMainBreakEvent(245, serial, uid, result));
                    break;
                case Cmd.VIHOME_CMD_SEARCH_SPECIFIED_DATA:
                    handleQuerySearchSpecialData(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION:
                    EventBus.getDefault().post(new SyscnDataEvent(253, serial, result));
                    break;
                case Cmd.VIHOME_CMD_QUERY_FIRMWARE_VERSION:
                    EventBus.getDefault().post(new QueryFrimwareVersionEvent(255, serial, result, payloadJsonObject));
                    break;
                case Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED:
                    EventBus.getDefault().post(new RecoveryFamilyEvent(event));
                    break;
                case Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY:
                    handleQueryFamilySceneAuthority(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY:
                    EventBus.getDefault().post(new ModifyAuthroityUserEvent(260, serial, result));
                    break;
                case Cmd.VIHOME_CMD_OTA_PROCESS:
                    handleOtaProcess(result, serial, uid, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ADD_ROOMS:
                    handleAddRooms(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_THEME_SETTING:
                    EventBus.getDefault().post(new ThemeSettingEvent(271, serial, result));
                    break;
                case Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY:
                    handleQueryNotificationAuth(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_AUTHORITY:
                    handleQueryAuthority(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_COMMON_AUTHORITY:
                    handleQueryFamilyDeviceAuthority(result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_ADD_GROUP:
                    handleAddGroup(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_SET_GROUP:
                    handleSetGroup(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_DELETE_GROUP:
                    handleDeleteGroup(cmd, result, serial, payloadJsonObject);
                    break;
                case Cmd.VIHOME_CMD_QUERY_THIRD_PLATFORM: {
                    ThirdPlatBaseEvent thirdPlatBaseEvent = new ThirdPlatBaseEvent(313, serial, result);
                    thirdPlatBaseEvent.setPayloadJson(payloadJsonObject);
                    thirdPlatBaseEvent.setResponse(payloadJsonObject.optString("response"));
                    EventBus.getDefault().post(thirdPlatBaseEvent);
                    break;
                }
                case Cmd.VIHOME_CMD_SET_POWER_UP_STATE: {
                    BaseEvent powerUpStateEvent = new SetPowerUpStateEvent(314, serial, uid, result);
                    powerUpStateEvent.setPayloadJson(payloadJsonObject);
                    EventBus.getDefault().post(powerUpStateEvent);
                    break;
                }
                default:
                    break;
            }

            // Status 26 triggers a full server reload for the current family and user, unless
            // CmdTool reports that this cmd handles the case itself. Status 30 skips every check
            // below.
            if (result == 26 && !CmdTool.dealDataNotExist(cmd)) {
                MyLogger.kLog().w(uid + "数据不存在，通知读取数据");
                LoadUtil.noticeLoadServerData(LoadParam.getLoadServerParam(context, UserCache.getCurrentUserId(context),
                        FamilyManager.getCurrentFamilyId()));
            } else if (result != 30) {
                // Status 7 received over Wi-Fi or Ethernet, while the hub is on the local LAN or
                // connected through MinaSocket, switches that hub's cached socket mode to 0
                // (local).
                if (result == 7
                        && NetUtil.isWifiOrEthernet(context)
                        && (NetUtil.isLocalLan(context, uid) || MinaSocket.getInstance().isGatewayConnected(uid))) {
                    MyLogger.commLog().i("Set " + uid + " to local.");
                    SocketModeCache.setSocketMode(context, uid, 0);
                } else if (result == 41) {
                    if (loadManage.isMaxLoad(serial)) {
                        MyLogger.commLog().e("cmd:" + cmd + " Can not load " + uid + " data because " + serial
                                + " has been loaded more than " + 3
                                + " count and reset " + uid + "'s latestUpdateTime.");
                    } else {
                        if (loadManage.isCanLoadAllData(serial)) {
                            UpdateTimeCache.resetUpdateTime(context, LoadTarget.getServerTarget(FamilyManager.getCurrentFamilyId()).getUpdateTimeKey());
                        }
                        LoadParam param = LoadParam.getLoadServerParam(context, UserCache.getCurrentUserId(context), FamilyManager.getCurrentFamilyId());
                        param.serial = serial;
                        loadHelper.loadServerData(param);
                    }
                } else if (result == 68) {
                    if (cmd != Cmd.VIHOME_CMD_BIND_HOST) {
                        MainEvent mainEvent = new MainEvent(4);
                        mainEvent.setHubUpgradeEvent(new HubUpgradeEvent(uid, -1L, 0, 0));
                        MyLogger.kLog().e("mainEvent:" + mainEvent);
                        EventBus.getDefault().postSticky(mainEvent);
                    }
                } else if (result == 2) {
                    String currentServerHost = HostManager.getCurrentServerHost();
                    String userName = UserCache.getCurrentUserName(context);
                    String md5Pwd = UserCache.getMd5Password(context, userName);
                    String currentFamilyId = FamilyManager.getCurrentFamilyId();
                    LoginParam param;
                    if (TextUtils.equals(sessionId, SessionIdCache.getServerSessionId(context))
                            || TextUtils.equals(host, currentServerHost)) {
                        param = LoginParam.getLoginServerParam(userName, md5Pwd, currentFamilyId);
                    } else {
                        //消息来源来自主机，需要登录主机
                        MyLogger.kLog().v("login hub");
                        param = LoginParam.getLoginHubParam(uid, userName, md5Pwd, currentFamilyId);
                    }
                    new ClientLogin(context).login(param);
                } else if (result == 507) {
                    MainEvent.noticeShowChinatelecomDialog();
                }
            }

            // Registered callbacks run last and receive the possibly forced result. If any step
            // above throws, both catch blocks only log, so these callbacks are not called for that
            // packet.
            CmdCallbackRegistry.getInstance().notifyCallbacks(cmd, result, serial, payloadJsonObject);//拿到数据后通知观察者
        } catch (JSONException e) {
            MyLogger.hlog().e(e);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
    }

    /**
     * Posts the alarm mute result (event cmd 152). uid is null when absent or null.
     */
    public void handleAlarmMuteSet(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AlarmMuteSetEvent(152, serial, uid, result));
    }

    /**
     * Handles a device-deleted report (event cmd not passed; the event type identifies it). With a
     * deviceId, only that device is removed locally. Without one but with a uid, the whole gateway
     * is cleared from the current family. The report event is posted in every case.
     */
    private void handleDeviceDeleted(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = null;
        String deviceId = null;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
        }
        if (!payloadJsonObject.isNull("deviceId")) {
            deviceId = payloadJsonObject.optString("deviceId");
            DeviceUtil.delDevice(uid, deviceId);
        } else if (!TextUtils.isEmpty(uid)) {
            GatewayTool.clearGateway(context, FamilyManager.getCurrentFamilyId(), uid);
        }
        EventBus.getDefault().post(new DeviceDeletedReportEvent(uid, deviceId, serial, result));
    }

    /**
     * The incoming cmd is not forwarded; the event always uses 97. The push setting is parsed
     * whatever the status.
     */
    private void handleSetMessagePush(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        int type = payloadJsonObject.optInt("type");
        MessagePush messagePush = DataParser.parseMessagePush(payloadJsonObject);
        EventBus.getDefault().post(new SetMessagePushEvent(97, serial, result, type, messagePush));
    }

    private void handleLevelDelayTime(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        EventBus.getDefault().post(new LevelDelayTimeEvent(118, serial, uid, result));
    }

    /**
     * The plain add-bind reply carries no lists, so empty lists and an empty sceneNo are posted.
     */
    private void handleAddSceneBind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new AddSceneBindEvent(cmd, serial, result, "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
    }

    /**
     * The local group row is deleted only on success with a non-empty groupId. The event (cmd 312)
     * also carries the raw payload.
     */
    private void handleDeleteGroup(int cmd, int result, long serial, JSONObject payloadJsonObject) {
        String userId = payloadJsonObject.optString("userId");
        String groupId = payloadJsonObject.optString("groupId");
        BaseEvent event = new DeleteGroupEvent(312, serial, result, userId, groupId);
        event.setPayloadJson(payloadJsonObject);
        if (!TextUtils.isEmpty(groupId) && result == 0) {
            DeviceGroupDao.getInstance().delGroup(groupId);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * The success and fail lists default to empty lists. Each is replaced only when its key
     * exists, and getJSONArray throws if the value is not an array.
     */
    private void handleDeleteLinkage(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        List successList = new ArrayList<>();
        List failList = new ArrayList<>();
        String linkageId = payloadJsonObject.optString("linkageId");
        if (payloadJsonObject.has("successList")) {
            successList = DataParser.parseStringList(payloadJsonObject.getJSONArray("successList"));
        }
        if (payloadJsonObject.has("failList")) {
            failList = DataParser.parseDeleteLinkageFailList(payloadJsonObject.getJSONArray("failList"));
        }
        EventBus.getDefault().post(new DeleteLinkageEvent(uid, linkageId, cmd, serial, result, successList, failList));
    }

    /**
     * Collects everything returned when a device is bound. A reply without a non-null uid is
     * ignored. The password and model are forwarded whatever the status. On failure only
     * userGatewayBind is tried, and any exception there leaves every field null, so the event is
     * still posted.
     */
    private void handleDeviceBind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            String password = !payloadJsonObject.isNull("password") ? payloadJsonObject.optString("password") : null;
            String model = !payloadJsonObject.isNull("model") ? payloadJsonObject.optString("model") : null;
            Gateway gateway;
            List<Device> devices;
            List deviceStatusList;
            UserGatewayBind userGatewayBind;
            CameraInfo cameraInfo;
            List timingList;
            List timingGroupList;
            List<FrequentlyMode> frequentlyModeList;
            if (result == 0) {
                // On success, "device" may be a single object or an array, which is why
                // parseDevicesAny takes the raw value. get throws if the key is missing, and then
                // no bind event is posted.
                gateway = DataParser.parseGateway(uid, payloadJsonObject.optJSONObject("gateway"));
                deviceStatusList = payloadJsonObject.has("deviceStatus") ? DataParser.parseDeviceStatuses(uid, payloadJsonObject.optJSONObject("deviceStatus")) : null;
                //device可能为jsonObject或jsonArray
                devices = DataParser.parseDevicesAny(uid, payloadJsonObject.get("device"));
                userGatewayBind = DataParser.parseUserGatewayBind(payloadJsonObject.optJSONObject("userGatewayBind"));
                cameraInfo = payloadJsonObject.has("camera") ? DataParser.parseCameraInfo(uid, payloadJsonObject.getJSONObject("camera")) : null;
                timingList = !payloadJsonObject.isNull("timingList") ? DataParser.parseTimingListWithUid(uid, payloadJsonObject.getJSONArray("timingList")) : null;
                timingGroupList = !payloadJsonObject.isNull("timingGroupList") ? DataParser.parseTimingGroupList(uid, payloadJsonObject.getJSONArray("timingGroupList")) : null;
                if (!payloadJsonObject.isNull("frequentlyMode")) {
                    frequentlyModeList = DataParser.parseFrequentlyModeList(payloadJsonObject.getJSONArray("frequentlyMode"));
                } else {
                    frequentlyModeList = null;
                }
            } else {
                try {
                    userGatewayBind = DataParser.parseUserGatewayBind(payloadJsonObject.optJSONObject("userGatewayBind"));
                    gateway = null;
                    devices = null;
                    deviceStatusList = null;
                    cameraInfo = null;
                    timingList = null;
                    timingGroupList = null;
                    frequentlyModeList = null;
                } catch (Exception e) {
                    userGatewayBind = null;
                    gateway = null;
                    deviceStatusList = null;
                    devices = null;
                    cameraInfo = null;
                    timingList = null;
                    timingGroupList = null;
                    frequentlyModeList = null;
                }
            }
            EventBus.getDefault().post(new DeviceBindEvent(uid, password, model, gateway, devices, deviceStatusList, userGatewayBind, cameraInfo, cmd, serial, result, timingList, timingGroupList, frequentlyModeList));
        }
    }

    /**
     * Posts the logout result. The incoming cmd is forwarded and uid is null when absent.
     */
    private void handleLogout(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new LogoutEvent(uid, cmd, serial, result));
    }

    /**
     * successList stays null when absent, while the fail and exit lists default to empty lists.
     */
    private void handleModifySceneBind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String sceneNo = payloadJsonObject.optString("sceneNo");
        List successList = payloadJsonObject.has("successList") ? DataParser.parseSceneBindList(payloadJsonObject.getJSONArray("successList")) : null;
        List failList = new ArrayList<>();
        if (payloadJsonObject.has("failList")) {
            failList = DataParser.parseBindFailList(payloadJsonObject.getJSONArray("failList"));
        }
        List exitList = new ArrayList<>();
        if (payloadJsonObject.has("exitList")) {
            exitList = DataParser.parseUserIdList(payloadJsonObject.getJSONArray("exitList"));
        }
        EventBus.getDefault().post(new ModifySceneBindEvent(cmd, serial, result, sceneNo, successList, failList, exitList));
    }

    /**
     * Posts all clothes-rack statuses with the incoming cmd. A malformed list arrives as an empty
     * list.
     */
    private void handleClotheShorseAllStatus(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ArrayList<ClotheShorseAllStatus> allStatuses = parseAllStatusList(payloadJsonObject);
        EventBus.getDefault().post(new ClotheShorseAllStatusEvent(allStatuses, cmd, serial, result));
    }

    /**
     * A reply without a non-null uid posts nothing. The updateTime date string is turned into
     * milliseconds.
     */
    private void handleSetFrequentlyMode(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        MyLogger.commLog().d("setFrequentlyMode cmd:" + cmd);
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            long updateTime = DateUtil.dateStrToMillisecond(payloadJsonObject.optString("updateTime"));
            EventBus.getDefault().post(new SetFrequentlyModeEvent(uid, cmd, serial, result, updateTime));
        }
    }

    /**
     * Fail entries arrive in the same shape as scene binds, so each is parsed as a SceneBind and
     * wrapped in a BindFail. For example, {sceneBindId:"b1", status:5} becomes bindId "b1" with
     * result 5, and the original bind is kept on it. exitList stays null when absent.
     */
    private void handleAddSceneBindResult(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String sceneNo = payloadJsonObject.optString("sceneNo");
        List successList = payloadJsonObject.has("successList") ? DataParser.parseSceneBindList(payloadJsonObject.getJSONArray("successList")) : null;
        List<BindFail> failList = new ArrayList<>();
        if (payloadJsonObject.has("failList")) {
            for (SceneBind sceneBind : DataParser.parseSceneBindList(payloadJsonObject.getJSONArray("failList"))) {
                BindFail bindFail = new BindFail();
                bindFail.setBindId(sceneBind.getSceneBindId());
                bindFail.setResult(sceneBind.getStatus());
                bindFail.setSceneBind(sceneBind);
                failList.add(bindFail);
            }
        }
        List exitList = payloadJsonObject.has("exitList") ? DataParser.parseUserIdList(payloadJsonObject.getJSONArray("exitList")) : null;
        EventBus.getDefault().post(new AddSceneBindEvent(cmd, serial, result, sceneNo, successList, failList, exitList));
    }

    /**
     * The top-level payload maps to one DeviceSetting. A "deviceSettings" string is also decoded
     * as an array, for replies that cover several settings (event cmd 185).
     */
    private void handleDeviceSetting(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        DeviceSetting deviceSetting = HMGson.getInstance().getGson().fromJson(payloadJsonObject.toString(), DeviceSetting.class);
        DeviceSettingEvent event = new DeviceSettingEvent(185, serial, result, deviceSetting);
        if (payloadJsonObject.has("deviceSettings")) {
            String deviceSettings = payloadJsonObject.optString("deviceSettings");
            event.setDeviceSettings(Json.get().toList(deviceSettings, DeviceSetting[].class));
        }
        EventBus.getDefault().post(event);
    }

    /**
     * The cancelled channel id is read only on success.
     */
    private void handleCancelCollectChannel(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String channelCollectionId = result == 0 ? payloadJsonObject.optString("channelCollectionId") : null;
        EventBus.getDefault().post(new CancelCollectChannelEvent(cmd, serial, result, channelCollectionId));
    }

    private void handleClotheshorseTimeSet(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            EventBus.getDefault().post(new ClotheshorseTimeSetEvent(uid, cmd, serial, result));
        }
    }

    /**
     * Rooms are decoded with Gson and the RoomListType token, only on success with a "rooms"
     * array. Otherwise the event carries null (event cmd 270).
     */
    private void handleAddRooms(int result, long serial, JSONObject payloadJsonObject) {
        JSONArray roomsArray;
        List rooms;
        if (result == 0 && payloadJsonObject != null && (roomsArray = payloadJsonObject.optJSONArray("rooms")) != null) {
            rooms = (List) HMGson.getInstance().getGson().fromJson(roomsArray.toString(), new RoomListType(this).getType());
        } else {
            rooms = null;
        }
        EventBus.getDefault().post(new AddRoomsEvent(270, serial, result, rooms));
    }

    private void handleFamilyMemberResponse(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new FamilyMemberResponseEvent(95, serial, result));
    }

    /**
     * Scene deletion by number (event cmd 21). With a uid present, status 1 is reported as success
     * with an empty sceneNo. For example, {uid:"h1", status:1} posts result 0 and sceneNo "".
     * Without a uid the status is left as sent.
     */
    private void handleDeleteSceneByNo(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String sceneNo = "";
        String uid;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
            if (result == 0) {
                sceneNo = payloadJsonObject.optString("sceneNo");
            } else if (result == 1) {
                sceneNo = "";
                result = 0;
            }
        } else {
            uid = null;
        }
        EventBus.getDefault().post(new DeleteSceneEvent(uid, sceneNo, 21, serial, result));
    }

    /**
     * Posts the hubs listed under "deviceList" for the unbind query. A malformed list yields only
     * the rows parsed before the error.
     */
    private void handleDeviceQueryUnbind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        ArrayList<DeviceQueryUnbind> deviceList = parseDeviceQueryUnbindList(payloadJsonObject, "deviceList");
        EventBus.getDefault().post(new DeviceQueryUnbindEvent(deviceList, cmd, serial, result));
    }

    /**
     * The dispatcher passes 133 for add and 134 for modify. On success, a timing group of type 1
     * is also copied into a SpecialTimingGroup. The setters are called twice for update and create
     * time so that both the numeric and the string form of each are copied.
     */
    private void handleAddModifyTimingGroup(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        List timingList;
        SpecialTimingGroup specialTimingGroup;
        TimingGroup timingGroup;
        if (result == 0) {
            if (!payloadJsonObject.isNull("timingGroup")) {
                timingGroup = DataParser.parseTimingGroup(payloadJsonObject.getJSONObject("timingGroup"));
                if (timingGroup != null) {
                    JSONObject timingGroupJsonObject = payloadJsonObject.getJSONObject("timingGroup");
                    if (timingGroupJsonObject != null && timingGroupJsonObject.optInt("type") == 1) {
                        specialTimingGroup = new SpecialTimingGroup();
                        specialTimingGroup.setUpdateTime(timingGroup.getUpdateTime());
                        specialTimingGroup.setUpdateTime(timingGroup.getUpdateTimeString());
                        specialTimingGroup.setIsPause(timingGroup.getIsPause());
                        specialTimingGroup.setType(1);
                        specialTimingGroup.setName(timingGroup.getName());
                        specialTimingGroup.setDeviceId(timingGroup.getDeviceId());
                        specialTimingGroup.setTimingGroupId(timingGroup.getTimingGroupId());
                        specialTimingGroup.setCreateTime(timingGroup.getCreateTime());
                        specialTimingGroup.setCreateTime(timingGroup.getCreateTimeString());
                        specialTimingGroup.setDelFlag(timingGroup.getDelFlag());
                        specialTimingGroup.setUid(timingGroup.getUid());
                        specialTimingGroup.setUserName(timingGroup.getUserName());
                    } else {
                        specialTimingGroup = null;
                    }
                } else {
                    specialTimingGroup = null;
                }
            } else {
                specialTimingGroup = null;
                timingGroup = null;
            }
            timingList = !payloadJsonObject.isNull("timingList") ? DataParser.parseTimingList(payloadJsonObject.getJSONArray("timingList")) : null;
        } else {
            timingGroup = null;
            specialTimingGroup = null;
            timingList = null;
        }
        EventBus.getDefault().post(new AddModifyTimingGroupEvent(cmd, serial, result, timingGroup, specialTimingGroup, timingList));
    }

    /**
     * updateTimeSec falls back to the phone's current UTC seconds when the reply omits it (event
     * cmd 112).
     */
    private void handleActivateCountdown(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        int utcTime = DateUtil.getUTCTime();
        int updateTimeSec = payloadJsonObject.has("updateTimeSec") ? payloadJsonObject.getInt("updateTimeSec") : utcTime;
        EventBus.getDefault().post(new ActivateCountdownEvent(112, serial, result, updateTimeSec));
    }

    /**
     * Each field is read only when present. getInt throws if updateTime holds a non-numeric value,
     * such as a date string (event cmd 167).
     */
    private void handleActivateLinkage(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.has("uid") ? payloadJsonObject.getString("uid") : "";
        String linkageId = payloadJsonObject.has("linkageId") ? payloadJsonObject.getString("linkageId") : "";
        int updateTime = payloadJsonObject.has("updateTime") ? payloadJsonObject.getInt("updateTime") : 0;
        EventBus.getDefault().post(new ActivateLinkageEvent(167, serial, result, uid, linkageId, updateTime));
    }

    /**
     * On success the camera info and the device are parsed when present, both with the payload
     * uid. On failure both are null (event cmd 54).
     */
    private void handleAddCamera(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        MyLogger.commLog().d("addCamera() -" + payloadJsonObject.toString());
        Device device = null;
        CameraInfo cameraInfo;
        if (result == 0) {
            JSONObject cameraJsonObject;
            if (!payloadJsonObject.isNull("camera") && (cameraJsonObject = payloadJsonObject.getJSONObject("camera")) != null) {
                cameraInfo = DataParser.parseCameraInfo(uid, cameraJsonObject);
            } else {
                cameraInfo = null;
            }
            if (!payloadJsonObject.isNull("device")) {
                JSONObject deviceJsonObject = payloadJsonObject.getJSONObject("device");
                if (deviceJsonObject != null) {
                    device = DataParser.parseDevice(uid, deviceJsonObject);
                }
            }
        } else {
            device = null;
            cameraInfo = null;
        }
        EventBus.getDefault().post(new AddCameraEvent(54, serial, result, device, cameraInfo));
    }

    private void handleAddCountdown(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        Countdown countdown = result == 0 ? DataParser.parseCountdown(payloadJsonObject.optString("uid"), payloadJsonObject) : null;
        EventBus.getDefault().post(new AddCountdownEvent(109, serial, result, countdown));
    }

    /**
     * Applies a group change reply. Statuses 0, 71 and 1 are all treated as processed. The group
     * row is saved, and members are parsed with its groupId. Added members are stored and deleted
     * members removed by id, while the fail lists are only reported. The maps are set even when
     * empty, so subscribers never see null maps.
     */
    private void handleSetGroup(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        GroupEvent event = new SetGroupEvent(cmd, serial, result);
        Map<String, List<GroupMember>> addGroupMemberMap = new HashMap<>();
        Map<String, List<GroupMemberDeleteReturn>> deleteGroupMemberMap = new HashMap<>();
        if (result == 0 || result == 71 || result == 1) {
            String groupId = null;
            JSONObject groupJsonObject = payloadJsonObject.optJSONObject("group");
            DeviceGroup deviceGroup = groupJsonObject != null ? new Gson().fromJson(groupJsonObject.toString(), DeviceGroup.class) : null;
            if (deviceGroup != null) {
                DeviceGroupDao.getInstance().updGroup(deviceGroup);
                groupId = deviceGroup.getGroupId();
            }
            if (!payloadJsonObject.isNull("successAddList")) {
                List<GroupMember> successAddList = DataParser.parseGroupMembersWithId(groupId, payloadJsonObject.getJSONArray("successAddList"));
                if (successAddList != null) {
                    addGroupMemberMap.put("successAddList", successAddList);
                    GroupMemberDao.getInstance().updateListData(successAddList);
                }
            }
            if (!payloadJsonObject.isNull("failAddList")) {
                List<GroupMember> failAddList = DataParser.parseGroupMembersWithId(groupId, payloadJsonObject.getJSONArray("failAddList"));
                if (failAddList != null) {
                    addGroupMemberMap.put("failAddList", failAddList);
                }
            }
            if (!payloadJsonObject.isNull("successDeleteList")) {
                List<GroupMemberDeleteReturn> deleteList = DataParser.parseGroupMemberDeleteReturnList(payloadJsonObject.getJSONArray("successDeleteList"));
                if (deleteList != null) {
                    deleteGroupMemberMap.put("successDeleteList", deleteList);
                    List<String> groupMemberIds = new ArrayList<>();
                    for (GroupMemberDeleteReturn gmdr : deleteList) {
                        groupMemberIds.add(gmdr.getGroupMemberId());
                    }
                    GroupMemberDao.getInstance().delGroupMembers(groupMemberIds);
                }
            }
            if (!payloadJsonObject.isNull("failDeleteList")) {
                List<GroupMemberDeleteReturn> deleteList = DataParser.parseGroupMemberDeleteReturnList(payloadJsonObject.getJSONArray("failDeleteList"));
                if (deleteList != null) {
                    deleteGroupMemberMap.put("failDeleteList", deleteList);
                }
            }
        }
        event.setAddGroupMemberMap(addGroupMemberMap);
        event.setDeleteGroupMemberMap(deleteGroupMemberMap);
        EventBus.getDefault().post(event);
    }

    /**
     * Applies a linkage change. Statuses 0, 71, 1 and 513 fill the output, condition and delete
     * maps, using the keys listed on Linkage. The local tables are then updated from the event's
     * add, modify and delete lists. This part runs for every status, and with empty maps the DAO
     * calls receive whatever the getters return for a missing key.
     */
    private void handleSetLinkage(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        long updateTime = !payloadJsonObject.isNull("updateTime") ? DateUtil.dateStrToMillisecond(payloadJsonObject.optString("updateTime")) : 0L;
        Map<String, List<LinkageOutput>> linkageOutputMap = new HashMap<>();
        Map<String, List<LinkageCondition>> linkageConditionMap = new HashMap<>();
        Map<String, List<LinkageFail>> deleteMap = new HashMap<>();
        List emptyExitList = new ArrayList<>();
        int type = 0;
        SetLinkageEvent event = new SetLinkageEvent(cmd, serial, result, uid, updateTime, null, null, 0);
        String conditionRelation;
        String linkageName;
        String linkageId;
        if (result == 0 || result == 71 || result == 1 || result == 513) {
            linkageId = payloadJsonObject.optString("linkageId");
            linkageName = payloadJsonObject.optString("linkageName");
            conditionRelation = payloadJsonObject.optString("conditionRelation");
            if (payloadJsonObject.has("type")) {
                type = payloadJsonObject.optInt("type");
            }
            for (String key : Linkage.SET_LINKAGE_OUTPUT_LIST) {
                JSONArray array = payloadJsonObject.optJSONArray(key);
                if (array != null) {
                    List<LinkageOutput> outputs = DataParser.parseLinkageOutputList(uid, linkageId, array);
                    if (outputs != null) {
                        linkageOutputMap.put(key, outputs);
                    }
                }
            }
            for (String key : Linkage.SET_LINKAGE_CONDITION_LIST) {
                JSONArray array = payloadJsonObject.optJSONArray(key);
                if (array != null) {
                    List<LinkageCondition> conditions = DataParser.parseLinkageConditionList(uid, linkageId, array);
                    if (conditions != null) {
                        linkageConditionMap.put(key, conditions);
                    }
                }
            }
            for (String key : Linkage.SET_LINKAGE_DELETE_LIST) {
                JSONArray array = payloadJsonObject.optJSONArray(key);
                if (array != null) {
                    List<LinkageFail> fails = DataParser.parseLinkageFailList(uid, array);
                    if (fails != null) {
                        deleteMap.put(key, fails);
                    }
                }
            }
        } else {
            conditionRelation = "";
            linkageName = null;
            linkageId = null;
            type = 0;
        }
        event.setType(type);
        event.setConditionRelation(conditionRelation);
        event.setLinkageId(linkageId);
        event.setLinkageName(linkageName);
        event.setUpdateTime(updateTime);
        event.setLinkageConditionMap(linkageConditionMap);
        event.setLinkageOutputMap(linkageOutputMap);
        event.setDeleteMap(deleteMap);
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        linkageConditionDao.updateListData(event.getLinkageConditionAddList());
        linkageConditionDao.updateListData(event.getLinkageConditionModifyList());
        // The ids of deleted conditions and outputs are taken from each LinkageFail's getLinkageId
        // and passed to the DAO delete calls.
        if (!CollectionUtils.isEmpty(event.getLinkageConditionDeleteList())) {
            List<String> ids = new ArrayList<>();
            for (LinkageFail fail : event.getLinkageConditionDeleteList()) {
                ids.add(fail.getLinkageId());
            }
            linkageConditionDao.delLinkageConditions(ids);
        }
        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
        linkageOutputDao.updateListData(event.getLinkageOutputAddList());
        linkageOutputDao.updateListData(event.getLinkageOutputModifyList());
        if (!CollectionUtils.isEmpty(event.getLinkageOutputDeleteList())) {
            List<String> ids = new ArrayList<>();
            for (LinkageFail fail : event.getLinkageOutputDeleteList()) {
                ids.add(fail.getLinkageId());
            }
            linkageOutputDao.delLinkageOutputs(ids);
        }
        // exitList is an empty list, not null, when the key is missing.
        event.setExitList(payloadJsonObject.has("exitList") ? DataParser.parseUserIdList(payloadJsonObject.getJSONArray("exitList")) : emptyExitList);
        EventBus.getDefault().post(event);
    }

    /**
     * On success the session key is saved under the sessionId the packet arrived on, so later
     * packets on that session can use it. The event cmd is 0.
     */
    private void handleRequestKey(int result, long serial, JSONObject payloadJsonObject, String sessionId) {
        String key;
        if (result == 0) {
            key = payloadJsonObject.optString("key");
            ServerKeyCache.saveSessionKey(context, sessionId, key);
        } else {
            key = null;
        }
        RequestKeyEvent event = new RequestKeyEvent(0, serial, result, key, sessionId);
        MyLogger.commLog().d("resquestKey()-event:" + event);
        EventBus.getDefault().post(event);
    }

    /**
     * The dispatcher passes 135 for delete and 136 for activate. The timingGroupId is read only on
     * success.
     */
    private void handleDeleteActivateTimingGroup(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String timingGroupId = result == 0 && !payloadJsonObject.isNull("timingGroupId") ? payloadJsonObject.optString("timingGroupId") : null;
        EventBus.getDefault().post(new DeleteActivateTimingGroupEvent(cmd, serial, result, timingGroupId));
    }

    /**
     * Remote-bind delete report. It needs a uid. Success entries are parsed as device ids and
     * failures as BindFail, only on success.
     */
    private void handleDeleteRemoteBindReport(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            List successList;
            List failList;
            if (result == 0) {
                JSONArray successArray = payloadJsonObject.optJSONArray("successList");
                successList = successArray != null ? DataParser.parseDeviceIdList(uid, successArray) : null;
                JSONArray failArray = payloadJsonObject.optJSONArray("failList");
                failList = failArray != null ? DataParser.parseBindFails(uid, failArray) : null;
            } else {
                successList = null;
                failList = null;
            }
            EventBus.getDefault().post(new DeleteRemoteBindReportEvent(uid, cmd, serial, result, successList, failList));
        }
    }

    /**
     * Scene-bind delete report. It needs a uid. Both lists are parsed only on success, and their
     * sizes are logged.
     */
    private void handleDeleteSceneBindReport(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            List<BindFail> failList;
            List successList;
            if (result == 0) {
                successList = !payloadJsonObject.isNull("successList") ? DataParser.parseDeviceIdList(uid, payloadJsonObject.getJSONArray("successList")) : null;
                if (!payloadJsonObject.isNull("failList")) {
                    failList = DataParser.parseBindFails(uid, payloadJsonObject.getJSONArray("failList"));
                } else {
                    failList = null;
                }
            } else {
                successList = null;
                failList = null;
            }
            MyLogger.jLog().d("succsize=" + (successList != null ? successList.size() : 0) + "   failsize=" + (failList != null ? failList.size() : 0));
            EventBus.getDefault().post(new DeleteSceneBindReportEvent(uid, cmd, serial, result, successList, failList));
        }
    }

    /**
     * Deleted scene binds are removed from SceneBindDao as soon as a successList is present,
     * whatever the status. failList stays null when absent.
     */
    private void handleDeleteSceneBind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String sceneNo = payloadJsonObject.optString("sceneNo");
        List<String> successList;
        if (!payloadJsonObject.isNull("successList")) {
            successList = DataParser.parseDeviceIdList("", payloadJsonObject.getJSONArray("successList"));
            new SceneBindDao().delSceneBinds(successList);
        } else {
            successList = null;
        }
        List failList = payloadJsonObject.has("failList") ? DataParser.parseBindFailList(payloadJsonObject.getJSONArray("failList")) : null;
        EventBus.getDefault().post(new DeleteSceneBindEvent(cmd, serial, result, sceneNo, successList, failList));
    }

    /**
     * userToken is an empty string when absent (event cmd 94).
     */
    private void handleDeleteFamilyMember(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String userToken = !payloadJsonObject.isNull("userToken") ? payloadJsonObject.optString("userToken") : "";
        EventBus.getDefault().post(new DeleteFamilyMemberEvent(94, serial, result, userToken));
    }

    /**
     * Posts the alarm level result (event cmd 149).
     */
    public void handleAlarmLevelSet(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new AlarmLevelSetEvent(149, serial, uid, result));
    }

    private void handleTokenReport(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new TokenReportEvent(83, serial, result));
    }

    /**
     * Handles an authorized-unlock reply. It needs a uid. A returned code is cached in
     * SmartLockCache under the current userId, the lock's deviceId and the authorizedUnlockId
     * joined together. On success, the newer of the two records' update times is saved for the
     * uid. For example, 500 and 800 save 800, and nothing is saved when both are 0.
     */
    private void handleAuthUnlock(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        DoorUserData doorUserData = null;
        String uid;
        AuthUnlockData authUnlockData;
        String code;
        if (!payloadJsonObject.isNull("uid")) {
            uid = payloadJsonObject.optString("uid");
            MyLogger.jLog().d("object=" + payloadJsonObject.toString());
            if (!payloadJsonObject.isNull("authorizedUnlock")) {
                authUnlockData = HMGson.getInstance().getGson().fromJson(payloadJsonObject.optString("authorizedUnlock"), AuthUnlockData.class);
                if (!payloadJsonObject.isNull("code") && authUnlockData != null) {
                    code = payloadJsonObject.optString("code");
                    SmartLockCache.saveSmsCode(UserCache.getCurrentUserId(context) + authUnlockData.getDeviceId()
                            + authUnlockData.getAuthorizedUnlockId(), code);
                } else {
                    code = null;
                }
            } else {
                authUnlockData = null;
                code = null;
            }
            if (!payloadJsonObject.isNull("doorUser")) {
                doorUserData = HMGson.getInstance().getGson().fromJson(payloadJsonObject.optString("doorUser"), DoorUserData.class);
            }
            if (result == 0 && !TextUtils.isEmpty(uid)) {
                long latestUpdateTime = authUnlockData != null ? authUnlockData.getUpdateTime() : 0L;
                if (doorUserData != null) {
                    latestUpdateTime = Math.max(latestUpdateTime, doorUserData.getUpdateTime());
                }
                if (latestUpdateTime > 0L) {
                    UpdateTimeCache.saveUpdateTime(context, uid, latestUpdateTime);
                }
            }
        } else {
            authUnlockData = null;
            doorUserData = null;
            uid = null;
            code = null;
        }
        EventBus.getDefault().post(new AuthUnlockEvent(authUnlockData, doorUserData, cmd, serial, uid, result, code));
    }

    /**
     * inviteId and invitedToken default to empty strings (event cmd 93).
     */
    private void handleInviteFamilyMember(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String inviteId = !payloadJsonObject.isNull("inviteId") ? payloadJsonObject.optString("inviteId") : "";
        String invitedToken = !payloadJsonObject.isNull("invitedToken") ? payloadJsonObject.optString("invitedToken") : "";
        EventBus.getDefault().post(new InviteFamilyMemberEvent(93, serial, result, inviteId, invitedToken));
    }

    /**
     * The plain modify-bind reply carries no data, so the event has an empty sceneNo and null
     * lists.
     */
    private void handleModifySceneBindEmpty(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ModifySceneBindEvent(cmd, serial, result, "", null, null, null));
    }

    /**
     * Applies a linkage add reply. Statuses 0, 71, 1 and 513 parse the linkage, its conditions and
     * outputs, including the failed ones. Conditions are tied to the parsed linkage's id, while
     * outputs get an empty id. The result is stored through saveAddedLinkage before the event is
     * posted.
     */
    private void handleAddLinkage(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        AddLinkageEvent event = new AddLinkageEvent(cmd, serial, result, uid);
        Map<String, List<LinkageOutput>> linkageOutputMap = new HashMap<>();
        Map<String, List<LinkageCondition>> linkageConditionMap = new HashMap<>();
        if (result == 0 || result == 71 || result == 1 || result == 513) {
            String linkageId;
            if (payloadJsonObject.has("linkage")) {
                Linkage linkage = DataParser.parseLinkage(uid, payloadJsonObject.optJSONObject("linkage"));
                event.setLinkage(linkage);
                linkageId = linkage != null ? linkage.getLinkageId() : "";
            } else {
                linkageId = "";
            }
            if (!payloadJsonObject.isNull("linkageConditionList")) {
                List<LinkageCondition> conditions = DataParser.parseLinkageConditionList(uid, linkageId, payloadJsonObject.getJSONArray("linkageConditionList"));
                if (conditions != null) {
                    linkageConditionMap.put("linkageConditionAddList", conditions);
                }
            }
            if (!payloadJsonObject.isNull("linkageOutputList")) {
                List<LinkageOutput> outputs = DataParser.parseLinkageOutputList(uid, "", payloadJsonObject.getJSONArray("linkageOutputList"));
                if (outputs != null) {
                    linkageOutputMap.put("linkageOutputAddList", outputs);
                }
            }
            if (payloadJsonObject.has("linkageConditionListFail")) {
                List<LinkageCondition> conditions = DataParser.parseLinkageConditionList(uid, linkageId, payloadJsonObject.getJSONArray("linkageConditionListFail"));
                if (conditions != null) {
                    linkageConditionMap.put("linkageConditionAddListFail", conditions);
                }
            }
            if (payloadJsonObject.has("linkageOutputListFail")) {
                List<LinkageOutput> outputs = DataParser.parseLinkageOutputList(uid, "", payloadJsonObject.getJSONArray("linkageOutputListFail"));
                if (outputs != null) {
                    linkageOutputMap.put("linkageOutputAddListFail", outputs);
                }
            }
        }
        List exitList = payloadJsonObject.has("exitList") ? DataParser.parseUserIdList(payloadJsonObject.getJSONArray("exitList")) : null;
        event.setLinkageConditionMap(linkageConditionMap);
        event.setLinkageOutputMap(linkageOutputMap);
        event.setExitList(exitList);
        saveAddedLinkage(result, event);
        EventBus.getDefault().post(event);
    }

    /**
     * Attaches the family, device, data type and uid to every hourly sensor record (event cmd
     * 163). dataType stays -1 when absent and is stored as text, so dataType 2 becomes "2". A null
     * deviceId is stored as an empty string.
     */
    public void handleSensorAverage(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        int dataType = -1;
        String deviceId = !payloadJsonObject.isNull("deviceId") ? payloadJsonObject.optString("deviceId") : null;
        List sensorHourDatas = !payloadJsonObject.isNull("data") ? DataParser.parseSensorHourDataList(payloadJsonObject.getJSONArray("data")) : null;
        if (!payloadJsonObject.isNull("dataType")) {
            dataType = payloadJsonObject.optInt("dataType");
        }
        String familyId = !payloadJsonObject.isNull("familyId") ? payloadJsonObject.optString("familyId") : "";
        if (sensorHourDatas != null) {
            for (SensorHourData sensorHourData : (List<SensorHourData>) sensorHourDatas) {
                sensorHourData.setFamilyId(familyId);
                sensorHourData.setDeviceId(deviceId != null ? deviceId : "");
                sensorHourData.setDataType("" + dataType);
                sensorHourData.setUid(uid);
            }
        }
        SensorAverageEvent sensorAverageEvent = new SensorAverageEvent(163, serial, result, sensorHourDatas);
        sensorAverageEvent.setDataType(dataType);
        EventBus.getDefault().post(sensorAverageEvent);
    }

    /**
     * The plain delete-bind reply carries no data, so the event has an empty sceneNo and null
     * lists.
     */
    private void handleDeleteSceneBindEmpty(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new DeleteSceneBindEvent(cmd, serial, result, "", null, null));
    }

    /**
     * On success a kkIr entry takes precedence. Otherwise the payload itself is parsed as a
     * DeviceIr, so the event carries at most one of the two (event cmd 63).
     */
    private void handleAddIrKey(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = payloadJsonObject.optString("uid");
        KKIr kkIr;
        DeviceIr deviceIr;
        if (result == 0) {
            if (!payloadJsonObject.isNull("kkIr")) {
                kkIr = DataParser.parseKKIr(payloadJsonObject.optString("kkIr"));
                deviceIr = null;
            } else {
                deviceIr = DataParser.parseDeviceIr(uid, payloadJsonObject);
                kkIr = null;
            }
        } else {
            deviceIr = null;
            kkIr = null;
        }
        EventBus.getDefault().post(new AddIrKeyEvent(63, serial, result, deviceIr, kkIr));
    }

    /**
     * Logs the cmd and posts the unbind result only when a non-null uid is present.
     */
    private void handleDeviceUnbind(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        MyLogger.commLog().d("deviceUnbind cmd:" + cmd);
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            EventBus.getDefault().post(new DeviceUnbindEvent(uid, cmd, serial, result));
        }
    }

    /**
     * tableName picks which message list is filled. Any other name leaves both unset, and the raw
     * payload is always attached.
     */
    private void handleQueryUserMessage(int result, int cmd, long serial, JSONObject payloadJsonObject) {
        QueryUserMessageEvent queryUserMessageEvent = new QueryUserMessageEvent(cmd, serial, result);
        queryUserMessageEvent.setPayloadJson(payloadJsonObject);
        if (result == 0) {
            try {
                String tableName = payloadJsonObject.optString("tableName");
                if (tableName.equals("messageSecurity")) {
                    queryUserMessageEvent.setMessageSecurityList(DataParser.parseMessageSecurityList(payloadJsonObject.getJSONArray("data")));
                } else if (tableName.equals("messageCommon")) {
                    queryUserMessageEvent.setMessageCommonList(DataParser.parseMessageCommonList(payloadJsonObject.getJSONArray("data")));
                }
            } catch (JSONException e) {
                MyLogger.commLog().e(e);
            }
        }
        EventBus.getDefault().post(queryUserMessageEvent);
    }

    /**
     * "response" holds JSON text that is parsed again here. A value that is not valid JSON throws,
     * and no event is posted. Each of the four fields is copied only when present and non-null.
     */
    private void handleDanaleApplyService(int cmd, long serial, int result, JSONObject payloadJsonObject) throws JSONException {
        DanaleApplyServiceResponeBean danaleApplyServiceResponeBean = new DanaleApplyServiceResponeBean();
        if (!payloadJsonObject.isNull("response")) {
            String responseString = payloadJsonObject.optString("response");
            JSONObject responseJSONObject = new JSONObject(responseString);
            if (!responseJSONObject.isNull("code")) {
                danaleApplyServiceResponeBean.setCode(responseJSONObject.optInt("code"));
            }
            if (!responseJSONObject.isNull("request_id")) {
                danaleApplyServiceResponeBean.setRequest_id(responseJSONObject.optInt("request_id"));
            }
            if (!responseJSONObject.isNull("code_msg")) {
                danaleApplyServiceResponeBean.setCode_msg(responseJSONObject.optString("code_msg"));
            }
            if (!responseJSONObject.isNull("body")) {
                danaleApplyServiceResponeBean.setBody(responseJSONObject.optString("body"));
            }
        }
        EventBus.getDefault().post(new DanaleApplyServiceEven(cmd, serial, result, danaleApplyServiceResponeBean));
    }

    /**
     * Reads the value under jsonKey as text and parses it again as an array. Each element yields a
     * DeviceQueryUnbind with only uid and model. Any failure returns the rows collected up to that
     * point, never null.
     */
    private ArrayList<DeviceQueryUnbind> parseDeviceQueryUnbindList(JSONObject payloadJsonObject, String jsonKey) {
        ArrayList<DeviceQueryUnbind> deviceList = new ArrayList<>();
        try {
            try {
                String devicesJson = payloadJsonObject.optString(jsonKey);
                JSONArray array = new JSONArray(devicesJson);
                int count = array.length();
                MyLogger.commLog().d("count = " + count);
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = (JSONObject) array.opt(i);
                    DeviceQueryUnbind device = new DeviceQueryUnbind();
                    device.setUid(jsonObject.optString("uid"));
                    device.setModel(jsonObject.optString("model"));
                    deviceList.add(device);
                }
                return deviceList;
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                return deviceList;
            }
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        return deviceList;
    }

    /**
     * Timer and security-scene delete both route here; the incoming cmd is forwarded.
     */
    private void handleDeleteTimer(int result, int cmd, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new DeleteTimerEvent(cmd, serial, result));
    }

    // 解析晾衣架上报的所有状态
    private ArrayList<ClotheShorseAllStatus> parseAllStatusList(JSONObject jsonObject) {
        // The list is read as text and parsed again. A malformed or missing list returns the empty
        // list instead of throwing.
        ArrayList<ClotheShorseAllStatus> allStatuses = new ArrayList<>();
        try {
            try {
                String statusList = jsonObject.optString("statusList");
                return DataParser.parseClotheShorseAllStatusList(new JSONArray(statusList));
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                return allStatuses;
            }
        } catch (Throwable e) {
            // 其他异常忽略，返回空列表
        }
        return allStatuses;
    }

    /**
     * userNameList is cast to JSONArray, so a non-array value throws before the event is posted.
     * It stays null when absent.
     */
    private void handleDanaleSearchUserName(int cmd, long serial, int result, JSONObject payloadJsonObject) throws JSONException {
        List userNameList = !payloadJsonObject.isNull("userNameList") ? DataParser.parseStringList((JSONArray) payloadJsonObject.get("userNameList")) : null;
        EventBus.getDefault().post(new DanaleSearchUserNameEvent(cmd, serial, result, userNameList));
    }

    /**
     * The uid and share list are copied only when present and non-null. The bean is posted even
     * when both are missing.
     */
    private void handleDanaleQueryShareUsers(int cmd, long serial, int result, JSONObject payloadJsonObject) throws JSONException {
        DeviceShareBean deviceShareBean = new DeviceShareBean();
        if (!payloadJsonObject.isNull("uid")) {
            deviceShareBean.setUid(payloadJsonObject.optString("uid"));
        }
        if (!payloadJsonObject.isNull("userList")) {
            deviceShareBean.setShareAccoutBeenList(DataParser.parseShareAccountList((JSONArray) payloadJsonObject.get("userList")));
        }
        EventBus.getDefault().post(new DanaleQueryShareUsersEvent(cmd, serial, result, deviceShareBean));
    }

    /**
     * The isRegistered guard makes repeated calls harmless.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies a group add reply. Statuses 0, 71 and 1 save the returned group and parse
     * "successList" and "failList" with its groupId, storing only the successes. Both lists are
     * reported under the same keys that handleSetGroup uses.
     */
    private void handleAddGroup(int cmd, int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        AddGroupEvent event = new AddGroupEvent(cmd, serial, result);
        Map<String, List<GroupMember>> addGroupMemberMap = new HashMap<>();
        if (result == 0 || result == 71 || result == 1) {
            String groupId;
            if (payloadJsonObject.has("group")) {
                DeviceGroup group = DataParser.parseDeviceGroup(payloadJsonObject.optJSONObject("group"));
                if (group != null) {
                    DeviceGroupDao.getInstance().updGroup(group);
                }
                event.setGroup(group);
                groupId = group != null ? group.getGroupId() : "";
            } else {
                groupId = "";
            }
            if (!payloadJsonObject.isNull("successList")) {
                List<GroupMember> successAddList = DataParser.parseGroupMembersWithId(groupId, payloadJsonObject.getJSONArray("successList"));
                if (successAddList != null) {
                    addGroupMemberMap.put("successAddList", successAddList);
                    GroupMemberDao.getInstance().updateListData(successAddList);
                }
            }
            if (!payloadJsonObject.isNull("failList")) {
                List<GroupMember> failAddList = DataParser.parseGroupMembersWithId(groupId, payloadJsonObject.getJSONArray("failList"));
                if (failAddList != null) {
                    addGroupMemberMap.put("failAddList", failAddList);
                }
            }
        }
        event.setAddGroupMemberMap(addGroupMemberMap);
        EventBus.getDefault().post(event);
    }

    /**
     * All event fields come from decoding the whole payload with GsonImpl. The arguments other
     * than the payload are not used.
     */
    private void handleOtaProcess(int result, long serial, String uid, JSONObject payloadJsonObject) {
        if (payloadJsonObject != null) {
            String json = payloadJsonObject.toString();
            OtaProcessEvent event = GsonImpl.get().toObject(json, OtaProcessEvent.class);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Decodes the "data" array into an authority list with the AuthoritySceneListType token and
     * posts it wrapped around the given event. A missing array is logged, and nothing is posted.
     */
    private void handleQuerySceneAuthority(BaseEvent event, JSONObject payloadJsonObject) {
        try {
            JSONArray jsonArray = payloadJsonObject.getJSONArray("data");
            List authorityList = (List) HMGson.getInstance().getGson().fromJson(jsonArray.toString(), new AuthoritySceneListType(this).getType());
            QuerySceneAuthorityEvent querySceneAuthorityEvent = new QuerySceneAuthorityEvent(event);
            querySceneAuthorityEvent.setAuthorityList(authorityList);
            EventBus.getDefault().post(querySceneAuthorityEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a generic BaseEvent carrying cmd, uid, status and serial, with the raw payload.
     * dispatchCommand sends one for every packet, and handleDataUpdate re-uses it with cmd 113 for
     * other families.
     */
    private void postBaseResult(int cmd, long serial, int result, String uid, JSONObject payloadJsonObject) {
        BaseResult baseResult = new BaseResult();
        baseResult.cmd = cmd;
        baseResult.uid = uid;
        baseResult.result = result;
        baseResult.serial = serial;
        BaseEvent event = new BaseEvent(baseResult, payloadJsonObject);
        EventBus.getDefault().post(event);
    }

    /**
     * An empty familyId counts as the current family, so notices that name no family always act on
     * the current one.
     */
    private boolean isCurrentFamily(String familyId) {
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        boolean isCurrentFamily = TextUtils.isEmpty(familyId) || familyId.equals(currentFamilyId);
        if (!isCurrentFamily) {
            MyLogger.kLog().d(familyId + " family data updated,curFamilyId:" + currentFamilyId);
        }
        return isCurrentFamily;
    }

    /**
     * Starts a single-table load only when the notice's lastUpdateTime is strictly newer than the
     * cached time for that table. For example, 200 against a cached 150 loads, while 150 against
     * 150 only logs.
     */
    private void loadTableIfUpdated(String familyId, String uid, JSONObject tableNameJsonObject) throws JSONException {
        String tableName = tableNameJsonObject.optString("tableName");
        int latestTableUpdateTime = tableNameJsonObject.optInt("lastUpdateTime");
        LoadParam param = LoadParam.getLoadFamilySingleTableParam(context, familyId, tableName);
        long curTime = LoadTableCache.getTableLatestUpdateTime(context, param.loadTarget.getUpdateTimeKey());
        if (latestTableUpdateTime > curTime) {//检查最新的更新时间
            LoadUtil.noticeLoadTable(param);
        } else {
            MyLogger.commLog().w("lastUpdateTime:" + latestTableUpdateTime + ",curTime:" + curTime);
        }
    }

    /**
     * Handles a new-device report. Each device is parsed and stored, and the linkage conditions,
     * statuses, frequent modes and camera infos that come with it are collected or stored. The
     * event carries only the last valid device and the last camera info. saveNewDevice writes them
     * before the event is posted.
     */
    private void handleNewDevice(long serial, JSONObject payloadJsonObject) throws JSONException {
        MyLogger.commLog().d("newDevice()");
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        String uid = payloadJsonObject.optString("uid");
        if (payloadJsonObject.has("deviceJoinIn")) {
            JSONArray deviceJoinInJSONArray = payloadJsonObject.getJSONArray("deviceJoinIn");
            if (deviceJoinInJSONArray != null) {
                deviceJoinInJSONArray.length();
            }
        }
        CameraInfo cameraInfo = null;
        Device device = null;
        if (payloadJsonObject.has("device")) {
            JSONArray deviceJSONArray = payloadJsonObject.getJSONArray("device");
            if (deviceJSONArray != null && deviceJSONArray.length() > 0) {
                List<Device> deviceList = new ArrayList<>();
                int length = deviceJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject deviceJsonObject = deviceJSONArray.getJSONObject(i);
                    Device previousDevice = device;
                    device = DataParser.parseDevice(uid, deviceJsonObject);
                    if (device != null) {
                        // A device without a deviceId is skipped, and the previously parsed device
                        // is kept as the current one.
                        if (TextUtils.isEmpty(device.getDeviceId())) {
                            MyLogger.kLog().e("Could not get deviceId by " + deviceJsonObject);
                            device = previousDevice;
                            continue;
                        }
                        // deviceDao.deleteNewDevice is called for every parsed device except type
                        // 8 and Bluetooth or Wi-Fi locks.
                        if (device.getDeviceType() != 8 && !ProductManager.isBLELockOrWiFiC1Lock(device)) {
                            deviceDao.deleteNewDevice(device);
                        }
                    }
                    deviceList.add(device);
                }
            }
        }
        if (payloadJsonObject.has("linkageCondition")) {
            JSONArray linkageConditionJSONArray = payloadJsonObject.getJSONArray("linkageCondition");
            if (linkageConditionJSONArray != null && linkageConditionJSONArray.length() > 0) {
                int length = linkageConditionJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = linkageConditionJSONArray.getJSONObject(i);
                    LinkageCondition linkageCondition = DataParser.parseLinkageCondition(uid, jsonObject);
                    // A condition without an id is only logged; it is still added to the list that
                    // gets stored.
                    if (linkageCondition != null && TextUtils.isEmpty(linkageCondition.getLinkageConditionId())) {
                        MyLogger.commLog().e("newDevice()-Could not get linkageCondition by " + jsonObject);
                    }
                    linkageConditions.add(linkageCondition);
                }
            }
        }
        if (payloadJsonObject.has("deviceStatus")) {
            List<DeviceStatus> deviceStatusList = DataParser.parseDeviceStatusList(payloadJsonObject.getJSONArray("deviceStatus"));
            DeviceStatusDao.getInstance().updateListData(deviceStatusList, uid);
        }
        if (payloadJsonObject.has("frequentlyMode")) {
            List<FrequentlyMode> frequentlyModeList = DataParser.parseFrequentlyModeList(payloadJsonObject.getJSONArray("frequentlyMode"));
            if (!CollectionUtils.isEmpty(frequentlyModeList)) {
                // Frequent modes that arrive without a uid are given the report's uid before they
                // are stored.
                for (BaseBo f : frequentlyModeList) {
                    if (TextUtils.isEmpty(f.getUid())) {
                        f.setUid(uid);
                    }
                }
            }
            new FrequentlyModeDao().updateListData(frequentlyModeList);
        }
        //相机添加
        if (payloadJsonObject.has("cameraInfo")) {
            JSONArray cameraInfoJSONArray = payloadJsonObject.getJSONArray("cameraInfo");
            if (cameraInfoJSONArray != null && cameraInfoJSONArray.length() > 0) {
                List<CameraInfo> cameraInfoList = new ArrayList<>();
                int length = cameraInfoJSONArray.length();
                for (int i = 0; i < length; i++) {
                    cameraInfo = DataParser.parseCameraInfo(uid, cameraInfoJSONArray.getJSONObject(i));
                    cameraInfoList.add(cameraInfo);
                }
            }
        }
        // The device join-in slot is null here, so saveNewDevice stores no join-in row for this
        // event.
        NewDeviceEvent newDeviceEvent = new NewDeviceEvent(uid, serial, device, null, cameraInfo, linkageConditions);
        saveNewDevice(newDeviceEvent);
        EventBus.getDefault().post(newDeviceEvent);
    }

    /**
     * Stores the contents of a new-device event; it does nothing when the uid is empty. Without a
     * device only the camera info is inserted. For a Bluetooth or Wi-Fi lock, a stored record that
     * has a Bluetooth address is not replaced by a report without one, so the address is not lost.
     */
    private void saveNewDevice(NewDeviceEvent newDeviceEvent) {
        String uid = newDeviceEvent.getUid();
        if (!StringUtil.isEmpty(uid)) {
            Device device = newDeviceEvent.getDevice();
            DeviceJoinIn deviceJoinIn = newDeviceEvent.getDeviceJoinIn();
            if (device == null) {
                CameraInfo cameraInfo = newDeviceEvent.getCameraInfo();
                if (cameraInfo != null) {
                    new CameraInfoDao().insertData(cameraInfo);
                }
            } else {
                device.setUid(uid);
                if (ProductManager.isBLELockOrWiFiC1Lock(device)) {
                    Device curDevice = deviceDao.getDevice(device.getDeviceId());
                    if (curDevice != null) {
                        if (!StringUtil.isEmpty(curDevice.getBlueExtAddr()) && StringUtil.isEmpty(device.getBlueExtAddr())) {
                            MyLogger.hlog().d("本地有带蓝牙地址的设备，新设备上报上来的是无蓝牙地址的，不替换本地的");
                        } else {
                            deviceDao.insertData(device);
                        }
                    } else {
                        deviceDao.insertData(device);
                    }
                } else {
                    deviceDao.insertData(device);
                }
                if (deviceJoinIn != null) {
                    DeviceJoinInDao.getInstance().insDeviceJoinIn(deviceJoinIn);
                }
                List<LinkageCondition> linkageConditions = newDeviceEvent.getLinkageConditions();
                if (linkageConditions != null && linkageConditions.size() > 0) {
                    LinkageConditionDao.getInstance().updateListData(linkageConditions);
                }
            }
        }
    }

    /**
     * Posts a generic BaseEvent with cmd 2 and the given status and serial. sessionId is not used.
     */
    private void postLoginResult(int result, long serial, JSONObject payloadJsonObject, String sessionId) throws JSONException {
        BaseResult baseResult = new BaseResult();
        baseResult.cmd = 2;
        baseResult.result = result;
        baseResult.serial = serial;
        BaseEvent event = new BaseEvent(baseResult, payloadJsonObject);
        EventBus.getDefault().post(event);
    }

    /**
     * Null values and keys that CmdTool classifies as common JSON words give null. For any other
     * key the value must be an object, otherwise getJSONObject throws.
     */
    private BaseStatistics parseLoadStatistics(JSONObject payloadJsonObject, String key) throws JSONException {
        return !payloadJsonObject.isNull(key) && !CmdTool.isCommonJsonWord(key) ? parseStatistics(payloadJsonObject.getJSONObject(key)) : null;
    }

    /**
     * Every missing or null count becomes 0, so a partial statistics object never yields null
     * fields.
     */
    private BaseStatistics parseStatistics(JSONObject jsonObject) throws JSONException {
        int addNum = !jsonObject.isNull("addNum") ? jsonObject.optInt("addNum") : 0;
        int addPageNum = !jsonObject.isNull("addPageNum") ? jsonObject.optInt("addPageNum") : 0;
        int modifyNum = !jsonObject.isNull("modifyNum") ? jsonObject.optInt("modifyNum") : 0;
        int modifyPageNum = !jsonObject.isNull("modifyPageNum") ? jsonObject.optInt("modifyPageNum") : 0;
        int deleteNum = !jsonObject.isNull("deleteNum") ? jsonObject.optInt("deleteNum") : 0;
        int deletePageNum = !jsonObject.isNull("deletePageNum") ? jsonObject.optInt("deletePageNum") : 0;
        int allNum = !jsonObject.isNull("allNum") ? jsonObject.optInt("allNum") : 0;
        int allPageNum = !jsonObject.isNull("allPageNum") ? jsonObject.optInt("allPageNum") : 0;
        return new BaseStatistics(addNum, addPageNum, modifyNum, modifyPageNum, deleteNum, deletePageNum, allNum, allPageNum);
    }

    // 本地没有该设备、当前家庭非管理员且是群组成员
    private boolean isUnboundGroupMemberDevice(String deviceId, Device device) {
        // The three checks run in order, so the group-member lookup runs only when the device is
        // missing and the user is not admin of the current family.
        return device == null && !FamilyManager.isAdminFamilyByCurrentFamily()
                && GroupMemberDao.getInstance().isGroupMember(deviceId);
    }

    /**
     * Timer and security-scene activate both route here; the incoming cmd is forwarded.
     */
    private void handleActivateTimer(int result, int cmd, long serial, JSONObject payloadJsonObject) throws JSONException {
        EventBus.getDefault().post(new ActivateTimerEvent(cmd, serial, result));
    }

    /**
     * On success "statusRecordList" must be an array, otherwise getJSONArray throws. The list is
     * wrapped with the shared dispatch event.
     */
    private void handleStatusRecord(BaseEvent event, int result, JSONObject payloadJsonObject) throws JSONException {
        List statusRecordList = result == 0 ? DataParser.parseStatusRecordList(payloadJsonObject.getJSONArray("statusRecordList")) : null;
        EventBus.getDefault().post(new StatusRecordEvent(event, statusRecordList));
    }

    /**
     * Wraps an upgrade progress report in a MainEvent of type 4. Unlike the status-68 notice in
     * dispatchCommand, this one is posted normally, not sticky.
     */
    private void handleHubUpgradeStatus(int result, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        int upgradeStatus = payloadJsonObject.optInt("upgradeStatus");
        HubUpgradeEvent hubUpgradeEvent = new HubUpgradeEvent(uid, 138, upgradeStatus);
        MainEvent mainEvent = new MainEvent(4);
        mainEvent.setHubUpgradeEvent(hubUpgradeEvent);
        EventBus.getDefault().post(mainEvent);
    }

    /**
     * Posts the alarm clear result (event cmd 151).
     */
    public void handleClearArm(int result, long serial, JSONObject payloadJsonObject) throws JSONException {
        String uid = !payloadJsonObject.isNull("uid") ? payloadJsonObject.optString("uid") : null;
        EventBus.getDefault().post(new ClearArmEvent(151, serial, uid, result));
    }

    /**
     * Records what a gateway found by UDP search tells about itself. Its model is cached, the
     * packet's host is stored as its local IP, and the phone's current Wi-Fi SSID is saved against
     * it. The servicePort and workType then go to subscribers. Packets with a null or empty uid
     * are dropped.
     */
    private void handleUdpSearchGateway(int cmd, int result, long serial, JSONObject payloadJsonObject, String host, int socketType) throws JSONException {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            if (StringUtil.isEmpty(uid)) {
                MyLogger.commLog().w("udpSearchGateway()-Data is wrong.");
                return;
            }
            if (!payloadJsonObject.isNull("model")) {
                String model = payloadJsonObject.optString("model");
                ProductManager.getInstance().saveModel(uid, model);
            }
            if (!StringUtil.isEmpty(host)) {
                GatewayDao.getInstance().updGatewayLocalIp(uid, host);
            }
            WifiInfoCache.saveGatewayWifiSSID(context, uid, HNetUtil.getWifiSSID(context));
            int servicePort = payloadJsonObject.optInt("servicePort");
            String workType = payloadJsonObject.optString("workType");
            EventBus.getDefault().post(new UdpSearchGatewayEvent(uid, servicePort, workType, cmd, serial, result));
        }
    }

    /**
     * Stores an added linkage only for status 0 or 71, even though the add handler also parses 1
     * and 513. The new linkage's sequence follows the family's current maximum: a maximum of 0 or
     * less gives 0, and a maximum of 3 gives 4.
     */
    private void saveAddedLinkage(int result, AddLinkageEvent event) {
        if (result == 0 || result == 71) {
            Linkage linkage = event.getLinkage();
            List<LinkageCondition> linkageConditionAddList = event.getLinkageConditionAddList();
            List<LinkageOutput> linkageOutputAddList = event.getLinkageOutputAddList();
            LinkageDao linkageDao = new LinkageDao();
            if (linkage != null) {
                int maxSequence = linkageDao.selMaxSequence(linkage.getFamilyId());
                if (maxSequence <= 0) {
                    maxSequence = 0;
                } else {
                    maxSequence++;
                }
                linkage.setSequence(maxSequence);
                ArrayList<Linkage> linkages = new ArrayList<>();
                linkages.add(linkage);
                linkageDao.updateListData(linkages);
            }
            LinkageConditionDao.getInstance().updateListData(linkageConditionAddList);
            new LinkageOutputDao().updateListData(linkageOutputAddList);
        }
    }

    /**
     * Remote-bind add, modify and delete replies share this handler; the action tells them apart.
     * A reply without a non-null uid posts nothing.
     */
    private void handleRemoteBind(RemoteBindEventAction action, int cmd, int result, long serial, JSONObject payloadJsonObject) {
        if (!payloadJsonObject.isNull("uid")) {
            String uid = payloadJsonObject.optString("uid");
            EventBus.getDefault().post(new RemoteBindEvent(action, uid, cmd, serial, result));
        }
    }

    private void handleModifyIrKey(int result, long serial) {
        EventBus.getDefault().post(new ModifyIrKeyEvent(64, serial, result));
    }

    /**
     * The current family id is stamped on the push message, so subscribers can tell whether it
     * belongs to the family being shown. A parse failure is logged and nothing is posted.
     */
    private void handleInfoPush(Context context, JSONObject payloadJsonObject) {
        MyLogger.jLog().d("payloadJsonObject=" + payloadJsonObject);
        try {
            InfoPushMsg infoPushMsg = DataParser.parseInfoPushMsg(context, payloadJsonObject);
            infoPushMsg.setCurFamilyId(FamilyManager.getCurrentFamilyId());
            EventBus.getDefault().post(new InfoPushEvent(infoPushMsg));
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    private void handleInviteUser(int cmd, int result, long serial) {
        EventBus.getDefault().post(new InviteUserEvent(cmd, serial, result));
    }

    /**
     * Each of the four credential fields is copied only when present and non-null. The bean is
     * posted whatever the status.
     */
    private void handleDanaleGetToken(int cmd, long serial, int result, JSONObject payloadJsonObject) throws JSONException {
        DanaleGetTokenBean danaleGetTokenBean = new DanaleGetTokenBean();
        if (!payloadJsonObject.isNull("danaUserName")) {
            danaleGetTokenBean.setDanaUserName(payloadJsonObject.optString("danaUserName"));
        }
        if (!payloadJsonObject.isNull("danaUID")) {
            danaleGetTokenBean.setDanaUID(payloadJsonObject.optString("danaUID"));
        }
        if (!payloadJsonObject.isNull("accessToken")) {
            danaleGetTokenBean.setAccessToken(payloadJsonObject.optString("accessToken"));
        }
        if (!payloadJsonObject.isNull("tokenSecret")) {
            danaleGetTokenBean.setTokenSecret(payloadJsonObject.optString("tokenSecret"));
        }
        EventBus.getDefault().post(new DanaleGetTokenEvent(cmd, serial, result, danaleGetTokenBean));
    }

    /**
     * Posts the brightness result; the cmd and uid are supplied by the dispatcher.
     */
    private void handleBrightnessControl(int cmd, int result, String uid, long serial) {
        EventBus.getDefault().post(new BrightnessControlEvent(cmd, serial, uid, result));
    }

    /**
     * The isRegistered guard avoids registering the same handler twice with EventBus.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
