/*
 * Receives every push delivered as an InfoPushEvent, drops repeats by messageId and acknowledges
 * new ones to the server with command 82. It converts each push into a typed message by infoType
 * and updates local timing, countdown, push-setting and device-status records. The result then
 * goes to the single registered OnInfoPushListener. It is a process-wide singleton whose first
 * getInstance call must supply a context. registerInfoPush must be called before events reach
 * onEventMainThread, since that call subscribes this object, and handled ids stay in memory until
 * clearMessageIds.
 */
package com.zenlavex.homemate.model.push;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.InfoPushCountdownInfo;
import com.zenlavex.homemate.bo.InfoPushDeviceOnlineInfo;
import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.InfoPushSensorSetInfo;
import com.zenlavex.homemate.bo.InfoPushTimerInfo;
import com.zenlavex.homemate.bo.InfoPushTimerSetInfo;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.InfoPushEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description: 消息推送return 82.
 * <P>
 */
public class InfoPush extends BaseAppToGatewayOrServer {
    /**
     * Written once under the lock in initInfoPush; volatile so the unlocked null check in getObj
     * sees a fully built instance.
     */
    private static volatile InfoPush infoPush;
    private MessagePushDao messagePushDao;
    private OnInfoPushListener mOnInfoPushListener;
    private MessageDao mMessageDao;
    private DeviceStatusDao mDeviceStatusDao;
    private TimingDao mTimingDao;
    private CountdownDao mCountdownDao;

    /**
     * Ids of pushes already handled. It is a concurrent set because public methods read and change
     * it without holding a lock.
     */
    private CopyOnWriteArraySet<String> mMessageIds = new CopyOnWriteArraySet<>();//已处理的消息推送ID集合

    private InfoPush(Context context) {
        // A context is needed only when the base class holds none; a non-null argument always
        // replaces mContext.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // The DAOs are created once for the singleton and reused for every push; the device status
        // DAO is itself a shared instance.
        mMessageDao = new MessageDao();
        messagePushDao = new MessagePushDao();
        mDeviceStatusDao = DeviceStatusDao.getInstance();
        mTimingDao = new TimingDao();
        mCountdownDao = new CountdownDao();
    }


    /**
     * The context matters only on the call that creates the instance; later calls return the
     * existing object and ignore it.
     */
    public static InfoPush getInstance(Context context) {
        return getObj(context);
    }

    private static InfoPush getObj(Context context) {
        if (infoPush == null) {
            initInfoPush(context);
        }
        return infoPush;
    }

    /**
     * Re-checks under the class lock, so two threads that both pass the check in getObj still
     * create only one instance.
     */
    private static synchronized void initInfoPush(Context context) {
        if (infoPush == null) {
            infoPush = new InfoPush(context);
        }
    }

    public void clearMessageIds() {
        mMessageIds.clear();
    }

    /**
     * A null or empty id is never reported as handled, so such pushes are never treated as
     * repeats.
     */
    public boolean isHandledMessage(String messageId) {
        return !TextUtils.isEmpty(messageId) && mMessageIds.contains(messageId);
    }

    public final void onEventMainThread(InfoPushEvent event) {
        // The lock makes the repeat check and the recording of the id one step for concurrent
        // events, so this method cannot process one message id twice.
        synchronized (this) {
            InfoPushMsg infoPushMsg = event.getInfoPushMsg();
            MyLogger.commLog().d("infoPushMsg = " + infoPushMsg);
            infoPushMsg = processInfoPushMsg(infoPushMsg);
            // Null means a repeat or a push dropped during conversion; the listener is not called
            // for it.
            if (infoPushMsg == null) {
                return;
            }
            if (mOnInfoPushListener != null) {
                mOnInfoPushListener.onInfoPush(infoPushMsg);
            }
        }
    }

    public InfoPushMsg processInfoPushMsg(InfoPushMsg info) {
        String messageId = info.getMessageId();
        // Pushes with an empty id skip both the repeat check and the acknowledgement, and are
        // always processed.
        if (!StringUtil.isEmpty(messageId)) {
            if (isHandledMessage(messageId)) {
                MyLogger.kLog().w("This message already handled.infoPushMsg:" + info);
                return null;
            }
            // The id is recorded and acknowledged before conversion, so a push later dropped as
            // null still counts as handled and will not be processed again.
            recordHandleMessageId(messageId);
            // The acknowledgement uses command 82, the push's own id and serial, and result 0.
            returnResult(82, info.getMessageId(), (int) info.getSerial(), 0);
        }
        String userId = UserCache.getCurrentUserId(mContext);
        String familyId = info.getFamilyId();
        // Read from the incoming message before it may be replaced by a typed wrapper, and
        // restored at the end if the wrapper lacks it.
        String curFamilyId = info.getCurFamilyId();
        if (TextUtils.isEmpty(familyId)) {
            // Falls back to the app's current family. The family id is used only for the
            // push-setting lookups and the lock status check.
            familyId = FamilyCache.getCurrentFamilyId();
        }
        // For an already stored message, the timer, lock, property and countdown cases keep the
        // original message and skip their record updates. The setting, online-status, water and
        // default cases convert regardless.
        boolean isExistMessage = mMessageDao.isMessageExist(messageId);
        switch (info.getInfoType()) {
            case 0:
                if (!isExistMessage) {
                    InfoPushTimerInfo timer = new InfoPushTimerInfo();
                    timer.setPushMsg(info);
                    timer.processData();
                    // A timer push without an order is dropped completely: null is returned and
                    // the listener never sees it.
                    if (StringUtil.isEmpty(timer.getOrder())) {
                        return null;
                    }
                    String timingId = timer.getTimingId();
                    //定时一次性执行成功后，timing.db里面还一直显示暂停，需要推送消息过来更新暂停标志
                    Timing timing = mTimingDao.selTiming(timingId);
                    // Only a timing whose week is 0 is unpaused; repeating timings keep their
                    // stored pause flag.
                    if (timing != null && timing.getWeek() == 0) {
                        timing.setIsPause(0);
                        mTimingDao.updTiming(timing);
                    }
                    info = timer;
                }
                break;
            case 39:
                //门锁报警
                if (!isExistMessage) {
                    InfoPushDoorLockAlarm infoPushDoorLockAlarm = new InfoPushDoorLockAlarm();
                    infoPushDoorLockAlarm.setPushMsg(info);
                    infoPushDoorLockAlarm.processData();
                    info = infoPushDoorLockAlarm;
                }
                // This runs whether or not the message was converted. A known device that
                // ProductManager identifies as one of the checked lock types gets a status-change
                // check even for a stored message.
                String deviceId = info.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    Device device = DeviceDao.getInstance().getDevice(deviceId);
                    if (device != null && (ProductManager.isBLELockOrWiFiC1Lock(device)
                            || ProductManager.isH1Lock(device))) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, device);
                    }
                }

                break;
            case 12:
            case 13:
                //门锁普通消息
                if (!isExistMessage) {
                    InfoPushDoorLockNormal infoPushDoorLockNormal = new InfoPushDoorLockNormal();
                    infoPushDoorLockNormal.setPushMsg(info);
                    infoPushDoorLockNormal.processData();
                    info = infoPushDoorLockNormal;
                }
                // Same lock status check as the alarm case, applied to the device of the normal
                // lock message.
                String deviceId2 = info.getDeviceId();
                if (!TextUtils.isEmpty(deviceId2)) {
                    Device device = DeviceDao.getInstance().getDevice(deviceId2);
                    if (device != null && (ProductManager.isBLELockOrWiFiC1Lock(device)
                            || ProductManager.isH1Lock(device))) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, device);
                    }
                }
                break;
            case 1:
                //属性报告
                if (!isExistMessage) {
                    InfoPushPropertyReportInfo propertyReportInfo = new InfoPushPropertyReportInfo();
                    propertyReportInfo.setPushMsg(info);
                    propertyReportInfo.processData();
                    info = propertyReportInfo;
                }
                break;
            case 3:
                //定时开启/暂停
                if (!isExistMessage) {
                    InfoPushTimerInfo timer = new InfoPushTimerInfo();
                    timer.setPushMsg(info);
                    timer.processData();
                    String timingId = timer.getTimingId();
                    // The timer's status is copied as the pause flag of the stored timing; an
                    // unknown timingId changes nothing.
                    int isPause = timer.getStatus();
                    Timing timing = mTimingDao.selTiming(timingId);
                    if (timing != null) {
                        timing.setIsPause(isPause);
                        TimingDao timingDao = new TimingDao();
                        timingDao.updTiming(timing);
                    }
                    info = timer;
                }
                break;
            case 4:
                //定时推送设置
                InfoPushTimerSetInfo timerTaskPushInfo = new InfoPushTimerSetInfo();
                timerTaskPushInfo.setPushMsg(info);
                timerTaskPushInfo.processData();
                String taskId = timerTaskPushInfo.getDeviceId();
                int isPush = timerTaskPushInfo.getStatus();
                MessagePush messagePush;
                // An empty id means the switch for all timers (type 0); otherwise it is the switch
                // for the one timer whose id is carried in deviceId (type 1).
                if (StringUtil.isEmpty(taskId)) {
                    //全类型定时推送
                    messagePush = messagePushDao.getParentsMessagePushByType(userId, familyId, 0);
                    if (messagePush == null) {
                        messagePush = new MessagePush();
                    }
                    messagePush.setType(0);
                } else {
                    //单个定时推送
                    messagePush = messagePushDao.getMessagePushByType(userId, familyId, taskId, 1);
                    if (messagePush == null) {
                        messagePush = new MessagePush();
                    }
                    messagePush.setType(1);
                }
                // An existing record is reused when found, so its other fields are kept; the user,
                // task, push flag and delFlag 0 are written over it.
                messagePush.setUserId(userId);
                messagePush.setTaskId(taskId);
                messagePush.setIsPush(isPush);
                messagePush.setDelFlag(0);
                messagePushDao.insertData(messagePush);
                // Keeps the switches consistent. Setting the all-timers switch copies its value
                // onto every type 1 record of this user and family. Turning one timer off also
                // turns off an existing type 0 switch. For example, isPush 0 on timer T sets the
                // type 0 record to 0, while isPush 1 on T leaves it alone.
                if (StringUtil.isEmpty(taskId)) {
                    //选择了全类型，就要把原先的设置值改掉
                    messagePushDao = new MessagePushDao();
                    List<MessagePush> messagePushList = messagePushDao.getUserMessagePushesByType(userId, familyId, 1);
                    for (MessagePush each : messagePushList) {
                        each.setIsPush(isPush);
                    }
                    messagePushDao.updateListData(messagePushList);
                } else {
                    if (isPush == 0) {
                        //选择了单个定时，并且是关闭的，那要看看总的是否是打开的，如是，就关闭
                        messagePushDao = new MessagePushDao();
                        MessagePush parentMessagePush = messagePushDao.getParentsMessagePushByType(userId, familyId, 0);
                        if (parentMessagePush != null) {
                            parentMessagePush.setIsPush(isPush);
                            messagePushDao.insertData(parentMessagePush);
                        }
                    }
                }
                info = timerTaskPushInfo;
                break;

            case 8:
                //传感器推送设置
                InfoPushSensorSetInfo sensorTaskPushInfo = new InfoPushSensorSetInfo();
                sensorTaskPushInfo.setPushMsg(info);
                sensorTaskPushInfo.processData();

                String deviceSensorId = sensorTaskPushInfo.getDeviceId();
                int sensorIsPush = sensorTaskPushInfo.getStatus();
                String startTime = sensorTaskPushInfo.getStartTime();
                String endTime = sensorTaskPushInfo.getEndTime();
                int week = sensorTaskPushInfo.getWeek();
                // A week of 0 in the setting is stored as 255.
                if (week == 0) {
                    week = 255;
                }

                MessagePush sensorMessagePush;
                // Unlike the timer case, a fresh record is built every time without looking up an
                // existing one.
                sensorMessagePush = new MessagePush();
                sensorMessagePush.setUserId(userId);
                // An empty device id means the switch for all sensors (type 2), otherwise the
                // switch for one sensor (type 3). The consistency rules after insertion mirror the
                // timer case, using types 2 and 3.
                if (StringUtil.isEmpty(deviceSensorId)) {
                    sensorMessagePush.setType(2);
                } else {
                    sensorMessagePush.setType(3);
                }
                sensorMessagePush.setTaskId(deviceSensorId);
                sensorMessagePush.setIsPush(sensorIsPush);
                sensorMessagePush.setStartTime(startTime);
                sensorMessagePush.setEndTime(endTime);
                sensorMessagePush.setWeek(week);
                sensorMessagePush.setDelFlag(0);

                messagePushDao.insertData(sensorMessagePush);
                if (StringUtil.isEmpty(deviceSensorId)) {
                    //选择了全类型，就要把原先的设置值改掉
                    messagePushDao = new MessagePushDao();
                    List<MessagePush> messagePushList = messagePushDao.getUserMessagePushesByType(userId, familyId, 3);
                    for (MessagePush each : messagePushList) {
                        each.setIsPush(sensorIsPush);
                    }
                    messagePushDao.updateListData(messagePushList);
                } else {
                    if (sensorIsPush == 0) {
                        //选择了单个传感器，并且是关闭的，那要看看总的是否是打开的，如是，就关闭
                        messagePushDao = new MessagePushDao();
                        MessagePush parentMessagePush = messagePushDao.getParentsMessagePushByType(userId, familyId, 2);
                        if (parentMessagePush != null) {
                            parentMessagePush.setIsPush(sensorIsPush);
                            messagePushDao.insertData(parentMessagePush);
                        }
                    }
                }
                info = sensorTaskPushInfo;
                break;

            case 5:
                //设备在线状态
                InfoPushDeviceOnlineInfo deviceOnlineInfo = new InfoPushDeviceOnlineInfo();
                deviceOnlineInfo.setPushMsg(info);
                deviceOnlineInfo.processData();
                String deviceOnLineId = deviceOnlineInfo.getDeviceId();
                int deviceOnlineStatus = deviceOnlineInfo.getOnline();
                // The online status is written only for a non-empty device id; the converted
                // message is returned either way.
                if (!StringUtil.isEmpty(deviceOnLineId)) {
                    mDeviceStatusDao.updDeviceOnlineByDeviceId(deviceOnLineId, deviceOnlineStatus);
                }
                info = deviceOnlineInfo;
                break;
            case 11:
                //计时开启/关闭之后的推送
                if (isExistMessage) {
                    break;
                }
                // A countdown push with empty text is passed on unconverted and changes no record.
                if (StringUtil.isEmpty(info.getText())) {
                    break;
                }
                InfoPushCountdownInfo countdown = new InfoPushCountdownInfo();
                countdown.setPushMsg(info);
                countdown.processData();
                String countdownId = countdown.getCountdownId();
                Countdown countdownObj = mCountdownDao.selCountdown(countdownId);
                if (countdownObj != null) {
                    // This push clears the stored countdown's pause flag; an unknown countdownId
                    // changes nothing.
                    countdownObj.setIsPause(0);
                    mCountdownDao.updCountdown(countdownObj);
                }
                info = countdown;
                break;
            case 10:
                //计时状态更新
                if (isExistMessage) {
                    break;
                }
                InfoPushCountdownInfo countdownPush = new InfoPushCountdownInfo();
                countdownPush.setPushMsg(info);
                countdownPush.processData();

                String countdownPushId = countdownPush.getCountdownId();
                Countdown mCountdown = mCountdownDao.selCountdown(countdownPushId);
                if (mCountdown != null) {
                    int isPause = countdownPush.getStatus();
                    int countdownStartTime = countdownPush.getStartTime();
                    // Integer division: with time 1000 and startTime 400 the stored time is (1000
                    // - 400) / 60 = 10, and any remainder under 60 is dropped.
                    int time = (countdownPush.getTime() - countdownPush.getStartTime()) / 60;

                    mCountdown.setIsPause(isPause);
                    mCountdown.setStartTime(countdownStartTime);
                    mCountdown.setTime(time);

                    mCountdownDao.updCountdown(mCountdown);
                }
                info = countdownPush;
                break;
            case 44:
                //喝水提醒
                InfoPushDrinkWaterRemind pushDrinkWaterRemind = new InfoPushDrinkWaterRemind();
                pushDrinkWaterRemind.setPushMsg(info);
                pushDrinkWaterRemind.processData();
                info = pushDrinkWaterRemind;
                break;
            case 42:
            case 43:
                //净水检测
                InfoPushWaterPurification purification = new InfoPushWaterPurification();
                purification.setPushMsg(info);
                purification.processData();
                info = purification;
                break;
            default:
                // Other types go to ProcessPushMsg; the null check below allows for a null result.
                info = ProcessPushMsg.processMsg(info);
                break;
        }
        // Restores the curFamilyId taken from the incoming message when the typed message has
        // none.
        if (info != null && TextUtils.isEmpty(info.getCurFamilyId())) {
            info.setCurFamilyId(curFamilyId);
        }
        return info;
    }

    /**
     * Empty ids are ignored; recorded ids stay until clearMessageIds.
     */
    public void recordHandleMessageId(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            mMessageIds.add(msgId);
        }
    }

    /**
     * Subscribes this object to events and replaces any earlier listener, since only one listener
     * is kept.
     */
    public void registerInfoPush(OnInfoPushListener onInfoPushListener) {
        MyLogger.commLog().d("registerInfoPush()-listener:" + onInfoPushListener);
        registerEvent(this);
        mOnInfoPushListener = onInfoPushListener;
    }

    //提交下服务器收到信息了，可以删除了
    protected void returnResult(int cmd, String msgId, long serial, int result) {
        CommandRequest commandRequest = RequestFactory.sendMessageStatus(mContext,
                cmd, msgId, serial, result);
        // The request config type is set to 1 before sending; the acknowledgement goes out
        // asynchronously and no reply is handled here.
        commandRequest.getRequestConfig().type = 1;
        doRequestAsync(commandRequest);
    }
}
