/*
 * Sets the fade (level) delay time and its enable flag for a device through a single shared
 * instance. Each start method prepares two DeviceSetting records, one for the time and one for the
 * flag, keeps them in fields and sends the command asynchronously. When a matching reply with
 * result 0 arrives, both records are inserted through DeviceSettingDao. onLevelDelayTimeResult
 * then gets the uid, the result and the requested delay. The pending records live in fields of the
 * singleton, so a second start before the first reply replaces them.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LevelDelayTimeEvent;

import de.greenrobot.event.EventBus;

public class LevelDelayTime extends BaseRequest {

    private static final String TAG = LevelDelayTime.class.getSimpleName();

    /**
     * Created eagerly when the class loads, and returned by getInstance, so every caller shares
     * the pending settings below.
     */
    private static LevelDelayTime ourInstance = new LevelDelayTime();

    /**
     * The delay from the last start call. It is reported back to the hook, since the reply does
     * not supply it.
     */
    private int levelDalayTime;

    private int isEnable;

    /**
     * Built on each start and written to the DAO only on a successful reply.
     */
    private DeviceSetting deviceSettingEnable;
    private DeviceSetting deviceSettingTime;

    private LevelDelayTime() {
    }

    public static LevelDelayTime getInstance() {
        return ourInstance;
    }

    @Override
    protected final void onAsyncException(String theOtherId, long serial, int result) {
        // The failure event carries the uid (theOtherId), the serial and the error code, so the
        // hook still gets the uid when sending fails.
        EventBus.getDefault().post(new LevelDelayTimeEvent(118, serial, theOtherId, result));
    }

    public final void onEventMainThread(LevelDelayTimeEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_LD) {
            // The handler leaves the bus before the isUpdateData check, so even an early return
            // below ends event delivery.
            unregisterEvent(this);
            // When BaseRequest's isUpdateData returns true for this serial and result, the method
            // returns early. In that case it does not stop the request, store the settings or call
            // the hook.
            boolean isUpdateData = isUpdateData(serial, event.getResult());
            if (isUpdateData) {
                return;
            }
            stopRequest(serial);
            // Only result 0 saves anything, time record first, then the enable record.
            if (event.getResult() == 0) {
                DeviceSettingDao.getInstance().insertData(deviceSettingTime);
                DeviceSettingDao.getInstance().insertData(deviceSettingEnable);
            }
            // The hook is called for every handled result, with the requested delay rather than a
            // value read from the reply.
            onLevelDelayTimeResult(event.getUid(), event.getResult(), levelDalayTime);
            if(null !=eventDataListener){
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-" + "Serial not equal."
                    + "reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }


    /**
     * 设置渐亮渐暗模式的延时时间
     *
     * @param uid       用户名
     * @param familyId  家庭id
     * @param deviceId  设备id
     * @param delayTime 延迟时间（s）
     * @param enable    是否启用
     */
    public void startLevelDelayTime(String uid, String familyId, String deviceId, int delayTime, boolean enable) {
        deviceSettingTime = new DeviceSetting();
        deviceSettingTime.setDeviceId(deviceId);
        deviceSettingTime.setParamId("level_delay_time");
        // The type is stored as the enum's ordinal and the value as text. For example, a delay of
        // 3 becomes "3", and enable true becomes "true" at the line further down.
        deviceSettingTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingTime.setParamValue(String.valueOf(delayTime));
        levelDalayTime = delayTime;

        deviceSettingEnable = new DeviceSetting();
        deviceSettingEnable.setDeviceId(deviceId);
        deviceSettingEnable.setParamId("level_delay_enable");
        deviceSettingEnable.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        deviceSettingEnable.setParamValue(String.valueOf(enable));
        // This overload uses the fixed param id "level_delay_time" and passes null as the
        // factory's order argument.
        CommandRequest commandRequest = RequestFactory.setDelayTimeWithParam(mContext, uid, familyId, deviceId, delayTime, enable, null);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 设置渐亮渐暗模式的延时时间
     *
     * @param uid       用户名
     * @param familyId  家庭id
     * @param deviceId  设备id
     * @param delayTime 延迟时间（s）
     * @param enable    是否启用
     * @param order     延时时间的参数id
     */
    public void startLevelDelayTime(String uid, String familyId, String deviceId, int delayTime, boolean enable, String order) {
        deviceSettingTime = new DeviceSetting();
        deviceSettingTime.setDeviceId(deviceId);
        // The caller's order string is used both as the stored param id for the time and as the
        // order sent to the server.
        deviceSettingTime.setParamId(order);
        deviceSettingTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingTime.setParamValue(String.valueOf(delayTime));
        levelDalayTime = delayTime;

        deviceSettingEnable = new DeviceSetting();
        deviceSettingEnable.setDeviceId(deviceId);
        deviceSettingEnable.setParamId("level_delay_enable");
        deviceSettingEnable.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        deviceSettingEnable.setParamValue(String.valueOf(enable));
        CommandRequest commandRequest = RequestFactory.setDelayTimeWithParam(mContext, uid, familyId, deviceId, delayTime, enable, order);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 返回延时时间
     *
     * @param uid       userName
     * @param resultCode 相应状态
     * @param delayTime 延迟时间
     */
    public void onLevelDelayTimeResult(String uid, int resultCode, int delayTime) {
    }
}
