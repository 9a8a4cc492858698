/*
 * Listens on the event bus for delete-bind report events, acknowledges each one, removes the
 * reported binds from the local database on success and passes the outcome to the registered
 * listener. acceptDeleteSceneBindReport stores the listener and registers, and stop unregisters.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteSceneBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

/**
 * 删除全联动结果上报
 */
public class DeleteSceneBindReport extends BaseAppToGatewayOrServer {
    private static final String TAG = "DeleteSceneBindReport";

    private OnDeleteSceneBindReportListener mOnDeleteSceneBindReportListener;

    public DeleteSceneBindReport(Context context) {
        if (context != null) {
            mContext = context;
        } else {
            throw new NullPointerException("Context is null.");
        }
    }

    public void acceptDeleteSceneBindReport(OnDeleteSceneBindReportListener onDeleteSceneBindReportListener) {
        mOnDeleteSceneBindReportListener = onDeleteSceneBindReportListener;
        registerEvent(this);
    }

    /**
     * 删除全联动结果上报.
     */
    public final void onEventMainThread(DeleteSceneBindReportEvent event) {
        final long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        // The report is acknowledged with result 0 before it is handled, whatever its own result.
        returnResult(uid, event.getCmd(), serial, 0);

        List<String> sceneBindIds = null;
        List<BindFail> failBinds = null;
        // On a nonzero result both lists stay null, so the listener receives the result with no
        // ids and no failures.
        if (result == 0) {
            sceneBindIds = event.getSceneBindIds();
            SceneBindDao dao = new SceneBindDao();
            if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
                dao.delSceneBinds(sceneBindIds);
            }
            failBinds = event.getFailBinds();
        }

        // Without a listener the database is still updated; only the callback is skipped.
        if (mOnDeleteSceneBindReportListener != null) {
            mOnDeleteSceneBindReportListener.onSceneBindFinish(uid, result, sceneBindIds, failBinds);
        }
    }

    public void stop() {
        unregisterEvent(this);
    }
}
