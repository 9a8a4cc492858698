/*
 * Reads, writes and deletes rows of the "timing" table through the shared AbstractBaseDao helpers.
 * Each query method builds a parameterised selection string and passes it to getListData or
 * getData, usually with an "order by hour,minute,second" clause inside the selection text itself.
 * selTimingsByDevice is the only method with branching logic: it picks a query by device kind and
 * can merge and re-sort results from several devices. getContentValues and getSingleData are the
 * two mappings between a Timing and a row, and insertData keys each row on its timingId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 定时表，定时的名字，设备名称，定时类型的关系是DeviceId,TimingType，是多对一的映射，
 * TimingId可以确定一个定时，一个定时确定一个名字。
 */
public class TimingDao extends AbstractBaseDao<Timing> {

    public TimingDao() {
        // The base class uses tableName for every query, insert and delete, so it must be set
        // before any other method runs.
        tableName = "timing";
    }

    /**
     * 根据timingId删除Timing表中对应的数据
     *
     * @param timingId
     */
    public void delTiming(String timingId) {
        // Removes only rows whose timingId matches; concatenating with an empty string turns a
        // null id into the text "null" instead of a null argument.
        String where = String.format("%s= ?", "timingId");
        super.deleteData(where, new String[]{timingId + ""});
    }

    /**
     * 根据timingGroupId删除Timing表中对应的数据
     *
     * @param timingGroupId
     */
    public void delTimingGroup(String timingGroupId) {
        // Deletes every timing row in the group in one call; the group's own row in the
        // timingGroup table is removed separately through TimingGroupDao.delTimingGroup.
        String where = String.format("%s= ?", "timingGroupId");
        super.deleteData(where, new String[]{timingGroupId + ""});
    }

    /**
     * 根据uid查询timingGroupId为空、timingType为0的定时数据，并根据定时的小时、分钟、秒钟进行升序排列，返回查询的定时数据。
     *
     * @param uid
     * @return 定时列表
     */
    public List<Timing> selAllTimings(String uid) {
        // The ordering is part of the selection text, so results come back ascending by hour, then
        // minute, then second; the second argument "0" is the timingType value being matched.
        String selection = String.format("%s=? and %s is null and %s=?  order by hour,minute,second", "uid", "timingGroupId", "timingType");
        return super.getListData(selection, new String[]{uid, "0"});
    }

    /**
     * 查询布撤防的定时
     * @param uid
     * @return
     */
    public List<Timing> selFamilySecurityTimings(String uid) {
        // Matches any of the three security command literals listed inline, with no filter on
        // timingType or isPause, so paused and active entries both come back.
        String selection = String.format("%s=? and %s in ('inside security','outside security','cancel security') order by hour,minute,second", "uid", "command");
        return super.getListData(selection, new String[]{uid});
    }

    /**
     * 根据userId，deviceId，commandScene查询场景定时，并根据定时的小时、分钟、秒钟进行升序排列，返回查询的定时数据。
     */
    public List<Timing> selSceneTiming(String uid, String deviceId) {
        // The third argument fixes command to the literal "scene control", so only scene timings
        // on this device are returned.
        String selection = String.format("%s=? and %s=? and %s=?  order by hour,minute,second", "uid", "deviceId", "command");
        return super.getListData(selection, new String[]{uid, deviceId, "scene control"});
    }

    /**
     * 根据uid查询isPause为1的布撤防定时，并按时间升序排列
     * @param uid
     * @return
     */
    public List<Timing> selSecurityTimingClosest(String uid) {
        // Same three security commands as selFamilySecurityTimings, narrowed further to rows whose
        // isPause equals "1".
        String selection = String.format("%s=? and %s in ('inside security','outside security','cancel security') and %s=? order by hour,minute,second",
                "uid", "command", "isPause");
        return super.getListData(selection, new String[]{uid, "1"});
    }

    /**
     * 查询订阅的定时
     *
     * @param uid
     * @param deviceId
     * @param resourceId
     * @param typeId
     * @param isHD
     * @param week
     * @param hour
     * @param minute
     * @return
     */
    public Timing selSubscribeTiming(String uid, String deviceId, String resourceId, int typeId, int isHD, int week, int hour, int minute) {
        // All eight columns must match exactly; the int parameters are turned into strings for the
        // bind array, so hour 7 is passed as "7".
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=? and %s=? and %s=? and %s=? ",
                "uid", "deviceId", "resourceId", "typeId", "isHD", "week", "hour", "minute");
        return super.getData(selection, new String[]{uid, deviceId, resourceId, typeId + "", isHD + "", week + "", hour + "", minute + ""});
    }

    /**
     * 查询订阅的定时列表
     *
     * @param uid
     * @param deviceId
     * @return
     */
    public List<Timing> selSubscribeTimings(String uid, String deviceId) {
        // Restricts the results to timingType "2" and isPause "1" for the given uid and device.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?  order by hour,minute,second", "uid", "deviceId", "timingType", "isPause");
        return super.getListData(selection, new String[]{uid, deviceId, "2", "1"});
    }

    /**
     * 根据userId，timingId查询定时，并根据定时的小时、分钟、秒钟进行升序排列，，返回查询的定时数据。
     */
    public Timing selTiming(String uid, String timingId) {
        // timingId already narrows the result to one timing, so the ordering only decides which
        // row wins if duplicates exist.
        String selection = String.format("%s=? and %s=? order by hour,minute,second", "uid", "timingId");
        return super.getData(selection, new String[]{uid, timingId});
    }

    /**
     * 根据userId，deviceId查询定时，并根据定时的小时、分钟、秒钟进行升序排列，返回查询的定时数据。
     */
    public List<Timing> selTimingsByDevice(String uid, String deviceId) {
         // Looks up the device first so its product kind can decide which query to run.
         Device device = DeviceDao.getInstance().getDevice(deviceId);
        if (ProductManager.isSkyRGBW(device)) {
            // Collects timings from every device that shares this device's extAddr, so they can be
            // shown together as one list.
            List<Device> devices = DeviceDao.getInstance().getDevicesByExtAddr(uid, device.getExtAddr(), true);
            List<Timing> timings = new ArrayList<Timing>();
            // If no sibling devices are found, the method returns an empty list instead of null.
            if (devices != null) {
                for (Device dev : devices) {
                    timings.addAll(selTimingsBySingleDevice(uid, dev.getDeviceId()));
                }
            }
            // Each per-device list is already sorted, but the merged list is not, so it is sorted
            // again on minutes since midnight; seconds are ignored and Collections.sort is stable,
            // so equal times keep their merge order.
            Collections.sort(timings , new Comparator<Timing>() {
                @Override
                public int compare(Timing t1, Timing t2) {
                    // For example, 7:05 gives 7*60+5 = 425 and 6:59 gives 419, so the 6:59 timing
                    // sorts first.
                    long time1 = (t1.getHour() * 60 + t1.getMinute());
                    long time2 = (t2.getHour() * 60 + t2.getMinute());
                    if (time1 > time2){
                        return 1;
                    } else if (time1 == time2){
                        return 0;
                    }else {
                        return -1;
                    }
                }
            });
            return timings;
        } else if(ProductManager.isGroup(device) ) {
            // Group devices are queried with timingType "6" only; every other device falls through
            // to the types 0, 7 and 8.
            return selTimingsBySingleDevice(uid, deviceId, "6");
        } else {
            return selTimingsBySingleDevice(uid, deviceId);
        }
    }

    /**
     * 根据userId，deviceId，timingType查询定时,并根据定时的小时、分钟、秒钟进行升序排列，返回查询的定时数据。
     */
    public List<Timing> selTimingsBySingleDevice(String uid, String deviceId, String timingType) {
        // The caller-supplied timingType string is matched exactly against the column.
        String selection = String.format("%s=? and %s=? and %s=? order by hour,minute,second", "uid", "deviceId", "timingType");
        return super.getListData(selection, new String[]{uid, deviceId, timingType});
    }

    /**
     * 根据userId，deviceId查询定时,timingType为0、7或8，并根据定时的小时、分钟、秒钟进行升序排列，返回查询的定时数据。
     */
    public List<Timing> selTimingsBySingleDevice(String uid, String deviceId) {
        // The three timingType placeholders are bound in order to "0", "7" and "8", so a row
        // matches if it has any one of these types.
        String selection = String.format("%s=? and %s=? and (%s=? or %s=? or %s=?) order by hour,minute,second", "uid", "deviceId", "timingType", "timingType", "timingType");
        return super.getListData(selection, new String[]{uid, deviceId, "0", "7", "8"});
    }

    /**
     * 根据userId，timingGroupId查询定时，并按showIndex升序排列返回查询的定时数据。
     */
    public List<Timing> selTimingsByTimingGroupId(String uid, String timingGroupId) {
        // Timings in a group are ordered by showIndex rather than by time of day.
        String selection = String.format("%s=? and %s=? order by showIndex asc", "uid", "timingGroupId");
        return super.getListData(selection, new String[]{uid, timingGroupId});
    }

    /**
     * 根据timingId查询定时
     */
    public Timing selTiming(String timingId) {
        // Unlike selTiming(uid, timingId), this version does not filter by uid, and it only finds
        // timings whose timingType is "0".
        String selection = String.format("%s=? and %s=? order by hour,minute,second", "timingId", "timingType");
        return super.getData(selection, new String[]{timingId, "0"});
    }

    /**
     * update table_timing
     *
     * @param timing
     */
    public void updTiming(Timing timing) {
        // Delegates to the base replaceData, so every column produced by getContentValues is
        // written for this timing.
        super.replaceData(timing);
    }

    /**
     * 初始化插入到表的数据
     *
     * @param timing
     * @return
     */
    @Override
    public ContentValues getContentValues(Timing timing) {
        // Starts from the base columns and then adds every timing-specific column, using the same
        // column names that getSingleData reads back.
        ContentValues values = getBaseContentValues(timing);
        values.put("timingId", timing.getTimingId());
        values.put("uid", timing.getUid());
        values.put("name", timing.getName());
        values.put("deviceId", timing.getDeviceId());
        values.put("timingGroupId", timing.getTimingGroupId());
        values.put("showIndex", timing.getShowIndex());
        values.put("command", timing.getCommand());
        values.put("value1", timing.getValue1());
        values.put("value2", timing.getValue2());
        values.put("value3", timing.getValue3());
        values.put("value4", timing.getValue4());
        values.put("isPause", timing.getIsPause());
        values.put("hour", timing.getHour());
        values.put("minute", timing.getMinute());
        values.put("second", timing.getSecond());
        values.put("week", timing.getWeek());
        values.put("freq", timing.getFreq());
        values.put("pluseNum", timing.getPluseNum());
        values.put("pluseData", timing.getPluseData());
        values.put("timingType", timing.getTimingType());
        values.put("resourceId", timing.getResourceId());
        values.put("typeId", timing.getTypeId());
        values.put("isHD", timing.getIsHD());
        values.put("themeId", timing.getThemeId());
        return values;
    }

    @Override
    public Timing getSingleData(Cursor cursor) {
        Timing timing = new Timing();
        // Each column must exist in the cursor's projection, because getColumnIndex returns -1 for
        // a missing name.
        String timingId = cursor.getString(cursor.getColumnIndex("timingId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String timingGroupId = cursor.getString(cursor.getColumnIndex("timingGroupId"));
        int showIndex = cursor.getInt(cursor.getColumnIndex("showIndex"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int hour = cursor.getInt(cursor.getColumnIndex("hour"));
        int minute = cursor.getInt(cursor.getColumnIndex("minute"));
        int second = cursor.getInt(cursor.getColumnIndex("second"));
        int week = cursor.getInt(cursor.getColumnIndex("week"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        int timingType = cursor.getInt(cursor.getColumnIndex("timingType"));
        String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
        int typeId = cursor.getInt(cursor.getColumnIndex("typeId"));
        int isHD = cursor.getInt(cursor.getColumnIndex("isHD"));
        String themeId = cursor.getString(cursor.getColumnIndex("themeId"));
        // userName, delFlag, updateTime and createTime are read alongside the timing columns,
        // although getContentValues puts none of them explicitly.
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        timing.setTimingId(timingId);
        timing.setName(name);
        timing.setUid(uid);
        timing.setDeviceId(deviceId);
        timing.setTimingGroupId(timingGroupId);
        timing.setShowIndex(showIndex);
        timing.setCommand(command);
        timing.setValue1(value1);
        timing.setValue2(value2);
        timing.setValue3(value3);
        timing.setValue4(value4);
        timing.setIsPause(isPause);
        timing.setHour(hour);
        timing.setMinute(minute);
        timing.setSecond(second);
        timing.setWeek(week);
        timing.setFreq(freq);
        timing.setPluseNum(pluseNum);
        timing.setPluseData(pluseData);
        timing.setTimingType(timingType);
        timing.setResourceId(resourceId);
        timing.setTypeId(typeId);
        timing.setIsHD(isHD);
        // createTime and updateTime are stored as millisecond longs and converted to date strings
        // for the entity, so the Timing holds the formatted text and not the raw number.
        timing.setCreateTime(DateUtil.millisecondToDateString(createTime));
        timing.setDelFlag(delFlag);
        timing.setUpdateTime(DateUtil.millisecondToDateString(updateTime));
        timing.setUserName(userName);
        timing.setThemeId(themeId);
        return timing;
    }

    @Override
    public void insertData(Timing timing) {
        // Passes a selection on timingId to the base insert, so the row is keyed on the timing's
        // id rather than on other columns.
        String selection = String.format("%s=?", "timingId");
        super.insertData(timing, selection, new String[]{timing.getTimingId()});
    }
}
