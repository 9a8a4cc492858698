/*
 * Stores the actions bound to scenes in the sceneBind table, one row per sceneBindId. Lookups go
 * by scene number or by bind id. Deletes remove one bind, all binds of a scene, or a list of ids
 * inside a single transaction held under DBHelper.LOCK. setSceneBinds hands a list to the
 * inherited updateListData, and reads copy actionName into both name and actionName.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 情景绑定
 */
public class SceneBindDao extends AbstractBaseDao<SceneBind> {

    /**
     * No shared instance is kept, so callers construct their own.
     */
    public SceneBindDao() {
        tableName = "sceneBind";
    }

    /**
     * 查询情景的所有未删除绑定
     *
     * @param sceneNo 情景编号
     * @return 绑定列表
     */
    public List<SceneBind> selSceneBindsByScene(String sceneNo) {
        // asc applies only to createTime, and itemId uses the default ascending order. Binds
        // therefore come grouped by itemId and, within one itemId, oldest first.
        String selection = String.format("%s=? order by %s,%s asc", "sceneNo", "itemId", "createTime");
        return super.getListData(selection, new String[]{sceneNo});
    }

    /**
     * 根据绑定id查询
     *
     * @param sceneBindId 绑定id
     * @return 绑定，不存在为null
     */
    public SceneBind selSceneBindById(String sceneBindId) {
        String selection = String.format("%s=? ", "sceneBindId");
        return super.getData(selection, new String[]{sceneBindId});
    }

    /**
     * 删除一个绑定
     *
     * @param sceneBindId 绑定id
     */
    public void delSceneBind(String sceneBindId) {
        // An empty id returns without deleting anything.
        if (StringUtil.isEmpty(sceneBindId)) {
            return;
        }
        String where = String.format("%s=? ", "sceneBindId");
        super.deleteData(where, new String[]{sceneBindId});
    }

    /**
     * 删除情景的所有绑定
     *
     * @param sceneNo 情景编号
     */
    public void delSceneBindsBySceneNo(String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            return;
        }
        String where = String.format("%s=? ", "sceneNo");
        super.deleteData(where, new String[]{sceneNo});
    }

    /**
     * 删除指定的绑定，在一个事务里完成
     *
     * @param sceneBindIds 绑定id列表
     */
    public void delSceneBinds(List<String> sceneBindIds) {
        // A null or empty list returns before any transaction is opened.
        if (sceneBindIds == null || sceneBindIds.isEmpty()) {
            return;
        }
        String where = String.format("%s=? ", "sceneBindId");
        // Holding DBHelper.LOCK keeps other code that locks on it out for the whole loop. Java
        // monitors are reentrant, so a nested lock on LOCK by the same thread inside deleteData
        // would not block.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (String sceneBindId : sceneBindIds) {
                    // Each id gets its own delete statement inside the one transaction. An id with
                    // no matching row simply deletes nothing.
                    deleteData(where, new String[]{sceneBindId});
                }
                // Reached only if every delete returned without throwing. Otherwise the
                // transaction ends without being marked successful.
                setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is logged and not rethrown, so callers cannot tell whether the
                // deletes took effect.
                MyLogger.commLog().e(e);
            } finally {
                // Runs on both the normal and the exception path, so the transaction is closed
                // before the lock is released.
                endTransaction();
            }
        }
    }

    /**
     * 删除指定id的绑定
     *
     * @param sceneBindIds 绑定id列表
     */
    public void delSceneBindsByIds(List<String> sceneBindIds) {
        // Delegates unchanged, including the early return on a null or empty list.
        delSceneBinds(sceneBindIds);
    }

    /**
     * 保存服务器返回的绑定
     *
     * @param sceneBinds 绑定列表
     */
    public void setSceneBinds(List<SceneBind> sceneBinds) {
        updateListData(sceneBinds);
    }

    @Override
    public SceneBind getSingleData(Cursor cursor) {
        SceneBind sceneBind = new SceneBind();
        setCommonEnd(cursor, sceneBind);
        sceneBind.setSceneBindId(getString(cursor, "sceneBindId"));
        sceneBind.setSceneNo(getString(cursor, "sceneNo"));
        sceneBind.setItemId(getInt(cursor, "itemId"));
        sceneBind.setDeviceId(getString(cursor, "deviceId"));
        sceneBind.setCommand(getString(cursor, "command"));
        sceneBind.setValue1(getInt(cursor, "value1"));
        sceneBind.setValue2(getInt(cursor, "value2"));
        sceneBind.setValue3(getInt(cursor, "value3"));
        sceneBind.setValue4(getInt(cursor, "value4"));
        sceneBind.setDelayTime(getInt(cursor, "delayTime"));
        sceneBind.setFreq(getInt(cursor, "freq"));
        sceneBind.setPluseNum(getInt(cursor, "pluseNum"));
        sceneBind.setPluseData(getString(cursor, "pluseData"));
        // One column feeds both name and actionName, so after a read the two always hold the same
        // text.
        String actionName = getString(cursor, "actionName");
        sceneBind.setName(actionName);
        sceneBind.setActionName(actionName);
        sceneBind.setThemeId(getString(cursor, "themeId"));
        sceneBind.setKeyName(getString(cursor, "keyName"));
        sceneBind.setAlarmType(getInt(cursor, "alarmType"));
        sceneBind.setSceneBindTag(getInt(cursor, "sceneBindTag"));
        sceneBind.setSceneBindTagId(getString(cursor, "sceneBindTagId"));
        return sceneBind;
    }

    @Override
    public void insertData(SceneBind sceneBind) {
        String selection = String.format("%s=? ", "sceneBindId");
        super.insertData(sceneBind, selection, new String[]{sceneBind.getSceneBindId()});
    }

    @Override
    public ContentValues getContentValues(SceneBind sceneBind) {
        ContentValues values = getBaseContentValues(sceneBind);
        values.put("sceneBindId", sceneBind.getSceneBindId());
        values.put("sceneNo", sceneBind.getSceneNo());
        values.put("itemId", sceneBind.getItemId());
        // Text fields that may be unset pass through StringUtil.getEmptyString before storage.
        // sceneBindId, sceneNo and sceneBindTagId are stored as given.
        values.put("deviceId", StringUtil.getEmptyString(sceneBind.getDeviceId()));
        values.put("command", StringUtil.getEmptyString(sceneBind.getCommand()));
        values.put("value1", sceneBind.getValue1());
        values.put("value2", sceneBind.getValue2());
        values.put("value3", sceneBind.getValue3());
        values.put("value4", sceneBind.getValue4());
        values.put("delayTime", sceneBind.getDelayTime());
        values.put("freq", sceneBind.getFreq());
        values.put("pluseNum", sceneBind.getPluseNum());
        values.put("pluseData", StringUtil.getEmptyString(sceneBind.getPluseData()));
        values.put("actionName", StringUtil.getEmptyString(sceneBind.getActionName()));
        values.put("themeId", StringUtil.getEmptyString(sceneBind.getThemeId()));
        values.put("keyName", StringUtil.getEmptyString(sceneBind.getKeyName()));
        values.put("alarmType", sceneBind.getAlarmType());
        values.put("sceneBindTag", sceneBind.getSceneBindTag());
        values.put("sceneBindTagId", sceneBind.getSceneBindTagId());
        return values;
    }
}
