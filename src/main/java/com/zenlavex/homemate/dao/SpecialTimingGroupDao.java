/*
 * Stores one device's timing groups in the specialTimingGroup table and reads them back. Lookups
 * go by timing group id or by gateway uid plus device id. getContentValues and getSingleData map
 * between a SpecialTimingGroup and a row, and the inherited base helpers run the actual SQL.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.util.DateUtil;

import java.util.List;

public class SpecialTimingGroupDao extends AbstractBaseDao<SpecialTimingGroup> {

    /**
     * Sets the table that all the inherited helpers read and write.
     */
    public SpecialTimingGroupDao() {
        tableName = "specialTimingGroup";
    }

    /**
     * 删除定时组
     *
     * @param id 定时组id
     */
    public void delTimingGroup(String id) {
        String where = String.format("%s= ?", "timingGroupId");
        // The "" + id concatenation turns a null id into the text "null", so the bound argument
        // itself is never null.
        super.deleteData(where, new String[]{"" + id});
    }


    /**
     * 查找某个定时组
     *
     * @param id 定时组id
     * @return 定时组
     */
    public SpecialTimingGroup selTimingGroup(String id) {
        String where = String.format("%s=? ", "timingGroupId");
        return getData(where, new String[]{id});
    }

    /**
     * 查找某个设备下的定时组
     *
     * @param uid      uid
     * @param deviceId 设备id
     */
    public List<SpecialTimingGroup> selTimingGroupsByDeviceId(String uid, String deviceId) {
        // Both uid and deviceId must match, so the same deviceId under another uid is not
        // returned.
        String where = String.format("%s=? and %s=? ", "uid", "deviceId");
        return getListData(where, new String[]{uid, deviceId});
    }

    /**
     * 更新定时组（如果不存在，则插入）
     *
     * @param timingGroup 定时组
     */
    public void updTimingGroup(SpecialTimingGroup timingGroup) {
        super.replaceData(timingGroup);
    }

    @Override
    public ContentValues getContentValues(SpecialTimingGroup timingGroup) {
        // The shared base columns go in first, and the timing-group columns are added on top.
        ContentValues contentValues = getBaseContentValues(timingGroup);
        contentValues.put("timingGroupId", timingGroup.getTimingGroupId());
        contentValues.put("name", timingGroup.getName());
        contentValues.put("uid", timingGroup.getUid());
        contentValues.put("deviceId", timingGroup.getDeviceId());
        contentValues.put("isPause", timingGroup.getIsPause());
        contentValues.put("type", timingGroup.getType());
        return contentValues;
    }

    @Override
    public SpecialTimingGroup getSingleData(Cursor cursor) {
        SpecialTimingGroup timingGroup = new SpecialTimingGroup();
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        // Times are stored as millisecond longs and turned into date strings through DateUtil
        // below, so the bean holds strings and the row holds numbers.
        long updateDate = cursor.getLong(cursor.getColumnIndex("updateTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));


        String timingGroupId = cursor.getString(cursor.getColumnIndex("timingGroupId"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        timingGroup.setTimingGroupId(timingGroupId);
        timingGroup.setName(name);
        timingGroup.setUid(uid);
        timingGroup.setDeviceId(deviceId);
        timingGroup.setIsPause(isPause);
        timingGroup.setCreateTime(DateUtil.millisecondToDateString(createTime));
        timingGroup.setDelFlag(delFlag);
        timingGroup.setUpdateTime(DateUtil.millisecondToDateString(updateDate));
        timingGroup.setUserName(userName);
        timingGroup.setType(type);
        return timingGroup;
    }

    @Override
    public void insertData(SpecialTimingGroup timingGroup) {
        // timingGroupId is handed to the base insert as the match condition, so the row is
        // identified by that id alone.
        String where = String.format("%s=? ", "timingGroupId");
        super.insertData(timingGroup, where, new String[]{timingGroup.getTimingGroupId()});
    }
}
