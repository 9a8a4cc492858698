/*
 * Holds one shared WCDB database handle for every DAO and gives subclasses helpers to build SQL
 * text, copy BaseBo fields to and from rows, and format timestamps. The static initDB, close and
 * releaseDB all lock on DBHelper.LOCK, so opening, closing and clearing the handle do not
 * interleave. getDB sends each instance call through initDB, which reopens the handle on demand
 * after a close or releaseDB. Subclasses must set tableName in their constructor, because
 * getDelFlagSelect and getDeleteSql read it. The row builders and cursor readers come in matched
 * pairs: one pair keeps times as longs together with uid and userName, the other keeps times as
 * strings without them.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.PhoneUtil;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 所有操作型（增，删，改，查）针对数据库的Dao继承该类。
 */

public class BaseDao extends CommonBaseDao {

    /**
     * 只保持一个实例
     */
    public static volatile SQLiteDatabase sDB;

    /**
     * 查询中的表名，用于所有查询语句拼接
     */
    protected String tableName;

    /**
     * 关闭数据库
     */
    public static void close() {
        // This check runs without the lock; a null handle means nothing has been opened since
        // start-up or since the last releaseDB.
        if (sDB != null) {
            try {
                // Uses the same lock as initDB, so a close cannot run while initDB is checking or
                // replacing the handle.
                synchronized (DBHelper.LOCK) {
                    sDB.close();
                }
            } catch (Exception e) {
                // Close errors are logged and dropped, so callers of close and releaseDB never see
                // them.
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文
     * @return 数据库
     */
    public static SQLiteDatabase initDB(Context context) {
        synchronized (DBHelper.LOCK) {
            // Reopens both when there is no handle yet and when an earlier close left a closed
            // one, so DAOs keep working after close even without releaseDB.
            if (sDB == null || !sDB.isOpen()) {
                DBHelper dbHelper = DBHelper.getInstance(context);
                sDB = dbHelper.getWriteDb();
                MyLogger.kLog().i("Init db");
            }
        }
        return sDB;
    }
    
    /**
     * 时间戳转日期及星期。（单位为ms）
     *
     * @param ms 时间戳
     */
    public static String millisecondToDataAndWeek(long ms) {
        Date date = new Date(ms);
        Context context = ViHomeApplication.getContext();
        Locale lang = PhoneUtil.getLocale(context);
        // Gives a four-digit year, a two-digit month and day, then the full weekday name in the
        // locale that PhoneUtil reports for the app.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", lang);
        return sdf.format(date);
    }
    
    /**
     * 释放数据库
     */
    public static void releaseDB() {
        // Holds the lock across both the close and the reset, so no initDB can pick up the closing
        // handle in between; close takes the same lock again, which works because Java monitors
        // are re-entrant.
        synchronized (DBHelper.LOCK) {
            close();
            // Clearing the field makes the next initDB ask DBHelper for a new writable handle.
            sDB = null;
        }
    }

    /**
     * Takes seconds, not milliseconds. It returns an empty string for today, "MM-dd weekday" for
     * another day of the current year, and the full "yyyy-MM-dd weekday" otherwise.
     */
    public static String secondToDataAndWeek(long time){
        Calendar calendar = Calendar.getInstance();    //获取当前时间
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds today as a zero-padded "yyyy-MM-dd" so it can be matched against the prefix from
        // millisecondToDataAndWeek; the +1 above turns Calendar's zero-based MONTH into a
        // one-based month.
        String dayWeek = year + "-" + (month >= 10 ? "" + month : "0" + month) + "-" +
                (day >= 10 ? "" + day : "0" + day);
        // Multiplies by 1000 because millisecondToDataAndWeek expects milliseconds.
        String date = millisecondToDataAndWeek(time * 1000);
        if (!date.contains(dayWeek)){
            //如果是当前年份，去掉年份
            if (date.contains(year + "")){
                // Strips the leading year and its dash, so "yyyy-MM-dd weekday" becomes "MM-dd
                // weekday".
                date = date.replace((year + "-"),"");
            }
        }else {
            // An empty string means the time falls on today's date.
            date = "";
        }
        return date;
    }

    @Override
    public SQLiteDatabase getDB() {
        // Uses the application context, so every DAO instance shares the one handle in sDB.
        Context context = ViHomeApplication.getContext();
        return initDB(context);
    }

    /**
     * Counterpart of setAppCommonEnd: writes delFlag, plus updateTime and createTime as strings,
     * and leaves out uid and userName.
     */
    protected ContentValues getAppBaseContentValues(BaseBo baseBo) {
        ContentValues cv = new ContentValues();
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            // A null bo gives empty values instead of an exception.
            return cv;
        }
        cv.put("delFlag", baseBo.getDelFlag());
        cv.put("updateTime", baseBo.getUpdateTimeString());
        cv.put("createTime", baseBo.getCreateTimeString());
        return cv;

    }
    /**
     * 将BaseBo中的uid，userName，delFlag，updateTime，createTime放入ContentValues
     *
     * @param baseBo
     * @return
     */
    protected ContentValues getBaseContentValues(BaseBo baseBo) {
        // Counterpart of setCommonEnd: the times come from getUpdateTime and getCreateTime, which
        // setCommonEnd reads back as longs.
        ContentValues cv = new ContentValues();
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return cv;
        }
        cv.put("uid", baseBo.getUid());
        cv.put("userName", baseBo.getUserName());
        cv.put("delFlag", baseBo.getDelFlag());
        cv.put("updateTime", baseBo.getUpdateTime());
        cv.put("createTime", baseBo.getCreateTime());
        return cv;
    }

    /**
     * 在查询条件前加上本表delFlag=0的限制；传入isDelete时原样返回查询条件
     *
     * @return 返回有字段定位的where
     */
    protected String getDelFlagSelect(String selection, boolean... isDelete) {
        // Passing any flag skips the filter, even false, since only the number of extra arguments
        // is checked; a call with no flag passes an empty array.
        if (isDelete != null && isDelete.length > 0) {
            return selection;
        }
        if (TextUtils.isEmpty(selection)) {
            // Prefixes delFlag with tableName so the column stays unambiguous in joined queries.
            return String.format("%s.%s= %s", tableName, "delFlag", "0");
        } else {
            // With tableName "channel" and selection "type=?", the result is "channel.delFlag= 0
            // and type=?".
            return String.format("%s.%s= %s and %s", tableName, "delFlag", "0", selection);
        }
    }

    protected String getDeleteHead(String table) {
        // The trailing space after WHERE lets callers append a condition directly.
        return String.format("DELETE FROM %s WHERE ", table);
    }

    protected String getDeleteSql(String selection) {
        return getDeleteHead(tableName) + selection;
    }

    /**
     * 获取查询语句的标准头
     * select * from table where +参数
     *
     * @param tableName 查询的表
     * @return 查询语句
     */
    protected String getSelectHead(String tableName) {
        // Builds "select * from T %s " and fills the placeholder with "where", so a subclass
        // override of getSelectHeadWithoutWhere also changes this head.
        String selectBeginWith = getSelectHeadWithoutWhere(tableName)
                + "%s ";
        return String.format(selectBeginWith, "where");
    }

    /**
     * 查询整个表，如果表是左连接的，建议重写，查询相应字段
     *
     * @return
     */
    protected String getSelectHeadWithoutWhere(String tableName) {
        return String.format("select * from %s ", tableName);
    }

    protected String getSelectArrayHead(String tableName, String columns) {
        return String.format("select %s from %s where ", columns, tableName);
    }

    /**
     * 获取查询总数的标准头
     * select count(*) from table where +参数
     *
     * @param tableName 查询的表
     * @return 查询语句
     */
    protected String getSelectCountHead(String tableName) {
        // Meant for CommonBaseDao.getCount, which reads the single result from column 0.
        return String.format("select count(*) from %s where ", tableName);
    }

    /**
     * 获取按字段查询总数的标准头
     * select count(column) from table where +参数
     *
     * @param tableName 查询的表
     * @return 查询语句
     */
    protected String getSelectDistinctCountHead(String distinctColumn, String tableName) {
        // Counts rows where the given column is not null; the SQL contains no DISTINCT.
        return String.format("select count(%s) from %s where ", distinctColumn, tableName);
    }

    /**
     * 获取查询最小值的标准头
     * select min(column) from table where +参数
     *
     * @param tableName 查询的表
     * @return 查询语句
     */
    protected String getSelectMinHead(String column, String tableName) {
        return String.format("select min(%s) from %s where ", column, tableName);
    }

    /**
     * 获取查询最大值的标准头
     * select max(column) from table where +参数
     *
     * @param tableName 查询的表
     * @return 查询语句
     */
    protected String getSelectMaxHead(String column, String tableName) {
        return String.format("select max(%s) from %s where ", column, tableName);
    }

    /**
     * 检查查询参数中是否含有null
     *
     * @param keys
     * @return
     */
    protected boolean isSlectionArgNotNull(String[] keys) {
        // A null array and an empty array both pass; only a null element returns false.
        if (keys != null) {
            for (String key : keys) {
                if (key == null) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * 时间戳转日期
     *
     * @param ms
     */
    public String millisecondToDate(long ms) {
        // Both formatters use the device's default locale and time zone and produce a two-digit
        // "MM/dd"; format accepts the long as milliseconds.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
        String month = sdf1.format(ms);
        String day = sdf2.format(ms);
        return month + "/" + day;
    }

    /**
     * 读取相同的字段
     *
     * @param cursor
     * @param baseBoAdapter
     */
    protected void setAppCommonEnd(Cursor cursor, BaseBo baseBoAdapter) {
        // A null cursor or bo is logged and skipped, and bo's fields stay as they were.
        if (cursor == null) {
            MyLogger.kLog().e("cursor is null");
            return;
        }
        if (baseBoAdapter == null) {
            MyLogger.kLog().e("baseBo is null");
            return;
        }
        // Reads through the CommonBaseDao helpers, so a missing column gives 0 or an empty string
        // instead of throwing.
        int delFlag = getInt(cursor, "delFlag");
        String lastTime = getString(cursor, "updateTime");
        String timestamp = getString(cursor, "createTime");
        baseBoAdapter.setCreateTime(timestamp);
        baseBoAdapter.setDelFlag(delFlag);
        baseBoAdapter.setUpdateTime(lastTime);
    }
    /**
     * 读取相同的字段
     *  @param cursor
     * @param baseBo
     */
    protected void setCommonEnd(Cursor cursor, BaseBo baseBo) {
        // The camera and channel DAOs call this first in getSingleData, then read their own
        // columns.
        if (cursor == null) {
            MyLogger.kLog().e("cursor is null");
            return;
        }
        if (baseBo == null) {
            MyLogger.kLog().e("baseBo is null");
            return;
        }
        String uid = getString(cursor, "uid");
        String username = getString(cursor, "userName");
        int delFlag = getInt(cursor, "delFlag");
        // Reads the times as longs, which matches what getBaseContentValues writes.
        long lastTime = getLong(cursor, "updateTime");
        long timestamp = getLong(cursor, "createTime");
        baseBo.setCreateTime(timestamp);
        baseBo.setDelFlag(delFlag);
        baseBo.setUpdateTime(lastTime);
        baseBo.setUid(uid);
        baseBo.setUserName(username);
    }

    protected boolean cursorMoveToFirst(Cursor cursor) {
        // A null cursor reports no rows instead of throwing.
        return cursor != null && cursor.moveToFirst();
    }

    protected boolean cursorMoveToNext(Cursor cursor) {
        return cursor != null && cursor.moveToNext();
    }
}
