package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具：时间字符串（yyyy-MM-dd HH:mm:ss）与毫秒互转、UTC秒、时区偏移、节能提醒时段
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 节能提醒的消息设置类型
     */
    private static final int MESSAGE_PUSH_TYPE_ENERGY_REMIND = 11;

    /**
     * 毫秒转为时间字符串，如0得到"1970-01-01 08:00:00"（东八区）
     */
    public static String millisecondToDateString(long millisecond) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * 时间字符串转为毫秒，格式不对时返回0
     */
    public static long dateStrToMillisecond(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dateStr);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            MyLogger.commLog().e("Wrong date:" + dateStr);
        }
        return 0;
    }

    /**
     * 当前UTC时间（秒）
     */
    public static int getUTCTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间（秒）
     */
    public static int getCurrentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时区与UTC的偏移（秒，不含夏令时）
     */
    public static int getZoneOffset() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    /**
     * 当前的夏令时偏移（秒），不在夏令时时为0
     */
    public static int getDstOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.inDaylightTime(new Date()) ? timeZone.getDSTSavings() / 1000 : 0;
    }

    /**
     * 现在是否在当前家庭设置的节能提醒时段内。开始和结束时间相同表示全天；结束早于开始表示跨天。
     */
    public static boolean isEnergyRemindTime() {
        MessagePush messagePush = new MessagePushDao().getParentsMessagePushByType(FamilyManager.getCurrentFamilyId(),
                MESSAGE_PUSH_TYPE_ENERGY_REMIND);
        if (messagePush == null) {
            return false;
        }
        int start = toDaySeconds(messagePush.getStartTime());
        int end = toDaySeconds(messagePush.getEndTime());
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        if (start == end) {
            return true;
        }
        if (start < end) {
            return now >= start && now < end;
        }
        return now >= start || now < end;
    }

    /**
     * "HH:mm:ss"转为当天的秒数，为空时是0点
     */
    private static int toDaySeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] array = time.split(":");
        int seconds = 0;
        int[] units = {3600, 60, 1};
        for (int i = 0; i < array.length && i < units.length; i++) {
            seconds += ConverterUtils.toInt(array[i]) * units[i];
        }
        return seconds;
    }
}
