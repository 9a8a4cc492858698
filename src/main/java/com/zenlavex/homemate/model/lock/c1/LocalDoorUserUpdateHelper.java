/*
 * Keeps a lock's local door user rows in step with DataModifyRecord change records keyed by the
 * string uid|authorizedId|uniqueId. The static methods do four things: insert or delete a door
 * user row, write change records, parse that key back into numbers, and raise stored modify
 * counters in bulk. An instance carries an item key and a value. Callers set both and then call an
 * updateDoorUser overload, which routes the item to a fingerprint, password, RF card, name or
 * userId field and logs a type 1 change record.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DataModifyRecordDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDoorUserUpdateHelper {

    private static final String ITEM_START_FP = "fp";
    private static final String ITEM_START_PWD = "pwd";
    private static final String ITEM_START_RF = "rf";
    /**
     * Which door user column changes (for example fp2, pwd1, rf1, name or userId) and its new
     * content. Set both before calling an updateDoorUser overload; the static methods never read
     * them.
     */
    private String item;
    private String value;

    public LocalDoorUserUpdateHelper() {
    }

    /**
     * Inserts a not-deleted row whose create and update times are the same moment. An empty bindId
     * falls back to the change-record key, so uid "u1", authorizedId 3 and uniqueId 20 give bindId
     * "u1|3|20". A null extAddr is stored as "".
     */
    public static void addDoorUser(String uid, String extAddr, String bindId, int authorizedId, String name, int uniqueId, int modifiedRecord) {
        DoorUserBind doorUser = new DoorUserBind();
        if (TextUtils.isEmpty(bindId)){
            bindId = getDataModifyRecordUniqueId(uid, authorizedId, uniqueId);
        }
        doorUser.setBindId(bindId);
        doorUser.setUid(uid);
        if (extAddr == null) {
            extAddr = "";
        }
        doorUser.setExtAddr(extAddr);
        doorUser.setAuthorizedId(authorizedId);
        doorUser.setName(name);
        doorUser.setUniqueId(uniqueId);
        doorUser.setModifiedRecord(modifiedRecord);
        doorUser.setDelFlag(0);
        long time = System.currentTimeMillis();
        doorUser.setCreateTime(time);
        doorUser.setUpdateTime(time);
        DoorUserBindDao.getInstance().insertData(doorUser);
    }

    /**
     * Builds a C1DoorUser change record that holds the device's extension address (looked up by
     * uid) and the current family, stores it with insertOrUpdateData and returns it. In this code,
     * edits pass type 1 and deletions pass type 2.
     */
    public static DataModifyRecord addDoorUserRecord(String uid,
                                               String item,
                                               String value,
                                               int authorizedId, int uniqueId,
                                               int modifiedRecord, int dataModifyType) {
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(uid);
        MyLogger.kLog().d("uid:" + uid + ",extAddr:" + extAddr + ",item:" + item + ",value:" + value + ",doorUserId:" + authorizedId
                + ",uniqueId:" + uniqueId + ",modifyRecord:" + modifiedRecord + ",dataModifyType:" + dataModifyType);
        DataModifyRecord dataModifyRecord = new DataModifyRecord();
        String itemUniqueId = getDataModifyRecordUniqueId(uid, authorizedId, uniqueId);
        dataModifyRecord.setDataType("C1DoorUser");
        dataModifyRecord.setUid(uid);
        dataModifyRecord.setParam(extAddr);
        dataModifyRecord.setItemUniqueId(itemUniqueId);
        dataModifyRecord.setItem(item);
        dataModifyRecord.setValue(value);
        dataModifyRecord.setModifyType(dataModifyType);
        dataModifyRecord.setModifiedRecord(modifiedRecord);
        dataModifyRecord.setFamilyId(FamilyManager.getCurrentFamilyId());

        DataModifyRecordDao dataModifyRecordDao = new DataModifyRecordDao();
        // A positive counter is first handed to updateModifyRecord for the same key. For type 2,
        // earlier records under the key are deleted before the new record is written.
        if (modifiedRecord>0){
            dataModifyRecordDao.updateModifyRecord(itemUniqueId, modifiedRecord);
        }
        if (dataModifyType == 2) {
            dataModifyRecordDao.delDataModifyRecord(itemUniqueId);
        }
        dataModifyRecordDao.insertOrUpdateData(dataModifyRecord);
        MyLogger.kLog().d("Finish addDoorUserRecord");
        return dataModifyRecord;
    }

    /**
     * Deletes the row by uid and authorizedId. It then logs a type 2 record whose item is
     * "authorizedId" and whose value is that ID as text.
     */
    public static void delDoorUser(String uid, int authorizedId, int uniqueId, int modifiedRecord) {
        DoorUserBindDao.getInstance().delDoorUser(uid, authorizedId);
        addDoorUserRecord(uid, "authorizedId", "" + authorizedId, authorizedId, uniqueId, modifiedRecord, 2);
    }

    /**
     * Joins the three parts with "|", so ("u1", 3, 20) gives "u1|3|20". getDoorUserId and
     * getDoorUserUniqueId read the parts back.
     */
    public static String getDataModifyRecordUniqueId(String uid, int authorizedId, int uniqueId) {
        return uid + "|" + authorizedId + "|" + uniqueId;
    }

    /**
     * Returns the second "|" field as an int, or -1 when there are fewer than three fields:
     * "u1|3|20" gives 3 and "u1|3" gives -1. The pipe is escaped because split takes a regex. A
     * non-numeric field throws NumberFormatException.
     */
    public static int getDoorUserId(String itemUniqueId) {
        String[] split = itemUniqueId.split("\\|");
        int userId = -1;
        if (split.length >= 3) {
            userId = Integer.valueOf(split[1]);
        }
        return userId;
    }

    /**
     * Same parsing, but reads the third field, so "u1|3|20" gives 20.
     */
    public static int getDoorUserUniqueId(String itemUniqueId) {
        String[] split = itemUniqueId.split("\\|");
        int uniqueId = -1;
        if (split.length >= 3) {
            uniqueId = Integer.valueOf(split[2]);
        }
        return uniqueId;
    }


    /**
     * Matches item exactly against fp1 to fp4. Any other fingerprint item, such as "fp9", is
     * logged as a warning and written to fp1. setPwd and setRf fall back to pwd1 and rf1 in the
     * same way.
     */
    private void setFp(DoorUserBind doorUser) {
        if (StringUtil.isEqual("fp1", item)) {
            doorUser.setFp1(value);
        } else if (StringUtil.isEqual("fp2", item)) {
            doorUser.setFp2(value);
        } else if (StringUtil.isEqual("fp3", item)) {
            doorUser.setFp3(value);
        }else if (StringUtil.isEqual("fp4", item)) {
            doorUser.setFp4(value);
        }else {
            MyLogger.kLog().w("设置指纹参数，找不到约定的指纹参数，使用指纹1。item:"+item+",value:"+value);
            doorUser.setFp1(value);
        }
    }

    private void setPwd(DoorUserBind doorUser) {
        if (StringUtil.isEqual("pwd1", item)) {
            doorUser.setPwd1(value);
        } else if (StringUtil.isEqual("pwd2", item)) {
            doorUser.setPwd2(value);
        }else {
            MyLogger.kLog().w("设置密码参数，找不到约定的密码参数，使用密码1。item:"+item+",value:"+value);
            doorUser.setPwd1(value);
        }
    }

    private void setRf(DoorUserBind doorUser) {
        if (StringUtil.isEqual("rf1", item)) {
            doorUser.setRf1(value);
        } else if (StringUtil.isEqual("rf2", item)) {
            doorUser.setRf2(value);
        }else {
            MyLogger.kLog().w("设置RF卡参数，找不到约定的RF卡参数，使用RF卡1。item:"+item+",value:"+value);
            doorUser.setRf1(value);
        }
    }

    /**
     * Keeps the highest modify counter per itemUniqueId and sends the whole map to
     * updateModifyRecords in one call. Records keyed A with counters 3, 7 and 5 give A=7, in any
     * order. A null or empty list does nothing.
     */
    public static void updateDataModifyRecord(List<DataModifyRecord> dataModifyRecords){
        if (CollectionUtils.isNotEmpty(dataModifyRecords)){
            Map<String, Integer> modifyRecordMap = new HashMap<>(dataModifyRecords.size());
            String itemUniqueId;
            int modifyRecord;
            for (DataModifyRecord dataModifyRecord : dataModifyRecords) {
                itemUniqueId = dataModifyRecord.getItemUniqueId();
                modifyRecord = dataModifyRecord.getModifiedRecord();
                if (modifyRecordMap.containsKey(itemUniqueId)){
                    int preModifyRecord = modifyRecordMap.get(itemUniqueId);
                    if (preModifyRecord<modifyRecord){
                        modifyRecordMap.put(itemUniqueId,modifyRecord);
                    }
                }else {
                    modifyRecordMap.put(itemUniqueId,modifyRecord);
                }
            }
            MyLogger.kLog().d("更新本地门锁用户修改记录："+modifyRecordMap);
            new DataModifyRecordDao().updateModifyRecords(modifyRecordMap);
            modifyRecordMap.clear();
        }

    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null item yields false instead of throwing.
     */
    public boolean isFp(){
        return item!=null && item.startsWith(ITEM_START_FP);
    }

    public boolean isPwd(){
        return item!=null && item.startsWith(ITEM_START_PWD);
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Applies item and value to the row matching the event's uid, userId and uniqueId, then always
     * logs a type 1 record with the event's counter. Returns the existing row after its in-memory
     * change, or null when a new row was inserted.
     */
    public DoorUserBind updateDoorUser(BaseLockEvent doorUserEvent) {
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(doorUserEvent.getUid());
        DoorUserBind doorUser = DoorUserBindDao.getInstance().getDoorUser(doorUserEvent.getUid(), doorUserEvent.getUserId(), doorUserEvent.getUniqueId());
        if (doorUser == null) {
            // The new row gets an empty bindId and name, so its bindId becomes the derived key.
            // Item and value reach only the change record below, not this row.
            addDoorUser(doorUserEvent.getUid(), extAddr, "", doorUserEvent.getUserId(), "", doorUserEvent.getUniqueId(), doorUserEvent.getModifiedRecord());
        } else {
            // The returned object is changed in memory first; the DAO call then receives item and
            // value directly. Item must be non-null because routing calls startsWith on it.
            updateDoorUser(doorUser);
            DoorUserBindDao.getInstance().updateFingerprint(doorUserEvent.getUid(), doorUserEvent.getUserId(), doorUserEvent.getUniqueId(), doorUserEvent.getModifiedRecord(), item, value);
        }

        addDoorUserRecord(doorUserEvent.getUid(), item, value, doorUserEvent.getUserId(), doorUserEvent.getUniqueId(), doorUserEvent.getModifiedRecord(), 1);
        return doorUser;
    }

    /**
     * Passes item and value to updateFingerprint for an already-loaded row and stores a type 1
     * record taken from the row's IDs and counter. Unlike addDoorUserRecord, it never calls
     * updateModifyRecord.
     */
    public void updateDoorUser(String uid, DoorUserBind doorUserBind) {
        if (doorUserBind == null) {
            MyLogger.hlog().e("door user is null, cancel update user...");
            return;
        }
        if (item == null) {
            MyLogger.kLog().w("item is null,fail to update doorUserBind");
            return;
        }
        String extAddr = DeviceDao.getInstance().getExtAddrByUid(uid);
        DoorUserBindDao.getInstance().updateFingerprint(uid, doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId(), doorUserBind.getModifiedRecord(), item, value);
        DataModifyRecord dataModifyRecord = new DataModifyRecord();
        dataModifyRecord.setDataType("C1DoorUser");
        dataModifyRecord.setUid(uid);
        dataModifyRecord.setParam(extAddr);
        dataModifyRecord.setItemUniqueId(getDataModifyRecordUniqueId(uid, doorUserBind.getAuthorizedId(), doorUserBind.getUniqueId()));
        dataModifyRecord.setItem(item);
        dataModifyRecord.setValue(value);
        dataModifyRecord.setFamilyId(FamilyManager.getCurrentFamilyId());
        dataModifyRecord.setModifyType(1);
        dataModifyRecord.setModifiedRecord(doorUserBind.getModifiedRecord());
        new DataModifyRecordDao().insertOrUpdateData(dataModifyRecord);
    }


    /**
     * Routes by prefix: fp, pwd and rf go to their setters, while "name" and "userId" must match
     * exactly. Anything else, for example "abc", lands in fp1.
     */
    private void updateDoorUser(DoorUserBind doorUser) {
        if (item.startsWith( ITEM_START_FP)) {
            setFp(doorUser);
        } else if (item.startsWith(ITEM_START_PWD)) {
            setPwd(doorUser);
        } else if (item.startsWith(ITEM_START_RF)) {
            setRf(doorUser);
        } else if ("name".equals(item)) {
            doorUser.setName(value);
        } else if ("userId".equals(item)) {
            doorUser.setUserId(value);
        } else {//没有对应的参数，默认使用指纹1。
            setFp(doorUser);
        }
    }
}
