/*
 * Stores weekly energy and working-time records in the "energyUploadWeek" table through one shared
 * instance, with the same instanceof checks as the day and month tables. Week values are text of
 * the form "a_b". Each list query sorts on the week column in SQL, then the list is sorted again
 * in Java by the numeric key from getInt, descending or ascending. The SQL order only decides
 * ties, because Collections.sort is stable.
 */
package com.zenlavex.homemate.dao.energy;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.energy.EnergyUploadWeek;
import com.zenlavex.homemate.dao.AbstractBaseDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description:用电及开机时间上报到云端的数据库操作类
 */
public class EnergyUploadWeekDao extends AbstractBaseDao {

    private static EnergyUploadWeekDao ourInstance = new EnergyUploadWeekDao();

    public static EnergyUploadWeekDao getInstance() {
        return ourInstance;
    }

    private EnergyUploadWeekDao() {
        tableName = "energyUploadWeek";
    }

    @Override
    public ContentValues getContentValues(BaseBo bo) {
        ContentValues cv = getBaseContentValues(bo);
        // Any other BaseBo gets only the base values from getBaseContentValues.
        if (bo instanceof EnergyUploadWeek) {
            EnergyUploadWeek energyUploadWeek = (EnergyUploadWeek) bo;
            cv.put("familyId", energyUploadWeek.getFamilyId());
            cv.put("energyUploadWeekId", energyUploadWeek.getEnergyUploadWeekId());
            cv.put("userId", energyUploadWeek.getUserId());
            cv.put("uid", energyUploadWeek.getUid());
            cv.put("deviceId", energyUploadWeek.getDeviceId());
            cv.put("energy", energyUploadWeek.getEnergy());
            cv.put("workingTime", energyUploadWeek.getWorkingTime());
            cv.put("week", energyUploadWeek.getWeek());
            cv.put("type",energyUploadWeek.getType());
        }
        return cv;
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String energyUploadWeekId = cursor.getString(cursor.getColumnIndex("energyUploadWeekId"));
        String energy = cursor.getString(cursor.getColumnIndex("energy"));
        String week = cursor.getString(cursor.getColumnIndex("week"));
        int workingTime = cursor.getInt(cursor.getColumnIndex("workingTime"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        // The argument order must match the EnergyUploadWeek constructor: uid, deviceId, userId,
        // familyId, then the id, week, energy, workingTime, type, delFlag, updateTime and
        // createTime.
        return new EnergyUploadWeek(uid,deviceId,userId,familyId,energyUploadWeekId,week,energy,workingTime,type,delFlag,updateTime,createTime);
    }

    @Override
    public void insertData(BaseBo bo) {
        // Objects of other types are ignored. Family, device, week and type form the selection
        // given to the base insertData, with type turned into text.
        if (bo instanceof EnergyUploadWeek) {
            EnergyUploadWeek energyUploadWeek = (EnergyUploadWeek) bo;
            super.insertData(bo, String.format("%s=? and %s=? and %s=? and %s=?",
                    "familyId", "deviceId", "week","type"),
                    new String[]{energyUploadWeek.getFamilyId(), energyUploadWeek.getDeviceId(), energyUploadWeek.getWeek(),energyUploadWeek.getType()+""});
        }
    }

    private void sortHostList(List<EnergyUploadWeek> energyUploadWeeks) {
        if (energyUploadWeeks != null) {
            // Larger keys come first: with "3_5" (key 8) and "2_4" (key 6), "3_5" is placed before
            // "2_4"; equal keys return 0 and keep their order.
            Collections.sort(energyUploadWeeks, new Comparator<EnergyUploadWeek>() {
                @Override
                public int compare(EnergyUploadWeek lhs, EnergyUploadWeek rhs) {
                    if (getInt(lhs) > getInt(rhs)) {
                        return -1;
                    } else if (getInt(lhs) < getInt(rhs)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    private void sortHostListAsc(List<EnergyUploadWeek> energyUploadWeeks) {
        if (energyUploadWeeks != null) {
            // The reverse of sortHostList: smaller keys come first, so "2_4" (6) precedes "3_5"
            // (8).
            Collections.sort(energyUploadWeeks, new Comparator<EnergyUploadWeek>() {
                @Override
                public int compare(EnergyUploadWeek lhs, EnergyUploadWeek rhs) {
                    if (getInt(lhs) > getInt(rhs)) {
                        return 1;
                    } else if (getInt(lhs) < getInt(rhs)) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    // Sort key of a week value of the form "a_b": the sum of both parts, else 0
    private int getInt(EnergyUploadWeek energyUploadWeek) {
        // A null item, or a week with no "_", keeps the key 0, so such rows sort as the smallest.
        int result = 0;
        if (energyUploadWeek != null) {
            String week = energyUploadWeek.getWeek();
            if (week.contains("_")) {
                String s[] = week.split("_");
                // Only the first two parts are used, so "4_1_9" gives 5.
                result = Integer.parseInt(s[0]) + Integer.parseInt(s[1]);
            }
        }
        return result;
    }

    public List<EnergyUploadWeek> selEnergyUploadWeeks(String familyId, String deviceId) {
        List<EnergyUploadWeek> listData = super.getListData(String.format("%s=? and %s=? order by week desc ", "familyId", "deviceId"),
                new String[]{familyId, deviceId});
        // The text order from SQL is replaced by the key order; rows with equal keys keep their
        // SQL order.
        sortHostList(listData);
        return listData;
    }

    public List<EnergyUploadWeek> selEnergyUploadWeeksByType(String familyId, String deviceId,int type) {
        List<EnergyUploadWeek> listData = super.getListData(String.format("%s=? and %s=? and %s=? order by week desc ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
        // Same re-sort as selEnergyUploadWeeks, after the added type filter.
        sortHostList(listData);
        return listData;
    }

    public List<EnergyUploadWeek> selEnergyUploadWeeksByTypeAsc(String familyId, String deviceId,int type) {
        List<EnergyUploadWeek> listData = super.getListData(String.format("%s=? and %s=? and %s=? order by week asc ", "familyId", "deviceId","type"),
                new String[]{familyId, deviceId,String.valueOf(type)});
        // The ascending SQL order is re-sorted by ascending key, so the SQL order again settles
        // only ties.
        sortHostListAsc(listData);
        return listData;
    }

}
