/*
 * Deletes remote control binds and waits for the deletion report, with a timeout around both.
 * delete first registers a DeleteRemoteBindReport with this object as its listener, then starts
 * the timeout and sends the request. Three paths end it: the report arriving, a non-zero reply to
 * the request, or the timeout. Each path stops the timeout and the report listener and then calls
 * onDeleteBindAction. A zero reply does nothing here, so success always comes from the report.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.model.bind.BaseBindAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除遥控器绑定，并等待删除结果上报
 */
public abstract class DeleteRemoteBindAction extends BaseBindAction implements OnDeleteRemoteBindReportListener {
    private static final String TAG = "DeleteRemoteBindAction";
    private String mBindId;
    private DeleteRemoteBindReport mDeleteSceneBindReport;

    public DeleteRemoteBindAction(Context context) {
        super(context);
        mDeleteSceneBindReport = new DeleteRemoteBindReport(context);
    }

    @Override
    public final void onRemoteBindFinish(String uid, int result, List<String> bindIds, List<BindFail> failBindIds) {
        // Stopping first removes the timeout, so a late timeout cannot report a second result.
        stop();
        onDeleteBindAction(uid, result, bindIds, failBindIds);
    }

    public final void stop() {
        removeTimeoutMessage();
        mDeleteSceneBindReport.stop();
    }


    public final void delete(String uid, String bindId) {
        this.mBindId = bindId;
        List<String> bindIds = new ArrayList<>();
        bindIds.add(bindId);
        delete(uid, bindIds);
    }


    @Override
    protected final void onBindTimeOut() {
        super.onBindTimeOut();
        stop();
        // A timeout reports the fixed result 10322 with null bind lists.
        onDeleteBindAction(uid, 10322, null, null);
    }

    public final void delete(String uid, List<String> bindIds) {
        this.uid = uid;
        // Listening for the report starts before the request is sent, so an early report is not
        // missed.
        mDeleteSceneBindReport.acceptDeleteRemoteBindReport(this);
        sendBindTimeoutMessage();
        new DeleteRemoteBind(context) {
            @Override
            public void onDeleteResult(String uid, int result) {
                // Only a failure reply ends the action. A zero reply waits for the report or the
                // timeout.
                if (result != 0) {
                    DeleteRemoteBindAction.this.stop();
                    DeleteRemoteBindAction.this.onDeleteBindAction(uid, result, null, null);
                }
            }
        }.delete(uid, bindIds);
    }

    /**
     * 删除结果回调
     *
     * @param uid
     * @param result
     * @param bindIds   遥控器删除的绑定id
     * @param failBinds 删除失败的遥控器绑定id
     */
    public abstract void onDeleteBindAction(String uid, int result, List<String> bindIds, List<BindFail> failBinds);

}
