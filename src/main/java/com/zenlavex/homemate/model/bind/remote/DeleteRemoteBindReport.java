/*
 * Listens for reports that remote binds were deleted and passes each one to a single listener.
 * acceptDeleteRemoteBindReport sets the listener and registers for events, and stop unregisters.
 * Each report is first passed to returnResult. With result 0, the reported ids are deleted from
 * the local RemoteBindDao store, and the ids and failures go to the listener. With any other
 * result, the listener gets null lists.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.event.bindaction.remote.DeleteRemoteBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

/**
 * 遥控按键类的绑定删除报告
 */
public class DeleteRemoteBindReport extends BaseAppToGatewayOrServer {
    private static final String TAG = "DeleteRemoteBindReport";

    private OnDeleteRemoteBindReportListener mOnDeleteRemoteBindReportListener;

    public DeleteRemoteBindReport(Context context) {
        // A context is required and a null one fails here, not later.
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        mContext = context;
    }

    /**
     * 删除绑定项上报结果
     */
    public void acceptDeleteRemoteBindReport(OnDeleteRemoteBindReportListener onSetRemoteBindReportListener) {
        // Holds one listener, so a new call replaces the one before. The listener is set before
        // registering.
        this.mOnDeleteRemoteBindReportListener = onSetRemoteBindReportListener;
        registerEvent(this);
    }

    public final void onEventMainThread(DeleteRemoteBindReportEvent deleteRemoteBindReportEvent) {
        long serial = deleteRemoteBindReportEvent.getSerial();
        String uid = deleteRemoteBindReportEvent.getUid();
        int result = deleteRemoteBindReportEvent.getResult();

        // Passes the report's uid, command, serial and result to the inherited returnResult before
        // any local work.
        returnResult(uid, deleteRemoteBindReportEvent.getCmd(), serial, result);

        List<String> deleteBindIds = null;
        List<BindFail> failBindIds = null;
        // For any non-zero result, both lists stay null.
        if (result == 0) {
            deleteBindIds = deleteRemoteBindReportEvent.getBindIds();
            // Local records go only when the report lists ids. The failures are passed on as they
            // arrived.
            if (deleteBindIds != null && !deleteBindIds.isEmpty()) {
                RemoteBindDao remoteBindDao = new RemoteBindDao();
                remoteBindDao.delRemoteBinds(deleteBindIds);
            }
            failBindIds = deleteRemoteBindReportEvent.getFailBinds();
        }

        // The listener is called after local deletion, so it sees the store already updated.
        if (mOnDeleteRemoteBindReportListener != null) {
            mOnDeleteRemoteBindReportListener.onRemoteBindFinish(uid, result, deleteBindIds, failBindIds);
        }
    }


    public void stop() {
        unregisterEvent(this);
    }
}
