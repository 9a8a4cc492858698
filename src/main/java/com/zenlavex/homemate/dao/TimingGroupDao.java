/*
 * Maps TimingGroup objects to and from the "timingGroup" table through AbstractBaseDao. Queries
 * look up a group by its timingGroupId or list groups by uid and deviceId, and insertData keys
 * each row on timingGroupId. getContentValues writes five group columns on top of the base ones,
 * and getSingleData reads them back together with the user, delete-flag and time columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.util.DateUtil;

import java.util.List;

public class TimingGroupDao extends AbstractBaseDao<TimingGroup> {

    public TimingGroupDao(){
        // The base class reads tableName for every operation, so it is set when the object is
        // constructed.
        tableName = "timingGroup";
    }

    public void delTimingGroup(String timingGroupId){
        // Deletes only the group row; the timings that belong to it are removed through
        // TimingDao.delTimingGroup.
        String where=String.format("%s= ?","timingGroupId");
        super.deleteData(where,new String[]{timingGroupId+""});
    }

    /**
     * 根据timingGroupId查询timingGroup
     */
    public TimingGroup selTimingGroup(String timingGroupId){
        String selection=String.format("%s=? ","timingGroupId");
        return super.getData(selection,new String[]{timingGroupId});
    }

    public List<TimingGroup> selTimingGroupsByDeviceId(String uid, String deviceId){
        // The query has no order clause, so groups come back in whatever order the query returns
        // them.
        String selection=String.format("%s=? and %s=? ","uid","deviceId");
        return super.getListData(selection,new String[]{uid,deviceId});
    }

    /**
     * 修改定时组
     * @param timingGroup
     */
    public void updTimingGroup(TimingGroup timingGroup){
        // Rewrites the row with every column produced by getContentValues.
        super.replaceData(timingGroup);
    }

    /**
     * 初始化插入到表的数据
     * @param timingGroup
     * @return
     */
    @Override
    public ContentValues getContentValues(TimingGroup timingGroup) {
        ContentValues values = getBaseContentValues(timingGroup);
        values.put("timingGroupId",timingGroup.getTimingGroupId());
        values.put("name", timingGroup.getName());
        values.put("uid", timingGroup.getUid());
        values.put("deviceId", timingGroup.getDeviceId());
        values.put("isPause", timingGroup.getIsPause());
        return values;
    }

    @Override
    public TimingGroup getSingleData(Cursor cursor) {
        TimingGroup timingGroup=new TimingGroup();
        String uid=cursor.getString(cursor.getColumnIndex("uid"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        // Despite the local names, updateTime and createTime are read as millisecond longs and
        // only become strings through DateUtil.millisecondToDateString below.
        long updateTimeString= cursor.getLong(cursor.getColumnIndex("updateTime"));
        long createTimeString= cursor.getLong(cursor.getColumnIndex("createTime"));
        String timingGroupId=cursor.getString(cursor.getColumnIndex("timingGroupId"));
        String name=cursor.getString(cursor.getColumnIndex("name"));
        String deviceId=cursor.getString(cursor.getColumnIndex("deviceId"));
        int isPause=cursor.getInt(cursor.getColumnIndex("isPause"));
        timingGroup.setTimingGroupId(timingGroupId);
        timingGroup.setName(name);
        timingGroup.setUid(uid);
        timingGroup.setDeviceId(deviceId);
        timingGroup.setIsPause(isPause);
        timingGroup.setCreateTime(DateUtil.millisecondToDateString(createTimeString));
        timingGroup.setDelFlag(delFlag);
        timingGroup.setUpdateTime(DateUtil.millisecondToDateString(updateTimeString));
        timingGroup.setUserName(userName);
        return timingGroup;
    }

    @Override
    public void insertData(TimingGroup timingGroup) {
        // Gives the base insert a selection on timingGroupId, so each group is keyed on its own
        // id.
        String selection = String.format("%s=? ", "timingGroupId");
        super.insertData(timingGroup, selection, new String[]{timingGroup.getTimingGroupId()});
    }

}
