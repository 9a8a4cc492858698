/*
 * Handles lock RF-card enrolment reports (cmd 512). On a pool thread, a successful event updates
 * the local door user with the item and default name set beforehand. A main-looper Handler then
 * delivers the event to every non-null listener, whether or not it succeeded.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;
import com.zenlavex.homemate.util.CollectionUtils;

/**
 * 新RF卡添加上报事件。
 */

public class NewRfReport extends BaseLockEventReport<NewRfReport.OnNewRfReportListener> implements Handler.Callback {

    private Handler mHandler;
    private final static int WHAT_FINISH = 1;
    /**
     * Item key (for example rf1) and the value written to the local door user. Set both before a
     * success event arrives.
     */
    private String rfCardItem;
    private String rfCardDefaultName;

    public NewRfReport() {
        // Report type stored in the inherited cmd field; the Handler puts callbacks on the main
        // thread.
        cmd = 512;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_FINISH:
                BaseLockEvent event = (BaseLockEvent) msg.obj;
                if (CollectionUtils.isNotEmpty(mListenerSet)) {
                    synchronized (this) {
                        for (OnNewRfReportListener listener : mListenerSet) {
                            if (listener != null) {
                                listener.onNewRfReport(event);
                            }
                        }
                    }
                }
                break;

        }

        // Returning false leaves Handler's own handleMessage to run afterwards.
        return false;
    }

    @Override
    public void onReceiveDataOnUIThread(final BaseLockEvent event) {
        //更新本地门锁用户記錄。
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                if (event.isSuccess()) {
                    LocalDoorUserUpdateHelper localDoorUserUpdateHelper = new LocalDoorUserUpdateHelper();
                    localDoorUserUpdateHelper.setItem(rfCardItem);
                    localDoorUserUpdateHelper.setValue(rfCardDefaultName);
                    localDoorUserUpdateHelper.updateDoorUser(event);
                }
                // Posted after the local update, so listeners run once the card is stored. Failed
                // events are still delivered.
                if (CollectionUtils.isNotEmpty(mListenerSet)) {
                    Message message = mHandler.obtainMessage(WHAT_FINISH, event);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    public void setRfCardDefaultName(String rfCardDefaultName) {
        this.rfCardDefaultName = rfCardDefaultName;
    }

    public void setRfCardItem(String rfCardItem) {
        this.rfCardItem = rfCardItem;
    }

    public interface OnNewRfReportListener {
        void onNewRfReport(BaseLockEvent event);
    }
}
