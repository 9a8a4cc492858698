/*
 * Stores and reads floor rows of a family in the "floor" table through the base DAO helpers,
 * reached through one shared instance. Queries filter by familyId or floorId, and full writes go
 * through insertData, which keeps any sequence already stored for the same undeleted floor before
 * replacing the row. insFloor places a new floor after the family's highest sequence, and
 * updateDefaultFloor moves the is_default_floor flag from the current default to another floor.
 * getContentValues and getSingleData map Floor fields to columns and back, and the inherited read
 * and write helpers depend on them.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层
 */
public class FloorDao extends AbstractBaseDao<Floor> {

    /**
     * Created eagerly when the class loads; the constructor is private, so callers share this one
     * instance through getInstance.
     */
    private static FloorDao ourInstance = new FloorDao();

    public static FloorDao getInstance() {
        return ourInstance;
    }

    private FloorDao() {
        // The inherited helpers use tableName to build every statement, so it must be set before
        // any query runs.
        tableName = "floor";
    }

    /**
     * 删除家庭的所有楼层
     *
     * @param familyId 家庭ID
     */
    public void delAllFloorByFamilyId(String familyId) {
        // An empty family ID returns without deleting anything, so the call never becomes a delete
        // with an empty match value.
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        String whereClause = String.format("%s=? ", "familyId");
        String[] whereArgs = new String[]{familyId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 删除楼层
     *
     * @param floorId 楼层ID
     */
    public void delFloorByFloorId(String floorId) {
        // Same guard as for familyId: an empty floorId deletes nothing.
        if (StringUtil.isEmpty(floorId)) {
            return;
        }
        String whereClause = String.format("%s=? ", "floorId");
        String[] whereArgs = new String[]{floorId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 根据楼层ID获取默认楼层
     *
     * @param floorId 默认楼层ID
     */
    public Floor getBuildDefaultFloor(String floorId) {
        // Matches on floorId alone; the is_default_floor flag is not part of the condition.
        String whereClause = String.format("%s=? ", "floorId");
        String[] whereArgs = new String[]{floorId};
        return getData(whereClause, whereArgs);
    }

    /**
     * 获得默认楼层
     *
     * @param familyId 家庭Id
     * @return 楼层
     */
    public Floor getDefaultFloor(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // The flag is bound as the string "1", so only a floor of that family marked default
        // (is_default_floor = 1) matches.
        String whereClause = String.format("%s=? and %s=? ", "familyId", "is_default_floor");
        String[] whereArgs = new String[]{familyId, String.valueOf(1)};
        return getData(whereClause, whereArgs);
    }

    /**
     * 插入一个新的楼层到数据库，排列顺序为当前最大值加1
     *
     * @param familyId 家庭id
     * @param floor    要插入的楼层
     */
    public void insFloor(String familyId, Floor floor) {
        // The maximum is taken only over the family's undeleted floors (delFlag 0).
        String clause = String.format("%s=? and %s=? ", "familyId", "delFlag");
        String[] args = new String[]{familyId, String.valueOf(0)};
        int sequence = getMaxFieldValue("sequence", clause, args);
        // The result is incremented unless it already equals Integer.MAX_VALUE, where adding one
        // would wrap to a negative number; for example a highest sequence of 4 gives the new floor
        // 5.
        if (sequence != Integer.MAX_VALUE) {
            sequence += 1;
        }
        floor.setSequence(sequence);
        // Goes through the overridden insertData, so if an undeleted floor with this floorId is
        // already stored, its old sequence replaces the one just computed.
        insertData(floor);
    }

    /**
     * 获得所有楼层
     *
     * @return 楼层列表
     */
    public List<Floor> selAllFloors(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<>();
        }
        // Rows are ordered by sequence, with createTime breaking ties, so floors sharing a
        // sequence come out oldest first.
        String whereClause = String.format("%s=? order by sequence,createTime asc", "familyId");
        return getListData(whereClause, new String[]{familyId});
    }

    /**
     * 获取家庭的所有楼层，包括默认楼层
     */
    public List<Floor> selAllFloorsAndDefault(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<>();
        }
        // Also matches a row whose floorId equals the family ID, so such a floor is listed with
        // the family's floors; familyId is bound for both placeholders.
        String whereClause = String.format("%s=? or %s=? order by sequence,createTime asc", "familyId", "floorId");
        return getListData(whereClause, new String[]{familyId, familyId});
    }

    /**
     * 获得家庭的楼层数量
     *
     * @param familyId 家庭ID
     * @return 楼层数量
     */
    public int selFamilyFloorCount(String familyId) {
        String whereClause = String.format("%s=? ", "familyId");
        String[] whereArgs = new String[]{familyId};
        // Counts every row for the family; delFlag is not part of the condition.
        return getDataCount(whereClause, whereArgs);
    }

    /**
     * 根据楼层Id获得楼层
     *
     * @param floorId 楼层Id
     * @return 楼层
     */
    public Floor selFloor(String floorId) {
        String whereClause = String.format("%s=?", "floorId");
        String[] whereArgs = new String[]{floorId};
        return getData(whereClause, whereArgs);
    }

    /**
     * 获取楼层标题
     *
     * @param floorId 楼层Id
     * @return 楼层标题
     */
    public String selFloorNameBy(String floorId) {
        String whereClause = String.format("%s=? ", "floorId");
        String[] whereArgs = new String[]{floorId};
        // Reads just the floorName column of the matching row instead of building a whole Floor.
        return getArraySingleData("floorName", whereClause, whereArgs);
    }

    /**
     * 更新默认楼层
     *
     * @param floorId  具体楼层id
     * @param familyId 家庭id
     */
    public void updateDefaultFloor(String floorId, String familyId) {
        // The current default is looked up and cleared first, then the chosen floor is flagged, so
        // the old default is not left flagged beside the new one; with no default yet only the
        // second update runs.
        Floor defaultFloor = getDefaultFloor(familyId);
        if (defaultFloor != null) {
            updateDefaultFloor(defaultFloor.getFloorId(), false);
        }
        updateDefaultFloor(floorId, true);
    }

    /**
     * 修改默认楼层设置
     */
    private void updateDefaultFloor(String floorId, boolean isDefault) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues values = new ContentValues();
        // The boolean is stored as 1 or 0, matching the "1" that getDefaultFloor binds when
        // searching.
        values.put("is_default_floor", isDefault ? 1 : 0);
        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * 修改楼层的昵称
     *
     * @param nickname 楼层新昵称
     * @param floorId  楼层id
     */
    public void updateFloorNickName(String nickname, String floorId) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues values = new ContentValues();
        values.put("floorName", nickname);
        super.updateColumn(values, whereClause, whereArgs);
    }

    public void updateFloorSequence(String sequence, String floorId) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues values = new ContentValues();
        // The sequence arrives as a String and is put into the sequence column as given.
        values.put("sequence", sequence);
        super.updateColumn(values, whereClause, whereArgs);
    }


    /**
     * 批量修改楼层
     *
     * @param floors 楼层
     */
    public long updateFloors(List<Floor> floors) {
        long result = 0;
        // A null or empty list skips the database and returns 0; otherwise the result is whatever
        // updateListData returns.
        if (floors != null && !floors.isEmpty()) {
            result = updateListData(floors);
        }
        return result;
    }

    @Override
    public ContentValues getContentValues(Floor data) {
        ContentValues value = getBaseContentValues(data);
        // userId and familyId are only put when non-empty, so an empty value leaves the column out
        // of the values instead of writing an empty string.
        if (!TextUtils.isEmpty(data.getUserId())) {
            value.put("userId", data.getUserId());
        }
        if (!TextUtils.isEmpty(data.getFamilyId())) {
            value.put("familyId", data.getFamilyId());
        }
        value.put("floorId", data.getFloorId());
        value.put("floorName", data.getFloorName());
        value.put("is_default_floor", data.getIsDefaultFloor());
        value.put("sequence", data.getSequence());
        return value;
    }

    @Override
    public Floor getSingleData(Cursor cursor) {
        Floor floor = new Floor();
        // Fills the common base fields from the cursor before the floor columns below are read by
        // name.
        setCommonEnd(cursor, floor);
        floor.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        floor.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        floor.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        floor.setFloorId(cursor.getString(cursor.getColumnIndex("floorId")));
        floor.setFloorName(cursor.getString(cursor.getColumnIndex("floorName")));
        floor.setIsDefaultFloor(cursor.getInt(cursor.getColumnIndex("is_default_floor")));
        return floor;
    }

    @Override
    public void insertData(Floor data) {
        // A null floor is logged and dropped rather than passed on to replaceData.
        if (data == null) {
            MyLogger.llog().e("FloorDao floor is null ~");
            return;
        }
        // 保留数据库中已有的排列顺序，避免被覆盖
        String whereClause = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] whereArgs = new String[]{data.getFloorId(), String.valueOf(0)};
        // -1 is taken as no stored undeleted row; otherwise, for example, a stored sequence of 3
        // makes an incoming floor with sequence 7 be saved with 3.
        int oldSequence = super.getArraySingleIntData("sequence", whereClause, whereArgs);
        if (oldSequence != -1) {
            data.setSequence(oldSequence);
        }
        // replaceData writes the whole row, so the sequence has to be settled before this call.
        super.replaceData(data);
    }

    /**
     * 获取包含有效设备的楼层
     */
    public List<Floor> selFloorsHasDevices(String familyId) {
        // Nested subqueries keep only undeleted floors of the family that contain an undeleted
        // room of the same family holding at least one undeleted device, ordered by sequence;
        // familyId fills both placeholders.
        String sql = "select * from floor where familyId = ?  and floorId in " +
                "(select floorId from room where familyId = ? and delFlag = 0 and roomId in" +
                "(select roomId from device where delFlag = 0)) and delFlag = 0 order by sequence asc ";
        return getListDataByOriginalSql(sql, new String[]{familyId, familyId});
    }
}
