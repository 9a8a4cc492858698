/*
 * Stores key bindings of a remote: each row ties a deviceId, keyNo and keyAction to a
 * bindedDeviceId with a command, four values and pulse data. Writes go through replaceData,
 * deletes work by remoteBindId or bindedDeviceId, and reads find one binding for a key and action,
 * one by id, or all bindings of a remote. getContentValues and getSingleData convert between
 * RemoteBind and a row, using the base helpers getBaseContentValues and setCommonEnd rather than
 * the app variants.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConcatUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteBindDao extends AbstractBaseDao<RemoteBind> {

    public RemoteBindDao() {
        super();
        this.tableName = "remoteBind";
    }

    @Override
    public void insertData(RemoteBind insertBo) {
        // Inserts always go through replaceData, so no selection is built here.
        super.replaceData(insertBo);
    }

    /**
     * delete the RemoteBind from database
     *
     * @param remoteBindId
     */
    public void delRemoteBind(String remoteBindId) {
        String selectSql = ConcatUtil.getSelectSql("remoteBindId");
        // The id column name goes to ConcatUtil and the id itself is bound as the argument.
        super.delelte(selectSql, new String[]{remoteBindId});
    }

    /**
     * delete the remoteBinds from database
     *
     * @param remoteBindIds
     */
    public void delRemoteBinds(List<String> remoteBindIds) {
        // A null or empty list returns before any delete.
        if (remoteBindIds == null || remoteBindIds.isEmpty()) {
            return;
        }
        for (String remoteBindId : remoteBindIds) {
            // Each id is deleted in its own call, one statement per id.
            delRemoteBind(remoteBindId);
        }
    }

    /**
     * delete remoteBind by bindedDeviceId
     *
     * @param bindDeviceId
     */
    public void delRemoteBindByBindDeviceId(String bindDeviceId) {
        MyLogger.wlog().i("delete remoteBind where bindDeviceId = " + bindDeviceId);
        // Deletes by the target column bindedDeviceId rather than by the remote's deviceId.
        String selectSql = ConcatUtil.getSelectSql("bindedDeviceId");
        super.delelte(selectSql, new String[]{bindDeviceId});
    }
    
    /**
     * 查询遥控关联表
     *
     * @param deviceId 遥控器id
     * @param keyNo    按键No
     */
    public RemoteBind selRemoteBind(String deviceId,int keyNo, int action) {
        String selectSql = ConcatUtil.getSelectSql("deviceId", "keyNo", "keyAction");
        // Matches are ordered newest updateTime first, so when several rows share the remote, key
        // and action, the latest one comes first for getData.
        selectSql += " order by updateTime desc";
        // keyNo and action are bound as decimal text, for example key 3 with action 0 gives "3"
        // and "0".
        return getData(selectSql, new String[]{deviceId, keyNo + "", action + ""});
    }

    /**
     * 根据遥控关联表的id查询
     *
     * @param remoteBindId
     */
    public RemoteBind selRemoteBindByRemoteBindId(String remoteBindId) {
        String selectSql = ConcatUtil.getSelectSql("remoteBindId");
        return getData(selectSql, new String[]{remoteBindId});
    }

    /**
     * 查询指定遥控器id的所有已关联的按键
     *
     * @param deviceId 遥控器id
     * @return list
     */
    public List<Integer> selRemoteBindKeyNos(String deviceId) {
        List<Integer> keyNos = new ArrayList<>();
        // An empty deviceId returns the empty list without a query.
        if (TextUtils.isEmpty(deviceId)) {
            return keyNos;
        }

        List<RemoteBind> remoteBinds = selRemoteBinds(deviceId);
        if (!CollectionUtils.isEmpty(remoteBinds)) {
            for (RemoteBind remoteBind : remoteBinds) {
                // One entry per binding row, so a key bound under two actions appears twice.
                keyNos.add(remoteBind.getKeyNo());
            }
        }
        return keyNos;
    }

    /**
     * @param deviceId 遥控器或同款遥控器id
     */
    public List<RemoteBind> selRemoteBinds(String deviceId) {
        List<RemoteBind> remoteBinds = new ArrayList<RemoteBind>();
        if (TextUtils.isEmpty(deviceId)) {
            // A new empty list is returned for an empty deviceId, so this path skips the query
            // entirely.
            return remoteBinds;
        }
        String selectSql = ConcatUtil.getSelectSql("deviceId");
        return getListData(selectSql, new String[]{deviceId});
    }

    @Override
    public ContentValues getContentValues(RemoteBind bo) {
        ContentValues values = getBaseContentValues(bo);
        values.put("familyId", bo.getFamilyId());
        values.put("remoteBindId", bo.getRemoteBindId());
        values.put("deviceId", bo.getDeviceId());
        values.put("keyNo", bo.getKeyNo());
        values.put("keyAction", bo.getKeyAction());
        values.put("bindedDeviceId", bo.getBindedDeviceId());
        values.put("command", bo.getCommand());
        values.put("value1", bo.getValue1());
        values.put("value2", bo.getValue2());
        values.put("value3", bo.getValue3());
        values.put("value4", bo.getValue4());
        values.put("actionName", bo.getActionName());
        values.put("freq", bo.getFreq());
        values.put("pluseNum", bo.getPluseNum());
        values.put("pluseData", bo.getPluseData());
        values.put("themeId", bo.getThemeId());
        // The device type is stored under the column deviceIdType, which getSingleData reads back
        // into setDeviceType.
        values.put("deviceIdType", bo.getDeviceType());
        return values;
    }

    @Override
    public RemoteBind getSingleData(Cursor cursor) {
        RemoteBind data = new RemoteBind();
        // Base fields come from setCommonEnd, matching getBaseContentValues on the write side; the
        // rest are read by the column names getContentValues writes.
        setCommonEnd(cursor, data);

        String remoteBindId = cursor.getString(cursor
                .getColumnIndex("remoteBindId"));
        String familyId = cursor.getString(cursor
                .getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor
                .getColumnIndex("deviceId"));
        int keyNo = cursor.getInt(cursor.getColumnIndex("keyNo"));
        String actionName = cursor.getString(cursor
                .getColumnIndex("actionName"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor
                .getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor
                .getColumnIndex("pluseData"));
        String themeId = cursor.getString(cursor
                .getColumnIndex("themeId"));

        int keyAction = cursor.getInt(cursor
                .getColumnIndex("keyAction"));
        String bindedDeviceId = cursor.getString(cursor
                .getColumnIndex("bindedDeviceId"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        String command = cursor.getString(cursor
                .getColumnIndex("command"));
        int deviceType = cursor.getInt(cursor
                .getColumnIndex("deviceIdType"));

        data.setRemoteBindId(remoteBindId);
        data.setFamilyId(familyId);
        data.setDeviceId(deviceId);
        data.setKeyNo(keyNo);
        data.setActionName(actionName);
        data.setFreq(freq);
        data.setPluseNum(pluseNum);
        data.setPluseData(pluseData);
        data.setThemeId(themeId);

        data.setDeviceType(deviceType);
        data.setValue1(value1);
        data.setValue2(value2);
        data.setValue3(value3);
        data.setValue4(value4);
        data.setCommand(command);
        data.setKeyAction(keyAction);
        data.setBindedDeviceId(bindedDeviceId);
        return data;
    }

}
