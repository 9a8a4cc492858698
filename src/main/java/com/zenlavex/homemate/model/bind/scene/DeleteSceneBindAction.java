/*
 * Wraps a DeleteSceneBind run with a timeout and a DeleteSceneBindReport listener. The report
 * finish, the timeout and a nonzero send result all go through callback, which stops the report
 * listener, removes the timeout and then calls onDeleteSceneBind. The uid argument of delete is
 * passed on to DeleteSceneBind as its scene number.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteSceneBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.model.bind.BaseBindAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除场景全联动.
 */
public abstract class DeleteSceneBindAction extends
        BaseBindAction implements OnDeleteSceneBindReportListener {
    private static final String TAG = "DeleteSceneBindAction";

    private DeleteSceneBindReport mDeleteSceneBindReport;

    public DeleteSceneBindAction(Context context) {
        super(context);
        mDeleteSceneBindReport = new DeleteSceneBindReport(context);
    }

    @Override
    protected void onBindTimeOut() {
        super.onBindTimeOut();
        //保证onDeleteSceneBind方法会被调用
        callback(uid, 10322, null, null);
    }

    @Override
    public final void onSceneBindFinish(String uid, int result, List<String> sceneBindIds, List<BindFail> failBinds) {
        callback(uid, result, sceneBindIds, failBinds);
    }

    /**
     * Stops listening for reports and clears the timeout before the subclass callback runs.
     */
    private void callback(String uid, int result, List<String> sceneBindIds, List<BindFail> failBinds) {
        stop();
        removeTimeoutMessage();
        onDeleteSceneBind(uid, result, sceneBindIds, failBinds);
    }

    //停止删除联动
    public void stop() {
        mDeleteSceneBindReport.stop();
    }

    /**
     * 单个删除
     */
    public void delete(String uid, SceneBind sceneBind) {
        List<SceneBind> sceneBinds = new ArrayList<>();
        sceneBinds.add(sceneBind);
        delete(uid, sceneBinds);
    }

    public void delete(String uid, List<SceneBind> sceneBinds) {
        // The report listener and the timeout start before any request goes out, so neither a
        // quick report nor a missing reply goes unhandled.
        mDeleteSceneBindReport.acceptDeleteSceneBindReport(this);
        sendBindTimeoutMessage();
        new DeleteSceneBind(context) {
            @Override
            public void onDeleteResult(String uid, int result, List<String> sceneBindIds, List<BindFail> failBindList) {
                unregisterEvent(this);
                // A zero result is not reported here; a success is delivered by the report that
                // reaches onSceneBindFinish.
                if (result != 0) {
                    DeleteSceneBindAction.this.callback(uid, result, null, null);
                }
            }
        }.delete(sceneBinds, uid);
    }

    /**
     * 回调方法.
     * failBindList表示删除失败的联动
     */
    public abstract void onDeleteSceneBind(String uid, int result,
                                           List<String> sceneBindIds, List<BindFail> failBindList);
}
