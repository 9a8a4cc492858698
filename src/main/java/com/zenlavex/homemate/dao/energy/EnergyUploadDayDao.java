/*
 * Stores daily energy and working-time records in the "energyUploadDay" table through one shared
 * instance. Because the class extends the raw AbstractBaseDao, getContentValues and insertData
 * check for EnergyUploadDay and pass over other BaseBo types, while getSingleData always builds an
 * EnergyUploadDay, including delFlag and the two time stamps. Queries filter by family and device,
 * optionally by type, and sort on the day column.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadDay;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

/**
 * @Description:用电及开机时间上报数据库操作类
 */
public class EnergyUploadDayDao extends AbstractBaseDao {

    private static EnergyUploadDayDao ourInstance = new EnergyUploadDayDao();

    public static EnergyUploadDayDao getInstance() {
        return ourInstance;
    }

    private EnergyUploadDayDao() {
        tableName = "energyUploadDay";
    }

    @Override
    public ContentValues getContentValues(BaseBo bo) {
        ContentValues cv = getBaseContentValues(bo);
        // Any other BaseBo gets only the base values from getBaseContentValues.
        if (bo instanceof EnergyUploadDay) {
            EnergyUploadDay energyUploadDay = (EnergyUploadDay) bo;
            cv.put("energyUploadDayId", energyUploadDay.getEnergyUploadDayId());
            cv.put("familyId", energyUploadDay.getFamilyId());
            cv.put("userId", energyUploadDay.getUserId());
            cv.put("uid", energyUploadDay.getUid());
            cv.put("deviceId", energyUploadDay.getDeviceId());
            cv.put("energy", energyUploadDay.getEnergy());
            cv.put("workingTime", energyUploadDay.getWorkingTime());
            cv.put("day", energyUploadDay.getDay());
            cv.put("type", energyUploadDay.getType());
        }
        return cv;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        String energyUploadDayId = cursor.getString(cursor.getColumnIndex("energyUploadDayId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String day = cursor.getString(cursor.getColumnIndex("day"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The argument order must match the EnergyUploadDay constructor: uid, deviceId, userId,
        // familyId, then the id, day, energy, workingTime, type, delFlag, updateTime and
        // createTime.
        return new EnergyUploadDay(uid,deviceId,userId,familyId,energyUploadDayId,day,energy,workingTime,type,delFlag,updateTime,createTime);
    }

    @Override
    public void insertData(BaseBo bo) {
        // Objects of other types are dropped without error. The base insertData is given family,
        // device, day and type as its selection, and type is turned into text, so 2 becomes "2".
        if (bo instanceof EnergyUploadDay) {
            EnergyUploadDay energyUploadDay = (EnergyUploadDay) bo;
            super.insertData(bo, String.format("%s=? and %s=? and %s=? and %s=?",
                    "familyId", "deviceId", "day","type"),
                    new String[]{energyUploadDay.getFamilyId(), energyUploadDay.getDeviceId(), energyUploadDay.getDay(),energyUploadDay.getType() + ""});
        }
    }

    public List<EnergyUploadDay> selEnergyUploadDays(String familyId, String deviceId) {
        // The ORDER BY clause is carried inside the selection text, giving the newest day first.
        // The raw base list is returned as a typed list without element checks.
        return super.getListData(String.format("%s=? and %s=?  order by day desc  ", "familyId", "deviceId"),
                new String[]{familyId, deviceId});
    }


    public List<EnergyUploadDay> selEnergyUploadDaysByType(String familyId, String deviceId,int type) {
        return super.getListData(String.format("%s=? and %s=? and %s=?  order by day desc  ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
    }

    /**
     * Same filter as selEnergyUploadDaysByType, but the days come back in ascending order.
     */
    public List<EnergyUploadDay> selEnergyUploadDaysByTypeAsc(String familyId, String deviceId,int type) {
        return super.getListData(String.format("%s=? and %s=? and %s=?  order by day asc  ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
    }

}
