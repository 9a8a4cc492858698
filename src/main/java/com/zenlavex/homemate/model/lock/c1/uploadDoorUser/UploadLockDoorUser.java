/*
 * Uploads pending door-lock user changes to the server and removes the local change records the
 * server accepted. Stored modify records of data type "C1DoorUser" are merged into one JSON object
 * per user and sent as "userList" with command 294. The sent array is kept in doorUserMap under
 * the request serial so the result can be matched to it. When the result arrives on the main
 * thread, success or result 71 deletes the matching records on a pool thread and then posts the
 * status back to onUploadDoorUserResult through the main-thread handler. Any other result is
 * reported at once and leaves the records in place.
 */
package com.zenlavex.homemate.model.lock.c1.uploadDoorUser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DataModifyRecordDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.lock.c1.LocalDoorUserUpdateHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传门锁用户信息。
 */
public class UploadLockDoorUser extends BaseRequest implements Handler.Callback {

    /**
     * Bound to the main looper, so a status posted from the pool thread still reaches
     * onUploadDoorUserResult on the UI thread.
     */
    private Handler mHandler;
    private static final int WHAT_CALLBACK = 1;
    //key:请求的序列号, value：JSONArray
    private Map<Long, JSONArray> doorUserMap = Collections.synchronizedMap(new HashMap<Long, JSONArray>());

    public UploadLockDoorUser(Context context) {
        // This object is the handler's callback, so WHAT_CALLBACK messages are handled by
        // handleMessage below.
        mHandler = new Handler(Looper.getMainLooper(), this);
        this.cmd = 294;
    }

    /**
     * Folds the records into one JSON object per item unique id. Each record adds its own
     * item/value field, but delFlag, modifiedRecord and the identity fields are rewritten by every
     * record. The last record for an id therefore decides delFlag, and modifiedRecord ends as the
     * highest value seen. Example: records for one id with modifiedRecord 3, 5, 4 write 3, 5, 5.
     * The output follows HashMap iteration order, not input order.
     */
    private JSONArray getLockUserModifyRecordJSONArray(List<DataModifyRecord> dmrs) {
        JSONArray jsonArray = new JSONArray();
        Map<String, JSONObject> jsonMap = new HashMap<>();
        Map<String, Integer> maxModifyRecordMap = new HashMap<>();
        for (DataModifyRecord dmr : dmrs) {
            String uniqueId = dmr.getItemUniqueId();
            int modifyRecord = dmr.getModifiedRecord();
            if (maxModifyRecordMap.containsKey(uniqueId)) {
                int max = maxModifyRecordMap.get(uniqueId);
                modifyRecord = max > modifyRecord ? max : modifyRecord;
                maxModifyRecordMap.put(uniqueId, modifyRecord);
            } else {
                maxModifyRecordMap.put(uniqueId, modifyRecord);
            }
            JSONObject item;
            if (jsonMap.containsKey(uniqueId)) {
                item = jsonMap.get(uniqueId);
            } else {
                item = new JSONObject();
            }
            // 修改类型为2时表示删除
            int delFlag = dmr.getModifyType() == 2 ? 1 : 0;
            // A JSONException here is only logged, and the partly filled object is still kept in
            // jsonMap.
            try {
                item.put(dmr.getItem(), dmr.getValue());
                item.put("delFlag", delFlag);
                item.put("modifiedRecord", modifyRecord);
                // The door-user unique id and the authorized id are both derived from the record's
                // composite item unique id. handleResult later rebuilds that composite key from
                // these two fields plus uid.
                item.put("uniqueId", LocalDoorUserUpdateHelper.getDoorUserUniqueId(uniqueId));
                item.put("authorizedId", LocalDoorUserUpdateHelper.getDoorUserId(uniqueId));
                item.put("uid", dmr.getUid());
                item.put("familyId", dmr.getFamilyId());
                // The record's param is sent as extAddr, which handleResult matches against the
                // extAddr values in the failList.
                item.put("extAddr", dmr.getParam());
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            }
            jsonMap.put(uniqueId, item);
        }
        Set<Map.Entry<String, JSONObject>> entrySet = jsonMap.entrySet();
        for (Map.Entry<String, JSONObject> entry : entrySet) {
            jsonArray.put(entry.getValue());
        }
        maxModifyRecordMap.clear();
        jsonMap.clear();
        return jsonArray;
    }


    /**
     * Reads every stored modify record of the door-user data type; a new DAO is created on each
     * call.
     */
    private List<DataModifyRecord> getLockUserModifyRecords() {
        DataModifyRecordDao dmrDao = new DataModifyRecordDao();
        return dmrDao.getDataModifyRecordListByDataType("C1DoorUser");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only WHAT_CALLBACK is acted on. Returning false lets Handler.handleMessage run as well.
        switch (msg.what) {
            case WHAT_CALLBACK: {
                int status = msg.arg1;
                onUploadDoorUserResult(status);
            }
        }
        return false;
    }

    /**
     * 处理请求的结果（在主线程中，处理成功或失败都会调用）。
     *
     * @param event 结果封装类。
     */
    public void handleResultOnUIThread(BaseEvent event) {
        // Success and result 71 both go through cleanup, because a 71 payload carries a failList
        // of per-device statuses. Cleanup writes to the database, so it runs on the thread pool,
        // and the status is posted back to the main thread afterwards.
        if (event.isSuccess() || event.getResult() == 71) {
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    handleResult(event);
                    Message message = mHandler.obtainMessage(WHAT_CALLBACK);
                    message.arg1 = event.getResult();
                    mHandler.sendMessage(message);
                }
            });
        } else {
            // On any other result the sent array is dropped so the map does not keep it. No record
            // is deleted, and the listener is called synchronously.
            doorUserMap.remove(event.getSerial());
            onUploadDoorUserResult(event.getResult());
        }
    }

    /**
     * Runs on a pool thread. It deletes the modify record of every uploaded user except those
     * whose extAddr is in the failList with a status other than data-not-exist. Example: for a
     * user on a failed device the record is deleted if that device reports data-not-exist and kept
     * for a later upload otherwise.
     */
    private void handleResult(BaseEvent event) {
        int eventResult = event.getResult();
        //只有eventResult = 71时，才需要获取失败的设备ID列表
        Map<String, Integer> failExtAddrIdMap;
        if (eventResult == 71) {
            failExtAddrIdMap = getFailExtAddrMap(event);
        } else {
            failExtAddrIdMap = new HashMap<>(0);
        }

        List<String> uniqueIdList = new ArrayList<>();
        // Removing by serial both fetches the array sent with this request and frees the map
        // entry.
        JSONArray jSONArray = doorUserMap.remove(event.getSerial());
        for (int j = 0, len = jSONArray.length(); j < len; j++) {
            JSONObject json = jSONArray.optJSONObject(j);
            if (json != null) {
                String extAddr = json.optString("extAddr");
                int uniqueId = json.optInt("uniqueId");
                int authorizedId = json.optInt("authorizedId");
                String uid = json.optString("uid");
                //失败的设备中，只有返回数据不存在的，才删除该用户的修改记录。
                if (failExtAddrIdMap.containsKey(extAddr)) {
                    // A device that reports the data as absent has nothing left to update, so its
                    // record is cleared as on success.
                    if (ErrorCode.isDataNotExit(failExtAddrIdMap.get(extAddr))) {
                        uniqueIdList.add(LocalDoorUserUpdateHelper.getDataModifyRecordUniqueId(uid, authorizedId, uniqueId));
                    }
                } else {
                    uniqueIdList.add(LocalDoorUserUpdateHelper.getDataModifyRecordUniqueId(uid, authorizedId, uniqueId));
                }
            }
        }
        DataModifyRecordDao dmrDao = new DataModifyRecordDao();
        dmrDao.delDataModifyRecords(uniqueIdList);
        uniqueIdList.clear();
    }

    /**
     * 根据返回的数据（json）,获取返回失败的设备extAddr.
     */
    private Map<String, Integer> getFailExtAddrMap(BaseEvent event) {
        // Maps extAddr to status for each failList entry, and a repeated extAddr keeps the last
        // status. A missing payload or failList gives an empty map, so every user counts as
        // accepted.
        Map<String, Integer> failExtAddrIdMap = new HashMap<>();
        JSONObject jsonObject = event.getPayloadJson();
        if (jsonObject != null) {
            // 获取失败数据列表
            JSONArray jsonArray = jsonObject.optJSONArray("failList");
            if (jsonArray != null) {
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    failExtAddrIdMap.put(json.optString("extAddr"), json.optInt("status"));
                }
            }
        }

        return failExtAddrIdMap;
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        // Success and failure both go through handleResultOnUIThread, which decides by result
        // code.
        super.onMainThreadSuccessResult(event);
        handleResultOnUIThread(event);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handleResultOnUIThread(event);
    }

    /**
     * 上传所有新的或修改的门锁用户数据。
     */
    public void uploadAllLockDoorUser() {
        // Uploads everything currently pending in the store.
        uploadLockDoorUser(getLockUserModifyRecords());
    }

    /**
     * 上传所有新的或修改的门锁用户数据（一条或多条）。
     * @param dataModifyRecords 门锁用户的修改记录
     */
    public void uploadLockDoorUser(List<DataModifyRecord> dataModifyRecords) {
        // With nothing to upload, status 0 is still posted through the handler, so the callback
        // arrives later on the main thread rather than inside this call.
        if (CollectionUtils.isEmpty(dataModifyRecords)) {
            Message message = mHandler.obtainMessage(WHAT_CALLBACK);
            message.arg1 = 0;
            mHandler.sendMessage(message);
        } else {
            try {
                JSONObject jsonObject;
                JSONArray jsonArray = getLockUserModifyRecordJSONArray(dataModifyRecords);
                jsonObject = new JSONObject();
                jsonObject.put("userList", jsonArray);
                CommandRequest cr = RequestFactory.buildWithAppContext(cmd, jsonObject);
                // The array is stored before request() so the result handler can find it by
                // serial. If building the JSON throws, nothing is sent and no callback follows.
                doorUserMap.put(cr.getSerial(), jsonArray);
                request(cr);
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            }
        }
    }

    /**
     * Empty hook for subclasses, called on the main thread with the result code; it receives 0
     * when nothing was pending.
     */
    public void onUploadDoorUserResult(int status) {

    }
}
