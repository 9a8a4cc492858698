/*
 * Handles lock fingerprint-enrolment reports (cmd 511). Each event is processed on a pool thread,
 * where payload progress counts are forwarded and a successful event updates the local door user
 * with the key and default name from setFp. Listener calls are posted to a main-looper Handler, so
 * both callbacks run on the UI thread while the database work stays off it.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;
import com.zenlavex.homemate.util.CollectionUtils;

import org.json.JSONObject;

/**
 * 新指纹添加上报事件。<br>
 * Features: <br>
 * 1，添加指纹，并成功后的回调事件；<br>
 * 2,按规则更新本地门锁用户；
 */
public class NewFingerprintReport extends BaseLockEventReport<NewFingerprintReport.OnNewFingerprintReportListener> implements Handler.Callback {

    private static final String CUR_SUM_NBR = "cur_sum_nbr";
    private static final String CUR_VALID_NBR = "cur_valid_nbr";
    private Handler mHandler;
    private final static int WHAT_FINGERPRINT_REPORT = 1;
    private final static int WHAT_CALLBACK_FINISH = 2;
    private String fpKey;
    /**
     * Item key (for example fp2) and the value applied to the local door user on success. setFp
     * must be called before a success event arrives; otherwise the helper receives a null item.
     */
    private String ftDefaultName;

    public NewFingerprintReport() {
        cmd = 511;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 holds the total count and arg2 the valid count, as onReceiveDataOnUIThread
            // packs them. The listener receives them in the order valid, then total.
            case WHAT_FINGERPRINT_REPORT:
                BaseLockEvent event = (BaseLockEvent) msg.obj;
                int sumNbr = msg.arg1;
                int validNbr = msg.arg2;
                synchronized (this) {
                    for (OnNewFingerprintReportListener listener : mListenerSet) {
                        if (listener != null) {
                            listener.onNewFingerprintReport(event, validNbr, sumNbr);
                        }
                    }
                }
                break;
            case WHAT_CALLBACK_FINISH:
                // obj is the row returned by updateDoorUser, which is null when the door user was
                // newly inserted.
                DoorUserBind doorUserBind = (DoorUserBind) msg.obj;
                synchronized (this) {
                    for (OnNewFingerprintReportListener listener : mListenerSet) {
                        if (listener != null) {
                            listener.onAddFingerprintFinish(doorUserBind);
                        }
                    }
                }
                break;
        }

        // Returning false lets Handler.handleMessage run after this callback as well.
        return false;
    }

    @Override
    public void onReceiveDataOnUIThread(final BaseLockEvent event) {
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                JSONObject payload = event.getPayload();

                // Progress is posted only when there are listeners and a payload; missing counts
                // read as 0 through optInt.
                if (CollectionUtils.isNotEmpty(mListenerSet)) {
                    if (payload != null) {
                        int sumNbr = payload.optInt(CUR_SUM_NBR);
                        int validNbr = payload.optInt(CUR_VALID_NBR);
                        Message message = mHandler.obtainMessage(WHAT_FINGERPRINT_REPORT, sumNbr, validNbr, event);
                        mHandler.sendMessage(message);
                    }
                }

                // Both messages go to the same Handler in this order, so listeners get progress
                // before onAddFingerprintFinish.
                if (event.isSuccess()) {
                    LocalDoorUserUpdateHelper localDoorUserUpdateHelper = new LocalDoorUserUpdateHelper();
                    localDoorUserUpdateHelper.setItem(fpKey);
                    localDoorUserUpdateHelper.setValue(ftDefaultName);
                    DoorUserBind doorUserBind = localDoorUserUpdateHelper.updateDoorUser(event);
                    if (CollectionUtils.isNotEmpty(mListenerSet)) {
                        Message message = mHandler.obtainMessage(WHAT_CALLBACK_FINISH, doorUserBind);
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    public void setFp(String fpKey, String ftDefaultName) {
        this.fpKey = fpKey;
        this.ftDefaultName = ftDefaultName;
    }

    public interface OnNewFingerprintReportListener {
        /**
         * C1指纹进度上报
         */
        void onNewFingerprintReport(BaseLockEvent event, int validNbr, int sumNbr);

        void onAddFingerprintFinish(DoorUserBind doorUserBind);
    }
}
