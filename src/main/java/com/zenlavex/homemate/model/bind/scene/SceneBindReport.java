/*
 * Receives scene-binding reports through the event registration inherited from the base class. For
 * each report it acknowledges it with returnResult, updates the local SceneBindDao when the result
 * is 0, and passes the outcome to the listener fields that are set. The four listener fields are
 * independent, so several can be active at once. Each accept call re-registers this object and
 * sets one field. Each unAccept call clears its own field but also unregisters the whole object,
 * which silences the remaining listeners until another accept or register happens.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnSceneBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.event.SceneBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

/**
 * 场景设备绑定上报
 */
public class SceneBindReport extends BaseAppToGatewayOrServer {
    private static final String TAG = "SceneBindReport";
    //添加绑定上报监听
    private OnSceneBindAddListener mOnSceneBindAddListener;
    //修改绑定上报监听
    private OnSceneBindModifyListener mOnSceneBindModifyListener;
    //成功删除绑定上报监听
    private OnSceneBindDeleteListener mOnSceneBindDeleteListener;
    //批量添加或者修改监听
    private OnSceneBindFinishListener mOnSceneBindFinishListener;

    /**
     * 构造方法
     *
     * @param context 上下文{@link Context}
     */
    public SceneBindReport(Context context) {
        // A null context is rejected at once, so mContext is non-null for every constructed
        // instance.
        if (context != null) {
            mContext = context;
        } else {
            throw new NullPointerException("Context is null.");
        }
    }

    /**
     * 监听场景设备绑定结果上报
     */
    public void acceptSceneBindAddReport(OnSceneBindAddListener onSceneBindAddListener) {
        // Unregistering before registering lets the accept methods be called repeatedly, or in any
        // mix, without stacking registrations of the same object. Listener fields set by earlier
        // accept calls are kept.
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindAddListener = onSceneBindAddListener;
        MyLogger.commLog().d("acceptSceneBindAddReport()");
    }

    /**
     * 监听场景设备绑定结果上报(同时处理修改,添加, 删除上报)
     */
    public void acceptSceneBindData(OnSceneBindFinishListener onSceneBindFinishListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindFinishListener = onSceneBindFinishListener;
        MyLogger.commLog().d("acceptSceneBindData()");
    }

    /**
     * 监听设备删除后的联动中的绑定结果上报
     *
     * @param onSceneBindDeleteListener 绑定结果上报监听
     */
    public void acceptSceneBindDeleteReport(OnSceneBindDeleteListener onSceneBindDeleteListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindDeleteListener = onSceneBindDeleteListener;
        MyLogger.commLog().d("acceptSceneBindDeleteReport()");
    }

    /**
     * 监听场景设备绑定结果上报
     */
    public void acceptSceneBindModifyReport(OnSceneBindModifyListener onSceneBindModifyListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindModifyListener = onSceneBindModifyListener;
        MyLogger.commLog().d("acceptSceneBindModifyReport()");
    }

    /**
     * {@link SceneBindReportEvent}
     *
     * @param event 场景设备绑定结果上报事件
     */
    public final void onEventMainThread(SceneBindReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        // The report is acknowledged with status 0 before any processing, whatever its result
        // code.
        returnResult(uid, cmd, serial, 0);
        //cmd 39 为添加绑定上报,其他为修改绑定上报
        boolean addSceneBind = cmd == Cmd.VIHOME_CMD_SA;
        List<SceneBind> successBinds = null;
        List<BindFail> fails = null;
        List<String> members = null;
        // When result is non-zero, the success, fail and member lists all stay null, and the
        // listeners are called with nulls.
        if (result == 0) {
            successBinds = event.getSuccessSceneBinds();
            SceneBindDao sceneBindDao = new SceneBindDao();
            // Only a non-empty success list is written to the DAO; failures and exited members are
            // only forwarded.
            if (successBinds != null && !successBinds.isEmpty()) {
                sceneBindDao.setSceneBinds(successBinds);
            }
            fails = event.getFailBinds();
            members = event.getExitList();
        }

        // The finish listener receives every add and modify report, while the add and modify
        // listeners each receive only their own kind. The delete listener is not called from this
        // handler.
        if (mOnSceneBindFinishListener != null) {
            mOnSceneBindFinishListener.onSceneBindFinish(uid, addSceneBind, result, successBinds, fails, members);
        }

        if (mOnSceneBindAddListener != null) {
            if (addSceneBind) {
                mOnSceneBindAddListener.onSceneBindAddReport(uid, result,  successBinds, fails, members);
            }
        }

        if (mOnSceneBindModifyListener != null) {
            if (!addSceneBind) {
                mOnSceneBindModifyListener.onSceneBindModifyReport(uid, result, successBinds, fails, members);
            }
        }
    }


    /**
     * 停止监听上报事件
     */
    public void stop() {
        // The listener fields are left as they are, so a later accept call re-registers the object
        // and the old listeners start firing again.
        unregisterEvent(this);
        MyLogger.commLog().d("stop()");
    }


    /**
     * 不监听场景设备绑定上报
     */
    public void unAcceptSceneBindAddReport() {
        // Because the object is unregistered here, the modify, finish and delete listeners also
        // stop receiving reports until another accept call.
        mOnSceneBindAddListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindAddReport()");
    }

    /**
     * 不监听场景设备绑定结果上报(同时处理修改,添加, 删除上报)
     */
    public void unAcceptSceneBindData() {
        mOnSceneBindFinishListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindData()");
    }


    /**
     * 不监听设备删除后联动中联动设备移除的绑定结果
     */
    public void unAcceptSceneBindDeleteReport() {
        mOnSceneBindDeleteListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindDeleteReport()");
    }

    /**
     * 不监听场景设备绑定上报
     */
    public void unAcceptSceneBindModifyReport() {
        mOnSceneBindModifyListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindModifyReport()");
    }

    /**
     * {@link DeleteSceneBindReportEvent}
     *
     * @param event 删除的联动绑定上报事件
     */
    public final void onEventMainThread(DeleteSceneBindReportEvent event) {
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        // As with add and modify reports, the acknowledgement is sent before the result is
        // checked.
        returnResult(uid, cmd, serial, 0);
        List<String> bindIds = null;
        List<BindFail> fails = null;

        // Successful deletes are removed from the DAO by their scene-bind ids. On a non-zero
        // result, bindIds and fails are passed on as null.
        if (result == 0) {
            bindIds = event.getSceneBindIds();
            SceneBindDao sceneBindDao = new SceneBindDao();
            if (bindIds != null && !bindIds.isEmpty()) {
                //删除成功的上报
                sceneBindDao.delSceneBinds(bindIds);
            }
            fails = event.getFailBinds();
        }

        // Delete reports go only to the finish listener's delete callback and to the delete
        // listener; the add and modify listeners never see them.
        if (mOnSceneBindFinishListener != null) {
            mOnSceneBindFinishListener.onDeleteSceneBindFinish(uid, result, bindIds, fails);
        }

        if(mOnSceneBindDeleteListener != null){
            mOnSceneBindDeleteListener.onDeleteSceneBindDeleteReport(uid, result, bindIds, fails);
        }
    }


}
