/*
 * Stores monthly energy and working-time records in the "energyUploadMonth" table through one
 * shared instance. Writes go through getContentValues and insertData, which act only on
 * EnergyUploadMonth objects because the class extends the raw AbstractBaseDao. Reads rebuild an
 * EnergyUploadMonth from every column in getSingleData. List queries filter by family and device,
 * optionally by type, sorted on the month column. Two lookups return a single row for one month,
 * with or without a type filter.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadMonth;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.List;

/**
 * @Description:用电及开机时间上报月数据数据库操作类
 */
public class EnergyUploadMonthDao extends AbstractBaseDao {

    private static EnergyUploadMonthDao ourInstance = new EnergyUploadMonthDao();

    public static EnergyUploadMonthDao getInstance() {
        return ourInstance;
    }

    private EnergyUploadMonthDao() {
        tableName = "energyUploadMonth";
    }

    @Override
    public ContentValues getContentValues(BaseBo bo) {
        ContentValues cv = getBaseContentValues(bo);
        // Any other BaseBo gets only the base values from getBaseContentValues.
        if (bo instanceof EnergyUploadMonth) {
            EnergyUploadMonth energyUploadMonth = (EnergyUploadMonth) bo;
            cv.put("familyId", energyUploadMonth.getFamilyId());
            cv.put("energyUploadMonthId", energyUploadMonth.getEnergyUploadMonthId());
            cv.put("userId", energyUploadMonth.getUserId());
            cv.put("uid", energyUploadMonth.getUid());
            cv.put("deviceId", energyUploadMonth.getDeviceId());
            cv.put("energy", energyUploadMonth.getEnergy());
            cv.put("workingTime", energyUploadMonth.getWorkingTime());
            cv.put("month", energyUploadMonth.getMonth());
            cv.put("type", energyUploadMonth.getType());
        }
        return cv;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energyUploadMonthId = cursor.getString(cursor.getColumnIndex("energyUploadMonthId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String month = cursor.getString(cursor.getColumnIndex("month"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The argument order must match the EnergyUploadMonth constructor: uid, deviceId, userId,
        // familyId, then the id, month, energy, workingTime, type, delFlag, updateTime and
        // createTime.
        return new EnergyUploadMonth(uid,deviceId,userId,familyId,energyUploadMonthId,month,energy,workingTime,type,delFlag,updateTime,createTime);
    }

    @Override
    public void insertData(BaseBo bo) {
        // Objects of other types are ignored. Family, device, month and type form the selection
        // handed to the base insertData, with type turned into text, so 1 becomes "1".
        if (bo instanceof EnergyUploadMonth) {
            EnergyUploadMonth energyUploadMonth = (EnergyUploadMonth) bo;
            super.insertData(bo, String.format("%s=? and %s=? and %s=? and %s=?",
                    "familyId", "deviceId", "month","type"),
                    new String[]{energyUploadMonth.getFamilyId(), energyUploadMonth.getDeviceId(), energyUploadMonth.getMonth(),energyUploadMonth.getType()+""});
        }
    }

    public List<EnergyUploadMonth> selEnergyUploadMonths(String familyId, String deviceId) {
        // ORDER BY is appended to the selection text, so the latest month comes first.
        return super.getListData(String.format("%s=? and %s=?  order by month desc ", "familyId", "deviceId"),
                new String[]{familyId, deviceId});
    }

    public List<EnergyUploadMonth> selEnergyUploadMonthsByType(String familyId, String deviceId,int type) {
        return super.getListData(String.format("%s=? and %s=? and %s=?  order by month desc ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
    }

    /**
     * Same filter as the descending variant, with months in ascending order.
     */
    public List<EnergyUploadMonth> selEnergyUploadMonthsByTypeAsc(String familyId, String deviceId,int type) {
        return super.getListData(String.format("%s=? and %s=? and %s=?  order by month asc ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
    }


    /**
     * There is no type condition here. When rows of several types exist for the month, getData
     * picks one of them, and the cast relies on getSingleData always building an
     * EnergyUploadMonth.
     */
    public EnergyUploadMonth selEnergyUploadMonths(String familyId, String deviceId,String month) {
        return (EnergyUploadMonth) super.getData(String.format("%s=? and %s=? and %s=? ", "familyId", "deviceId","month"),
                new String[]{familyId, deviceId,month});
    }

    public EnergyUploadMonth selEnergyUploadMonthsByType(String familyId, String deviceId,String month,int type) {
        // Adding type makes this match the same four values that insertData passes as its
        // selection.
        return (EnergyUploadMonth) super.getData(String.format("%s=? and %s=? and %s=? and %s=? ", "familyId", "deviceId","month","type"),
                new String[]{familyId, deviceId,month,String.valueOf(type)});
    }

}
