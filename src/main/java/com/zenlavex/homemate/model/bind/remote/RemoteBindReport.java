/*
 * Receives pushed remote-bind results on the main thread, acknowledges each one and writes the
 * successful binds to the database. It then forwards the outcome to a single listener.
 * Registration happens in acceptRemoteBindData and ends in stop. Every RemoteBindReportEvent
 * received in between is handled, with no serial filtering.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * @Description :接受Socket推送的绑定命令，然后将绑定影响的数据更新到数据库
 */
public class RemoteBindReport extends BaseAppToGatewayOrServer {
    private OnRemoteBindFinishListener mOnRemoteBindFinishListener;

    public RemoteBindReport(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        // mContext is a field from the base class, set here for its later use.
        this.mContext = context;
    }

    /**
     * 接收绑定完成事件
     *
     * @param onRemoteBindFinishListener
     */
    public void acceptRemoteBindData(OnRemoteBindFinishListener onRemoteBindFinishListener) {
        // A later call replaces the earlier listener; only one receives results.
        this.mOnRemoteBindFinishListener = onRemoteBindFinishListener;
        registerEvent(this);
    }

    /**
     * 处理Socket推送的绑定命令，然后将绑定影响的数据更新到数据库
     *
     * @param event 绑定事件
     */
    public final void onEventMainThread(RemoteBindReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        // returnResult is called with 0 for every push before it is processed, whatever the push's
        // own result is.
        returnResult(uid, cmd, serial, 0);
        // Only VIHOME_CMD_RA is treated as an add; any other command is reported as the modify
        // side.
        boolean isAddRemoteBinds = cmd == Cmd.VIHOME_CMD_RA;
        List<RemoteBind> successBindList = null;
        List<BindFail> failBindList = null;
        // When the result is nonzero both lists stay null, so the listener gets only the result
        // code.
        if (result == 0) {
            successBindList = event.getSuccessBinds();
            if (!CollectionUtils.isEmpty(successBindList)) {//绑定成功特征码更新到数据库
                if (CollectionUtils.isNotEmpty(successBindList)) {
                    for (RemoteBind bind:successBindList) {
                        MyLogger.wlog().i("处理遥控器绑定成功" + bind);
                    }
                }
                RemoteBindDao remoteBindDao = new RemoteBindDao();
                remoteBindDao.updateListData(successBindList);
            }
            //该返回场景绑定失败的列表
            failBindList = event.getFailBinds();
        }
        // Without a listener, the database is still updated but nobody is told.
        if (mOnRemoteBindFinishListener != null) {
            mOnRemoteBindFinishListener.onRemoteBindFinish(uid, isAddRemoteBinds, result, successBindList, failBindList);
        }
    }

    public void stop() {
        unregisterEvent(this);
    }
}
