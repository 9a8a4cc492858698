/*
 * Passes each fingerprint-deleted report (cmd 513) from the lock to every registered listener on
 * the main thread. The cmd is set in the constructor, and the base class uses it to filter the
 * events it receives.
 */
package com.zenlavex.homemate.model.lock.c1;

import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;

/**
 * 指纹删除上报事件（cmd 513）。删除指纹的指令只是开始删除，门锁删除完成后上报本事件。
 */
public class FingerprintDeletedReport extends BaseLockEventReport<FingerprintDeletedReport.OnFingerprintDeletedReportListener> {

    public FingerprintDeletedReport() {
        cmd = 513;
    }

    @Override
    public void onReceiveDataOnUIThread(BaseLockEvent event) {
        // The CopyOnWriteArraySet is iterated over a snapshot, so listeners added or removed
        // during a callback do not change this pass.
        for (OnFingerprintDeletedReportListener listener : mListenerSet) {
            if (listener != null) {
                // The event's result is passed as the status, so 0 means the lock finished
                // deleting.
                listener.onFingerprintDeletedReport(event.getUid(), event.getResult(), event);
            }
        }
    }

    public interface OnFingerprintDeletedReportListener {
        /**
         * @param uid    门锁uid
         * @param status 删除结果，0为成功
         * @param event  上报事件
         */
        void onFingerprintDeletedReport(String uid, int status, BaseLockEvent event);
    }
}
