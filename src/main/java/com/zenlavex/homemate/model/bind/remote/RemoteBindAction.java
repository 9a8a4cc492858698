/*
 * Coordinates one bind operation made of an add side and a modify side. Each side that is sent
 * arms a 40-second main-thread timeout. Its result reaches onAddBind or onModifyBind through a
 * failure callback, a RemoteBindReport push or the timeout. The pending timeout messages on
 * mHandler are the shared state: a side is done once its message is removed. onFinish runs when
 * neither message remains, and it stops listening and cancels both requests. Subclasses supply the
 * two result callbacks.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :遥控器绑定动作类
 */
public abstract class RemoteBindAction implements OnRemoteBindFinishListener {
    /**
     * Message codes for the add and modify timeouts on mHandler; isAllActionFinish checks whether
     * either is still queued.
     */
    private static final int WHAT_BIND_ADD = 0;
    private static final int WHAT_BIND_MODIFY = 1;
    private Context mContext;
    private String mUid;
    private String mUserName;
    private Handler mHandler;
    /**
     * Volatile because the flags are read through isAllActionSuccess, while the handler and
     * callbacks that set them run on the main thread.
     */
    private volatile boolean isAddSceneBindsSuccess = false;
    private volatile boolean isModifySceneBindsSuccess = false;
    private RemoteBindReport mRemoteBindReport;
    private ModifyRemoteBind mModifyRemoteBind;
    private AddRemoteBind mAddRemoteBind;

    public RemoteBindAction(Context context) {
        mContext = context;
        mUserName = UserCache.getCurrentUserName(mContext);
        mRemoteBindReport = new RemoteBindReport(mContext);
        initHandler(mContext);
    }

    private void initHandler(Context context) {
        // Bound to the main looper, so timeouts run on the UI thread like the EventBus main-thread
        // handlers.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // timeout of the add or modify request
                switch (msg.what) {
                    case WHAT_BIND_ADD:
                        // A timed-out side reports 10322 with null lists, then finishes the whole
                        // action if the other side is no longer pending.
                        onAddBind(mUid, 10322, null, null);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                        break;
                    case WHAT_BIND_MODIFY:
                        onModifyBind(mUid, 10322, null, null);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Wraps single binds into lists for binds(). Each of the two arguments may be null.
     */
    public void bind(String uid, RemoteBind addRemoteBind, RemoteBind modifyRemoteBind) {
        // For the "scene control" command, value2 to value4 are forced to 0 before sending.
        if (addRemoteBind != null && "scene control".equals(addRemoteBind.getCommand())) {
            addRemoteBind.setValue2(0);
            addRemoteBind.setValue3(0);
            addRemoteBind.setValue4(0);
        }
        if (modifyRemoteBind != null && "scene control".equals(modifyRemoteBind.getCommand())) {
            modifyRemoteBind.setValue2(0);
            modifyRemoteBind.setValue3(0);
            modifyRemoteBind.setValue4(0);
        }
        List<RemoteBind> addRemoteBinds = null;
        if (addRemoteBind != null) {
            addRemoteBinds = new ArrayList<>();
            addRemoteBinds.add(addRemoteBind);
        }
        List<RemoteBind> modifyRemoteBinds = null;
        // The modify bind is appended to the add list and modifyRemoteBinds stays null, so binds()
        // treats both binds as adds and marks the modify side successful without a request.
        if (modifyRemoteBind != null) {
            if (addRemoteBinds == null) {
                addRemoteBinds = new ArrayList<>();
            }
            addRemoteBinds.add(modifyRemoteBind);
        }
        binds(uid, addRemoteBinds, modifyRemoteBinds);
    }

    public void binds(String uid, List<RemoteBind> addRemoteBinds, List<RemoteBind> modifyRemoteBinds) {
        mUid = uid;
        // Report listening starts before any validation, so the early-return paths below reach
        // onFinish, which unregisters it again.
        mRemoteBindReport.acceptRemoteBindData(this);
        isModifySceneBindsSuccess = false;
        isAddSceneBindsSuccess = false;
        // Every bind is checked before any request goes out; one bind with an empty command
        // reports 10330, finishes and sends nothing for either side.
        if (addRemoteBinds != null && !addRemoteBinds.isEmpty()) {
            for (RemoteBind addRemoteBind : addRemoteBinds) {
                // a bind without a command is rejected and nothing is sent
                if (StringUtil.isEmpty(addRemoteBind.getCommand())) {
                    onAddBind(mUid, 10330, null, null);
                    onFinish();
                    return;
                }
            }
        }
        if (modifyRemoteBinds != null && !modifyRemoteBinds.isEmpty()) {
            for (RemoteBind modifyRemoteBind : modifyRemoteBinds) {
                // a bind without a command is rejected and nothing is sent
                if (StringUtil.isEmpty(modifyRemoteBind.getCommand())) {
                    onModifyBind(mUid, 10330, null, null);
                    onFinish();
                    return;
                }
            }
        }

        addBinds(addRemoteBinds);
        modifyBinds(modifyRemoteBinds);
    }

    /**
     * 是否所有绑定动作都执行完了，包括绑定成功和绑定失败（失败或超时等）
     *
     * @return 所有绑定动作都执行完了，包括绑定成功和绑定失败则返回true，否则返回false
     */
    protected boolean isAllActionFinish() {
        // True once neither timeout message is queued. A side is finished when its message has
        // been removed, whether by a report, a failure callback, the timeout firing or stop().
        return !(mHandler.hasMessages(WHAT_BIND_ADD)
                || mHandler.hasMessages(WHAT_BIND_MODIFY));
    }

    /**
     * 是否所有绑定动作都执行成功了
     *
     * @return 所有绑定动作都执行成功则返回true，否则返回false
     */
    protected boolean isAllActionSuccess() {
        // An empty side counts as successful, because addBinds and modifyBinds set its flag when
        // there is nothing to send.
        return isAddSceneBindsSuccess
                && isModifySceneBindsSuccess;
    }

    /**
     * 所有绑定动作都执行完了时调用
     */
    protected void onFinish() {
        // Subclasses that override this should still call stop, or the report listener and
        // requests stay active.
        stop();
    }

    /**
     * 绑定完成时调用
     *
     * @param uid                     家的Id
     * @param isAddRemoteBinds        是否添加绑定
     * @param result                  the result of the request.
     * @param successBindList         绑定成功的列表
     * @param failBindList            绑定失败的列表
     */
    @Override
    public final void onRemoteBindFinish(String uid, boolean isAddRemoteBinds, int result, List<RemoteBind> successBindList, List<BindFail> failBindList) {
        MyLogger.commLog().d("onRemoteBindFinish()-uid:" + uid + ",isAddRemoteBinds:" + isAddRemoteBinds
                + ",result:" + result + ",successBindList:" + successBindList + ",failBindList:"
                + failBindList);
        // Only the reported side's timeout is cleared, so the action ends once both sides sent
        // have reported.
        if (isAddRemoteBinds) {
            // The timeout is cleared before the subclass callback, so isAllActionFinish below
            // already counts this side as done.
            stopTimeOutMsg(WHAT_BIND_ADD);
            onAddBind(uid, result, successBindList, failBindList);
        } else {
            stopTimeOutMsg(WHAT_BIND_MODIFY);
            onModifyBind(uid, result, successBindList, failBindList);
        }
        // A side is marked successful only when the result is 0, at least one bind succeeded and
        // none failed; for example, two successes and one failure leave the flag false.
        if (result == 0 && successBindList != null && !successBindList.isEmpty() &&
                (failBindList == null || failBindList.isEmpty())) {
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            // RemoteBindReport has already written these binds, so this writes the same list a
            // second time.
            remoteBindDao.updateListData(successBindList);
            if (isAddRemoteBinds) {
                isAddSceneBindsSuccess = true;
            } else {
                isModifySceneBindsSuccess = true;
            }
        }

        if (isAllActionFinish()) {
            onFinish();
        }
    }

    public void stop() {
        mRemoteBindReport.stop();
        if (mAddRemoteBind != null) {
            mAddRemoteBind.cancel();
        }
        if (mModifyRemoteBind != null) {
            mModifyRemoteBind.cancel();
        }
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        // Clears any other queued messages and callbacks beyond the two timeouts.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void addBinds(List<RemoteBind> addRemoteBinds) {
        // Clears a timeout left from an earlier run before deciding whether to arm a new one.
        stopTimeOutMsg(WHAT_BIND_ADD);
        if (addRemoteBinds == null || addRemoteBinds.isEmpty()) {
            isAddSceneBindsSuccess = true;
        } else {
            sendTimeOutMsg(WHAT_BIND_ADD);
            if (mAddRemoteBind == null) {
                // Created once and reused on later binds() calls; it is cancelled in stop() but
                // not recreated.
                mAddRemoteBind = new AddRemoteBind(mContext) {
                    @Override
                    public void onAddRemoteResult(String uid, int result) {
                        MyLogger.commLog().d("onAddRemoteResult()-uid:" + uid + ",result:" + result);
                        // Only a nonzero result ends the add side here; a zero result waits for
                        // the report push or the timeout.
                        if (result != 0) {
                            RemoteBindAction.this.stopTimeOutMsg(WHAT_BIND_ADD);
                            RemoteBindAction.this.onAddBind(uid, result, null, null);
                            if (RemoteBindAction.this.isAllActionFinish()) {
                                RemoteBindAction.this.onFinish();
                            }
                        }
                    }
                };
            }
            // Adds use mUid from the latest binds() call and the user name read at construction.
            mAddRemoteBind.addBinds(mUid, mUserName, addRemoteBinds);
        }
    }

    private void modifyBinds(List<RemoteBind> modifyRemoteBinds) {
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        if (modifyRemoteBinds == null || modifyRemoteBinds.isEmpty()) {
            isModifySceneBindsSuccess = true;
        } else {
            sendTimeOutMsg(WHAT_BIND_MODIFY);
            if (mModifyRemoteBind == null) {
                mModifyRemoteBind = new ModifyRemoteBind(mContext) {
                    @Override
                    public void onModifyRemoteBindResult(String uid, int result) {
                        MyLogger.commLog().d("onModifyRemoteBindResult()-uid:" + uid + ",result:" + result);
                        if (result != 0) {
                            RemoteBindAction.this.stopTimeOutMsg(WHAT_BIND_MODIFY);
                            RemoteBindAction.this.onModifyBind(uid, result, null, null);
                            if (RemoteBindAction.this.isAllActionFinish()) {
                                RemoteBindAction.this.onFinish();
                            }
                        }
                    }
                };
            }
            mModifyRemoteBind.modify(mUid, mUserName, modifyRemoteBinds);
        }
    }

    private void sendTimeOutMsg(int what) {
        stopTimeOutMsg(what);
        // 40 * 1000 ms gives each side 40 seconds to report before the handler treats it as timed
        // out.
        mHandler.sendEmptyMessageDelayed(what, 40 * 1000);
    }

    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * 添加遥控器绑定命令执行完成时调用
     *
     * @param uid               家
     * @param result            Result
     * @param successBindList   绑定成功的列表
     * @param failBindList      绑定失败的列表
     */
    public abstract void onAddBind(String uid, int result, List<RemoteBind> successBindList, List<BindFail> failBindList);

    /**
     * 修改遥控器绑定命令执行完成时调用
     *
     * @param uid               家
     * @param result            Result
     * @param successBindList   成功的绑定列表
     * @param failBindList      绑定失败的列表
     */
    public abstract void onModifyBind(String uid, int result, List<RemoteBind> successBindList, List<BindFail> failBindList);
}
