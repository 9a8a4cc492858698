/*
 * Converts between integer time and weekday-repeat encodings and display strings. Times are
 * seconds since midnight. Repeats are a 7-bit mask where bit i stands for day i+1. getWeekInt
 * turns a list of day numbers 1–7 into a mask, getWeekRepeat turns a mask back into a list, and
 * getWeekText renders a mask using resource strings for the shorthand masks 96, 31, 127 and 0.
 * getRepeatTimeByValue unpacks a value that holds seconds above the low 8 bits and the mask plus
 * 128 in those bits.
 */
package com.symevel.business.utils;

import android.content.Context;

import com.symevel.business.R;

import java.util.ArrayList;
import java.util.List;

public class TimerUtils {
    public static final String StartTime = "00:00";
    public static final String EndTime = "24:00";
    public static final String TimeInternal = "-";
    private static final String TIME = ":";
    private static final String ZERO = "0";

    private static final String HOUR = "小时";
    private static final String MIN = "分";
    private static final String SECOND = "秒";

    //格式化时间
    public static String getDelayTime(int delayTime) {
        if (delayTime == 0) {
            return "立刻";
        } else {
            // Example: 3725 gives hour 1, min 2 and second 5, so the result is "1小时2分5秒". Zero
            // parts are left out, so 3600 gives just "1小时".
            int hour = delayTime / 3600;
            int min = (delayTime % 3600) / 60;
            int second = (delayTime % 3600) % 60;
            return (hour == 0 ? "" : (hour + HOUR)) + (min == 0 ? "" : min + MIN) + (second == 0 ? "" : second + SECOND);
        }
    }

    /**
     *
     * @param timeValue
     *         time:(hour*3600+minute*60)
     */
    public static String getEffectiveTimeByValue(int timeValue) {
        // Seconds are dropped and hours are not wrapped, so 86400 gives "24:00", the same as
        // EndTime.
        if (timeValue == 0)
            return StartTime;

        StringBuilder builder = new StringBuilder();
        // Example: 34200 gives hour 9 and minute 30, which pads to "09:30".
        int hour = timeValue / 3600;
        int minute = timeValue % 3600 / 60;
        if (hour < 10)
            builder.append(ZERO);

        builder.append(hour);
        builder.append(TIME);
        if (minute < 10)
            builder.append(ZERO);

        builder.append(minute);
        return builder.toString();
    }


    public static String getRepeatTimeByValue(Context context, int timeValue) {
        // 高位为时间(秒)，低 8 位减去 128 为周重复标志
        int time = timeValue >> 8;
        StringBuilder builder = new StringBuilder();
        // A low byte of 128 or less gives 0 or a negative value, so no day text is added. The
        // "once" text for mask 0 never appears here.
        int weekRepeat = timeValue - (time << 8) -128;
        if(weekRepeat > 0) {
            builder.append(getWeekText(context, weekRepeat));
        }

        int hour = time / 3600;
        int temp = time % 3600;
        int minute = temp / 60;
        int second = temp % 60;


        if (hour < 10)
            builder.append(ZERO);
        builder.append(hour);
        builder.append(TIME);
        if (minute < 10)
            builder.append(ZERO);
        builder.append(minute);
        builder.append(TIME);
        if (second < 10)
            builder.append(ZERO);
        builder.append(second);

        return builder.toString();
    }

    /**
     * 获取周重复显示
     * @param context
     * @param week
     *         week: bit mask of the repeated weeks, bit 0 is the first day
     * @return
     */
    public static String getWeekText(Context context, int week) {
        // The shorthand masks are tested first: 96 is bits 5 and 6, 31 is bits 0–4, 127 is all
        // seven bits, and 0 is no bits.
        if (week == 96) {
            return context.getResources().getString(R.string.weekend);
        } else if (week == 31) {
            return context.getResources().getString(R.string.weekday);
        } else if (week == 127) {
            return context.getResources().getString(R.string.every_day);
        } else if (week == 0) {
            return context.getResources().getString(R.string.once);
        } else {
            StringBuilder builder = new StringBuilder();
            // Only as many bits as there are names in week_number are tested, so higher bits are
            // ignored.
            String[] weeks = context.getResources().getStringArray(R.array.week_number);
            for (int i = 0; i < weeks.length; i++) {
                /**
                 * Judging whether the bit of this day is 1
                 */
                if (((week >> i) & 1) == 1) {
                    if (builder.length() > 0) {
                        // Day names are joined with the ideographic comma, and no separator comes
                        // before the first one.
                        builder.append("、");
                    }
                    builder.append(weeks[i]);
                }
            }
            return builder.toString();
        }
    }

    /**
     * @param context 上下文
     * @param week    周重复的int值 (0-127)
     * @return : 获取到的周重复
     * Returns an array representing week one to week seven
     */
    public static List<Integer> getWeekRepeat(Context context, int week) {
        // The list shape depends on the branch. The shorthand masks give only the set day numbers,
        // such as [6, 7] for 96. Mask 0 and the general path give one entry per day, with 0 for
        // each unset day, so 5 (bits 0 and 2) gives 1, 0, 3 and then zeros.
        List<Integer> data = new ArrayList<>();
        if (week == 96) {
            data.add(6);
            data.add(7);
        } else if (week == 31) {
            data.add(1);
            data.add(2);
            data.add(3);
            data.add(4);
            data.add(5);
        } else if (week == 127) {
            data.add(1);
            data.add(2);
            data.add(3);
            data.add(4);
            data.add(5);
            data.add(6);
            data.add(7);
        } else if (week == 0) {

            // Mask 0 gives seven zeros, a full-length list with no day set.
            for (int j = 0; j < 7; j++) {
                data.add(0);
            }
        } else {
            String[] weeks = context.getResources().getStringArray(R.array.week_number);
            for (int i = 0; i < weeks.length; i++) {
                /**
                 * 进一步分离转换为对应周
                 */
                if (((week >> i) & 1) == 1) {
                    data.add(i + 1);
                } else {
                    data.add(0);
                }
            }
        }
        return data;
    }

    /**
     * The list is turned into a mask first, so day lists get the same shorthand names as masks do.
     */
    public static String getWeekText(Context context, List<Integer> weekRepeat) {
        return getWeekText(context, getWeekInt(weekRepeat));
    }


    //合并重复的周
    public static int getWeekInt(List<Integer> weekRepeat) {

        int weekLenth = weekRepeat.size();

        //增加非空判断
        if (null == weekRepeat || weekLenth == 0)
            return 0;

        // The shorthand branches return the same numbers the general path would compute. The
        // general path also covers duplicates, such as [6, 6, 7], and the zero entries that
        // getWeekRepeat emits, because it only tests the days 1 to 7.
        if (weekLenth == 2
                && weekRepeat.contains(6)
                && weekRepeat.contains(7)) {
            return 96;
        } else if (weekLenth == 5
                && weekRepeat.contains(1)
                && weekRepeat.contains(2)
                && weekRepeat.contains(3)
                && weekRepeat.contains(4)
                && weekRepeat.contains(5)) {
            return 31;
        } else if (weekLenth == 7
                && weekRepeat.contains(1)
                && weekRepeat.contains(2)
                && weekRepeat.contains(3)
                && weekRepeat.contains(4)
                && weekRepeat.contains(5)
                && weekRepeat.contains(6)
                && weekRepeat.contains(7)) {
            return 127;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each day is inserted at the front, so day 7 ends up leftmost. Example: [1, 3] builds
            // "0000101", which parses as 5.
            for (int i = 1; i < 8; i++) {
                if (weekRepeat.contains(i)) {
                    builder.insert(0, 1);
                } else {
                    builder.insert(0, 0);
                }
            }
            return Integer.parseInt(builder.toString(), 2);
        }

    }

    //格式化裸时间 转回十位显示。 ex 0 -》 00
    public static String formatTime(int time) {
        // Only one-digit values are padded, so 7 gives "07", while -5 stays "-5".
        String str = String.valueOf(time);
        if (str.length() == 1) {
            return "0" + time;
        }
        return str;
    }

    //格式化为 时:分
    public static String format(int hour, int minute){
        // Example: (7, 5) gives "07:05". Values of two or more digits pass through unchanged.
        return formatTime(hour) + ":" + formatTime(minute);
    }

}
