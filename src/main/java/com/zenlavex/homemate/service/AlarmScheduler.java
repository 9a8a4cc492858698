/*
 * Schedules the app's alarms through AlarmManager. Every PendingIntent comes from
 * buildBroadcastIntent, which targets an explicit receiver class and uses FLAG_CANCEL_CURRENT, so
 * rebuilding an intent for the same receiver and request code replaces the earlier one. Home and
 * moon receivers get a boot-relative repeating alarm. The energy reminder reads the current
 * family's type-11 push setting, works out the next start or end of its daily window and sets one
 * exact wall-clock alarm whose intent carries that time and a start flag. Alarms stay set until
 * cancelAlarm gets an equal intent.
 */
package com.zenlavex.homemate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.broadcastreceiver.EnergyRemindReceiver;
import com.zenlavex.homemate.broadcastreceiver.HomeMateReceiver;
import com.zenlavex.homemate.broadcastreceiver.MoonReceiver;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.DateUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :定时管理器.
 * 注:如果使用定时器,一定要添加关闭代码,保证退出应用之后定时器无效
 */
public class AlarmScheduler {

    /**
     * 短延时(20s)
     */
    public static final int SHORT_DELAY = 20 * 1000;

    /**
     * 提醒间隔(5min)
     */
    public static final int REMIND_INTERVAL = 5 * 60 * 1000;


    /**
     * Request codes keep the home, moon and energy PendingIntents apart; home and moon also differ
     * by receiver class while sharing REPEAT_ALARM_ACTION.
     */
    public static final int HOME_ALARM_REQUEST_CODE = 1;
    public static final int MOON_ALARM_REQUEST_CODE = 2;

    public static final String REPEAT_ALARM_ACTION = "HOMEMATE_REPEATE_ALARM";
    public static final String ENERGY_REMIND_ACTION = "com.zenlavex.homemate.energy.remind";

    public static final int ENERGY_REMIND_REQUEST_CODE = 3;

    //设置响应时间时多加的时间,显得稍微晚点设置
    public static final int ALARM_SECOND_OFFSET = 5;

    /**
     * 设置重复定时
     *
     * @param shortFirstRemind true 短时定时, false 长时定时
     */
    public static void setRepeatingAlarm(Context context, PendingIntent pendingIntent,
                                         boolean shortFirstRemind) {
        // Without the flag the first fire is 20 s from now; with the flag it is immediate. Either
        // way it repeats every REMIND_INTERVAL. ELAPSED_REALTIME_WAKEUP counts from boot,
        // so wall-clock changes do not move it, and it wakes the device.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int firstTime = shortFirstRemind ? 0 : SHORT_DELAY;
        long delay = firstTime;
        long interval = REMIND_INTERVAL;
        // Since Android 4.4 the system treats setRepeating as inexact, so fires may be batched or
        // drift rather than land on exact five-minute steps.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, interval, pendingIntent);
    }

    /**
     * Homemate应用的定时器
     *
     * @param context
     * @return
     */
    public static PendingIntent getHomeMateAlarmIntent(Context context) {
        return buildBroadcastIntent(context, REPEAT_ALARM_ACTION, HomeMateReceiver.class, HOME_ALARM_REQUEST_CODE, null);
    }

    /**
     * 获得moon应用定时器
     *
     * @param context
     * @return
     */
    public static PendingIntent getMoonAlarmIntent(Context context) {
        return buildBroadcastIntent(context, REPEAT_ALARM_ACTION, MoonReceiver.class, MOON_ALARM_REQUEST_CODE, null);
    }

    /**
     * Builds the same intent as getMoonAlarmIntent, so either method's PendingIntent can cancel
     * alarms set with the other's, and each call cancels the PendingIntent returned by any earlier
     * call.
     */
    public static PendingIntent getMoonRepeatAlarmIntent(Context context) {
        return buildBroadcastIntent(context, REPEAT_ALARM_ACTION, MoonReceiver.class, MOON_ALARM_REQUEST_CODE, null);
    }

    //设置精确定时
    private static void setExactAlarm(Context context, long triggerAtTime, boolean isStart) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Start and end intents share action, receiver and request code, and extras do not count
        // when intents are matched, so this cancel removes any pending energy alarm and leaves at
        // most one.
        PendingIntent operation = getEnergyRemindIntent(ViHomeApplication.getContext(), triggerAtTime, isStart);
        alarmManager.cancel(operation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC takes wall-clock milliseconds, matching the Calendar values passed in; on
            // Android 6.0+ this call may fire during Doze, older releases fall back to setExact,
            // and before 4.4 plain set was already exact.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, triggerAtTime, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC, triggerAtTime, operation);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerAtTime, operation);
        }
    }

    /**
     * 取消定时器
     *
     * @param pendingIntent
     */
    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        try {
            // Failures are logged and swallowed, so callers get no signal that cancelling failed.
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static void release(Context context) {
    }

    /**
     * 构建定时器Intent
     *
     * @param context
     * @param action
     * @param cls
     * @param requestCode
     * @return
     */
    public static PendingIntent buildBroadcastIntent(Context context, String action, Class cls,
                                                     int requestCode, Map<String, String> extraMap) {
        Intent intent = new Intent(context, cls);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!CollectionUtils.isEmpty(extraMap)) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // FLAG_CANCEL_CURRENT cancels any live PendingIntent with this request code and an equal
        // intent and creates a new one, so fresh extras always take effect and holders of the old
        // one can no longer send it.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


    public static PendingIntent getEnergyRemindIntent(Context context, long triggerTime, boolean isStart) {
        Map<String, String> extraMap = new HashMap<>();
        // Both extras are strings; for example, trigger 90000 becomes "90000" and isStart true
        // becomes "true", so the receiver must parse them back.
        extraMap.put("timeStamp", triggerTime + "");
        extraMap.put("isStart", isStart + "");
        return buildBroadcastIntent(context, ENERGY_REMIND_ACTION, EnergyRemindReceiver.class, ENERGY_REMIND_REQUEST_CODE, extraMap);
    }

    /**
     * 设置节能提醒定时器
     *
     * @param isSetStart
     */
    public static void setEnergyRemindAlarm(Context context, boolean isSetStart) {
        MessagePushDao messagePushDao = new MessagePushDao();
        // Without a type-11 push setting for the current family the method returns before setting
        // or cancelling any energy alarm.
        MessagePush messagePush = messagePushDao.getParentsMessagePushByType(FamilyManager.getCurrentFamilyId(), 11);
        MyLogger.hlog().i("isSetStart:" + isSetStart + ",setEnergyRemindAlarm:" + messagePush);
        if (messagePush == null) {
            return;
        }
        boolean isEnergyRemindTime = DateUtil.isEnergyRemindTime();

        // Inside the reminder window the start has already happened, so a request for the start
        // alarm becomes one for the end alarm.
        if (isEnergyRemindTime && isSetStart) {
            MyLogger.hlog().w("原来是设置开始闹钟，但是目前已在定时时间段内，故变为设置结束闹钟");
            isSetStart = false;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        String startTime = messagePush.getStartTime();
        String endTime = messagePush.getEndTime();

        // Empty times count as midnight; with both empty, start and end become equal and the
        // all-day branch below returns.
        startTime = TextUtils.isEmpty(startTime) ? "00:00:00" : startTime;
        endTime = TextUtils.isEmpty(endTime) ? "00:00:00" : endTime;
        String[] startArray = startTime.split(":");
        String[] endArray = endTime.split(":");
        // Only hour and minute are read; a value without a colon makes the method return with no
        // alarm.
        if (startArray.length > 1 && endArray.length > 1) {
            int startHour = ConverterUtils.toInt(startArray[0]);
            int startMinute = ConverterUtils.toInt(startArray[1]);
            int endHour = ConverterUtils.toInt(endArray[0]);
            int endMinute = ConverterUtils.toInt(endArray[1]);
            MyLogger.hlog().i("startHour:" + startHour + ",startMinute:" + startMinute + ",endHour:" + endHour + ",endMinute:" + endMinute);
            startCalendar.set(Calendar.MINUTE, startMinute);
            startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            // Both calendars keep today's date and the current millisecond part, with seconds
            // fixed at ALARM_SECOND_OFFSET, so 08:30 becomes today 08:30:05 and equal hour and
            // minute give equal millis.
            startCalendar.set(Calendar.SECOND, ALARM_SECOND_OFFSET);
            endCalendar.set(Calendar.MINUTE, endMinute);
            endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
            endCalendar.set(Calendar.SECOND, ALARM_SECOND_OFFSET);
        } else {
            return;
        }
        long startTimeInMillis = startCalendar.getTimeInMillis();
        long endTimeInMillis = endCalendar.getTimeInMillis();

        // Equal start and end is treated as an all-day reminder: no alarm is set, only a
        // messagePush view event is posted.
        if (startTimeInMillis == endTimeInMillis) {
            //像开始、结束都是00:00:00这种时间则不需要设置定时器
            MyLogger.hlog().w("当前节能提醒为全天，不用再重新设置了");
            ViewEvent.postViewEvent("messagePush");
            return;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (isSetStart) {
            //设置开始定时时间
            if (currentTime > startTimeInMillis) {
                // A start already past today moves forward one day (86,400,000 ms): at 22:00 a
                // 21:30 start fires tomorrow at 21:30:05, while a 23:00 start stays today.
                startTimeInMillis = startTimeInMillis + 24 * 60 * 60 * 1000;
            }
            MyLogger.hlog().i("设置开始闹钟：" + startTimeInMillis);
            setExactAlarm(context, startTimeInMillis, isSetStart);
        } else {
            //设置结束定时
            if (currentTime > endTimeInMillis) {
                // The end rolls over on its own, so an overnight window such as 22:00 to 07:00 set
                // in the evening gets its end at 07:00:05 next morning.
                endTimeInMillis = endTimeInMillis + 24 * 60 * 60 * 1000;
            }
            MyLogger.hlog().i("设置结束闹钟：" + endTimeInMillis);
            setExactAlarm(context, endTimeInMillis, isSetStart);
        }
    }
}
