/*
 * Maps rows of the "countdown" table to Countdown objects and back, and wraps the base DAO's
 * delete, select, replace and insert calls with fixed where clauses. Column names are formatted
 * into each clause, while caller values are bound through ? arguments. getContentValues and
 * getSingleData must list the same columns, since one writes what the other reads. The shared
 * columns go through getBaseContentValues and setCommonEnd.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Countdown;

import java.util.List;

public class CountdownDao extends AbstractBaseDao<Countdown> {
    public CountdownDao() {
        // The table name is set in the constructor, so it is in place before any base-class method
        // that uses tableName can be called.
        this.tableName = "countdown";
    }

    /**
     * The where clause needs both uid and countdownId to match, so the same countdownId under
     * another uid is not selected.
     */
    public void delCountdown(String uid, String countdownId) {
        super.deleteData(String.format("%s= ? and %s=? ", new Object[]{"uid", "countdownId"}), new String[]{uid, countdownId});
    }

    public Countdown selCountdown(String uid, String countdownId) {
        return super.getData(String.format("%s=? and %s=? ", new Object[]{"uid", "countdownId"}), new String[]{uid, countdownId});
    }

    /**
     * The order by clause is appended to the selection text itself, which sorts the matches by
     * createTime, earliest first.
     */
    public List<Countdown> selCountdownsByDevice(String uid, String deviceId) {
        return super.getListData(String.format("%s=? and %s=?  order by %s asc", new Object[]{"uid", "deviceId", "createTime"}), new String[]{uid, deviceId});
    }

    /**
     * Hands the whole object to replaceData rather than naming the columns to change.
     */
    public void updCountdown(Countdown countdown) {
        super.replaceData(countdown);
    }

    @Override
    public ContentValues getContentValues(Countdown countdown) {
        // Base columns come first, then the countdown fields. The order property is stored under
        // the "command" column, and getSingleData reads "command" back into setOrder, so renaming
        // one side alone breaks the round trip.
        ContentValues values = getBaseContentValues(countdown);
        values.put("countdownId", countdown.getCountdownId());
        values.put("uid", countdown.getUid());
        values.put("deviceId", countdown.getDeviceId());
        values.put("name", countdown.getName());
        values.put("command", countdown.getOrder());
        values.put("value1", Integer.valueOf(countdown.getValue1()));
        values.put("value2", Integer.valueOf(countdown.getValue2()));
        values.put("value3", Integer.valueOf(countdown.getValue3()));
        values.put("value4", Integer.valueOf(countdown.getValue4()));
        values.put("isPause", Integer.valueOf(countdown.getIsPause()));
        values.put("time", Integer.valueOf(countdown.getTime()));
        values.put("startTime", Integer.valueOf(countdown.getStartTime()));
        values.put("freq", Integer.valueOf(countdown.getFreq()));
        values.put("pluseNum", Integer.valueOf(countdown.getPluseNum()));
        values.put("pluseData", countdown.getPluseData());
        values.put("themeId", countdown.getThemeId());
        return values;
    }

    @Override
    public Countdown getSingleData(Cursor cursor) {
        Countdown countdown = new Countdown();
        // setCommonEnd fills the shared columns before the countdown-specific ones are read.
        setCommonEnd(cursor, countdown);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String countdownId = cursor.getString(cursor.getColumnIndex("countdownId"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        // The "command" column feeds setOrder, mirroring how getContentValues stores it.
        String order = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int startTime = cursor.getInt(cursor.getColumnIndex("startTime"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        String themeId = cursor.getString(cursor.getColumnIndex("themeId"));
        countdown.setCountdownId(countdownId);
        countdown.setUid(uid);
        countdown.setName(name);
        countdown.setDeviceId(deviceId);
        countdown.setOrder(order);
        countdown.setValue1(value1);
        countdown.setValue2(value2);
        countdown.setValue3(value3);
        countdown.setValue4(value4);
        countdown.setIsPause(isPause);
        countdown.setTime(time);
        countdown.setStartTime(startTime);
        countdown.setFreq(freq);
        countdown.setPluseNum(pluseNum);
        countdown.setPluseData(pluseData);
        countdown.setThemeId(themeId);
        return countdown;
    }

    @Override
    public void insertData(Countdown countdown) {
        // Passes a selection on countdownId alone to the base insertData, so uid plays no part in
        // it.
        super.insertData(countdown, String.format("%s=?", new Object[]{"countdownId"}), new String[]{countdown.getCountdownId()});
    }

    /**
     * This overload ignores uid, so a row under any uid with this countdownId can match.
     */
    public Countdown selCountdown(String countdownId) {
        return super.getData(String.format("%s=? ", new Object[]{"countdownId"}), new String[]{countdownId});
    }

    public List<Countdown> selCountdownsByDevice(String uid, String deviceId, int isPause) {
        // isPause is bound as text, e.g. 1 becomes "1", because the bound arguments are strings.
        // The sort matches the two-argument overload.
        return super.getListData(String.format("%s=? and %s=? and %s=? order by %s asc", new Object[]{"uid", "deviceId", "isPause", "createTime"}), new String[]{uid, deviceId, isPause + ""});
    }
}
