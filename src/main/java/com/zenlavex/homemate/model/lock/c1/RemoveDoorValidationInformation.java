/*
 * Sends lock command 505 to remove one verification item (a password, RF card or fingerprint) from
 * a door user, then mirrors the removal locally. The request's serial is mapped to the userId, and
 * the item is kept in a helper for the result. For passwords and RF cards the command result
 * finishes the job. For fingerprints, success only arms a FingerprintDeletedReport, whose event
 * triggers the local change and the report callback.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Features: <br>
 * 1,删除门锁用户验证信息，即密码，指纹和RF卡。<br>
 * <li>密码或RF卡返回删除结果；<Br>
 * <li>指纹返回删除事件。<br>
 * 2，删除成功后，删除本地门锁用户验证信息。<br>
 * 3，删除成功后，记录门锁用户修改记录。<br>
 */
public class RemoveDoorValidationInformation extends BaseApTcpRequest implements Handler.Callback {

    private final static int WHAT_CALLBACK = 1;
    private final static int WHAT_REPORT = 2;
    private OnRemoveDoorValidationListener onRemoveDoorValidationListener;
    /**
     * Maps request serial to door userId. An entry is filled when a command is sent and removed
     * when its result arrives.
     */
    private HashMap<Long, Integer> mUserIdMap = new HashMap<>(1);
    private Handler mHandler;
    private FingerprintDeletedReport mFingerprintDeletedReport;
    /**
     * Holds the item of the most recent request. Results read the item here rather than per
     * serial.
     */
    private LocalDoorUserUpdateHelper mLocalDoorUserUpdateHelper;

    public RemoveDoorValidationInformation(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                BaseApResult result = (BaseApResult) msg.obj;
                if (onRemoveDoorValidationListener != null) {
                    onRemoveDoorValidationListener.onRemoveDoorValidationResult(result.status);
                }
                break;
            case WHAT_REPORT:
                String uid = (String) msg.obj;
                int status = msg.arg1;
                if (onRemoveDoorValidationListener != null) {
                    onRemoveDoorValidationListener.onRemoveDoorValidationReport(uid, status);
                }
                break;
        }
        return false;
    }

    @Override
    public void onRequestResultOnUIThread(final BaseApResult result) {
        super.onRequestResultOnUIThread(result);
        // The result must match a serial sent by removeValidationInformation, because the removed
        // value is unboxed to int.
        final int userId = mUserIdMap.remove(result.serial);
        if (result.isSuccess()) {
            // Items with the fp prefix finish later: no result callback fires here, and the
            // outcome comes through onRemoveDoorValidationReport.
            if (mLocalDoorUserUpdateHelper.isFp()) {//删除指纹
                mFingerprintDeletedReport = new FingerprintDeletedReport();
                mFingerprintDeletedReport.addListener(new FingerprintDeletedReport.OnFingerprintDeletedReportListener() {
                    @Override
                    public void onFingerprintDeletedReport(final String uid, final int status, final BaseLockEvent event) {
                        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = event.getPayload();
                                // uniqueId and modifiedRecord are read from the report payload, as
                                // 0 when absent. The type 1 record keeps the item with an empty
                                // value.
                                int uniqueId = jsonObject.optInt("uniqueId");
                                int modifiedRecord = jsonObject.optInt("modifiedRecord");
                                String item = mLocalDoorUserUpdateHelper.getItem();
                                LocalDoorUserUpdateHelper.addDoorUserRecord(uid, item, "", userId, uniqueId, modifiedRecord, 1);
                                // The local item is cleared after the change record is written.
                                // The status then goes to the Handler as arg1, so the listener
                                // runs on the UI thread.
                                DoorUserBindDao.getInstance().delValidationInformation(uid, userId, item, "");
                                Message message = mHandler.obtainMessage(WHAT_REPORT, status, 0, uid);
                                mHandler.sendMessage(message);
                            }
                        });
                    }
                });
            } else {//删除密码，RF卡
                ZenlavexThreadPool.getInstance().submitTask(new Runnable() {

                    @Override
                    public void run() {
                        // For passwords and RF cards, the same fields come from the command's own
                        // response JSON.
                        JSONObject jsonObject = result.jsonObject;
                        int uniqueId = jsonObject.optInt("uniqueId");
                        int modifiedRecord = jsonObject.optInt("modifiedRecord");
                        String uid = result.uid;
                        String item = mLocalDoorUserUpdateHelper.getItem();
                        LocalDoorUserUpdateHelper.addDoorUserRecord(uid, item, "", userId, uniqueId, modifiedRecord, 1);
                        DoorUserBindDao.getInstance().delValidationInformation(uid, userId, item, "");
                        Message message = mHandler.obtainMessage(WHAT_CALLBACK, result);
                        mHandler.sendMessage(message);
                    }
                });

            }
        } else {
            // Failures skip all local changes and report the command's status straight away.
            if (onRemoveDoorValidationListener != null) {
                onRemoveDoorValidationListener.onRemoveDoorValidationResult(result.status);
            }
        }
    }

    /**
     * 删除门锁用户验证信息。
     */
    public void removeValidationInformation(String uid, int userId, String item) {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            object.put("userId", userId);
            object.put("item", item);
            ApCommand apCommand = ApCmdManager.getCommand(object, 505);
            apCommand.setUid(uid);

            // The serial is registered before request is called, so the result can look up its
            // userId.
            mUserIdMap.put(apCommand.getSerial(), userId);
            // Replaces the previous helper, so a second call before the first result changes the
            // item that first result uses.
            mLocalDoorUserUpdateHelper = new LocalDoorUserUpdateHelper();
            mLocalDoorUserUpdateHelper.setItem(item);
            request(apCommand);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
    }

    public void setOnRemoveDoorValidationListener(OnRemoveDoorValidationListener onRemoveDoorValidationListener) {
        this.onRemoveDoorValidationListener = onRemoveDoorValidationListener;
    }

    public interface OnRemoveDoorValidationListener {
        /**
         * 删除验证信息的结果监听
         */
        void onRemoveDoorValidationResult(int result);

        /**
         * 指纹删除上报的回调。
         */
        void onRemoveDoorValidationReport(String uid, int result);
    }

    @Override
    public void stopAllRequests() {
        super.stopAllRequests();
        // Also unregisters the fingerprint report created after a successful fingerprint removal
        // and drops the reference.
        if (mFingerprintDeletedReport != null) {
            mFingerprintDeletedReport.unregisterEvent();
            mFingerprintDeletedReport = null;
        }
    }
}
