/*
 * Applies one scene's bind changes in three sequential phases: add, then modify, then delete. Each
 * phase uses its own AddSceneBind, ModifySceneBind or DeleteSceneBind created on demand. Before
 * anything is sent, every bind in all three lists must have a command. Each phase arms a delayed
 * Handler message as its timeout, sized by its bind count. A phase's completion report removes
 * that message and starts the next phase, while a fired timeout reports code 10322. Results go to
 * three abstract callbacks, and onFinish, which stops everything, runs once no timeout is pending.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SceneBindAction {

    private static final String TAG = "SceneBindAction";
    /**
     * Handler message codes, one per phase; a pending message with a code means that phase is
     * still awaited.
     */
    private static final int WHAT_BIND_ADD = 0;
    private static final int WHAT_BIND_MODIFY = 1;
    private static final int WHAT_BIND_DELETE = 2;

    /**
     * 场景绑定的超时时间。
     */
    private volatile int mTimeout = 40000;

    private Context mContext;

    /**
     * Delivers timeout messages to MyHandlerCallback. It is created in the constructor without a
     * Looper argument, so the constructing thread must have a Looper.
     */
    private Handler mHandler;

    private AddSceneBind mAddSceneBind;

    private DeleteSceneBind mDeleteSceneBind;

    private ModifySceneBind mModifySceneBind;

    private String mUserName;
    private String mSceneNo;

    /**
     * 需要修改的场景绑定
     */
    private List<SceneBind> mModifySceneBinds;
    /**
     * 需要删除的场景绑定
     */
    private List<SceneBind> mDeleteSceneBinds;

    /**
     * Exit list from the latest add report, add result, modify report or modify failure; each
     * callback replaces it rather than merging.
     */
    protected List<String> mExitList = new ArrayList<>();

    public SceneBindAction(Context context) {
        mContext = context;
        // Read once, so every run of this instance uses the user current at construction.
        mUserName = UserCache.getCurrentUserName(context);
        mHandler = new Handler(new MyHandlerCallback());
    }

    /**
     * 先添加场景绑定，完成后再修改场景绑定，再删除场景绑定
     *
     * @param sceneNo       场景的编号
     * @param addSceneBinds 要添加的场景绑定
     */
    private void addSceneBinds(final String sceneNo, final List<SceneBind> addSceneBinds) {
        // Any earlier add timeout is cleared even if the list is empty; with nothing to add, no
        // request is sent and nothing chains on.
        stopTimeOutMsg(WHAT_BIND_ADD);
        if (addSceneBinds != null && !addSceneBinds.isEmpty()) {
            sendTimeOutMsg(WHAT_BIND_ADD, getTimeout(addSceneBinds));
            if (mAddSceneBind != null) {
                mAddSceneBind.cancel();
            }
            mAddSceneBind = new AddSceneBind(mContext) {

                @Override
                protected void onAddSceneBindResult(String uid, int errorCode, int total) {
                    super.onAddSceneBindResult(uid, errorCode, total);
                }

                // A non-zero error here only ends the add timeout and reports the failure; moving
                // on to modify happens only from onAddReport.
                @Override
                public void onAddSceneResult(String uid, int errorCode, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
                    MyLogger.commLog().d("onAddSceneResult()-uid:" + uid
                            + ",result:" + errorCode + "," + failList + ",exitList:" + exitList);
                    MyLogger.jLog().d("uid=" + uid + "  result="+errorCode);
                    SceneBindAction.this.mExitList = exitList;
                    if (errorCode != 0) {
                        stopTimeOutMsg(WHAT_BIND_ADD);
                        onAddSceneBind(errorCode, sceneNo, 0, successList, failList);
                    }
                }

                // Completion of the add phase: stops its timeout, reports, keeps the exit list and
                // starts the modify phase through doModify.
                @Override
                protected void onAddReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList, List<String> exitList) {
                    super.onAddReport(uid, result, successBindList, failBindList, exitList);
                    MyLogger.kLog().d();
                    stopTimeOutMsg(WHAT_BIND_ADD);
                    onAddSceneBind(result, sceneNo, 0, successBindList, failBindList);
                    SceneBindAction.this.mExitList = exitList;
                    doModify(sceneNo);
                }
            };
            mAddSceneBind.addSceneBind(mUserName, sceneNo, addSceneBinds);
        }
    }

    private void modifySceneBinds(final String sceneNo, List<SceneBind> modifySceneBinds) {
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        if (modifySceneBinds != null && !modifySceneBinds.isEmpty()) {
            if (mModifySceneBind != null) {
                mModifySceneBind.cancel();
            }
            sendTimeOutMsg(WHAT_BIND_MODIFY, getTimeout(modifySceneBinds));
            // As with add, onModifyReport chains to the delete phase, while a non-zero error in
            // onModifySceneBindResult reports without chaining.
            mModifySceneBind = new ModifySceneBind(mContext) {

                @Override
                public void onModifySceneBindResult(String uid, int errorCode, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
                    MyLogger.commLog().d("onModifySceneBindResult()-uid:" + uid
                            + ",result:" + errorCode);
                    if (errorCode != 0) {
                        stopTimeOutMsg(WHAT_BIND_MODIFY);
                        SceneBindAction.this.mExitList = exitList;
                        onModifySceneBind(errorCode, successList, failList);
                    }
                }

                @Override
                protected void onModifyReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList, List<String> exitList) {
                    super.onModifyReport(uid, result, successBindList, failBindList, exitList);
                    MyLogger.kLog().d();
                    stopTimeOutMsg(WHAT_BIND_MODIFY);
                    SceneBindAction.this.mExitList = exitList;
                    onModifySceneBind(result, successBindList, failBindList);
                    doDelete();
                }
            };
            mModifySceneBind.modify(sceneNo, mUserName, modifySceneBinds);
        }
    }

    private void deleteSceneBinds(final List<SceneBind> deleteSceneBinds) {
        stopTimeOutMsg(WHAT_BIND_DELETE);
        if (deleteSceneBinds != null && !deleteSceneBinds.isEmpty()) {
            if (mDeleteSceneBind != null) {
                mDeleteSceneBind.cancel();
            }
            sendTimeOutMsg(WHAT_BIND_DELETE, getTimeout(deleteSceneBinds));
            // Delete is the last phase, so both callbacks call onFinish once no other phase's
            // timeout is pending.
            mDeleteSceneBind = new DeleteSceneBind(mContext) {
                @Override
                public void onDeleteResult(String uid, int errorCode, List<String> exitList, List<BindFail> failList) {
                    MyLogger.jLog().d("uid=" + uid + "  result="+errorCode);
                    if (errorCode != 0) {
                        stopTimeOutMsg(WHAT_BIND_DELETE);
                        onDeleteSceneBind(errorCode, exitList, failList);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                    }
                }

                @Override
                public void onSceneBindDeleteReport(String uid, int result, List<String> exitList, List<BindFail> failList) {
                    super.onSceneBindDeleteReport(uid, result, exitList, failList);
                    MyLogger.kLog().d();
                    stopTimeOutMsg(WHAT_BIND_DELETE);
                    onDeleteSceneBind(result, exitList, failList);
                    if (isAllActionFinish()) {
                        onFinish();
                    }
                }
            };

            // Uses the scene number saved by bind rather than a parameter.
            mDeleteSceneBind.delete(deleteSceneBinds, mSceneNo);
        }
    }

    /**
     * All three lists are validated first, so nothing is sent if any bind lacks a command. The
     * modify and delete lists are then stored for later phases, and the run starts with add, or
     * with modify when there is nothing to add. Null or empty lists skip their phase, and with all
     * three empty onFinish runs at once.
     */
    public void bind(String sceneNo, List<SceneBind> addSceneBinds, List<SceneBind> modifySceneBinds, List<SceneBind> deleteSceneBinds) {
        /* 记录sceneNo属性 */
        this.mSceneNo = sceneNo;
        if (addSceneBinds != null) {
            MyLogger.commLog().d("bind(" + addSceneBinds.size() + ")-addSceneBinds:" + addSceneBinds);
        }
        if (modifySceneBinds != null) {
            MyLogger.commLog().d("bind(" + modifySceneBinds.size() + ")-modifySceneBinds:" + modifySceneBinds);
        }
        if (deleteSceneBinds != null) {
            MyLogger.commLog().d("bind(" + deleteSceneBinds.size() + ")-deleteSceneBinds:" + deleteSceneBinds);
        }
        if (hasBindFails(sceneNo, addSceneBinds))
            return;
        if (hasBindFails(sceneNo, modifySceneBinds))
            return;
        if (hasBindFails(sceneNo, deleteSceneBinds))
            return;
        mModifySceneBinds = modifySceneBinds;
        mDeleteSceneBinds = deleteSceneBinds;
        // Example: 10 adds, 50 modifies and 0 deletes use the largest count, 50. That gives one
        // block of 40000 ms plus 40000 for the remainder, 80000 ms in total.
        mTimeout = getTimeout(addSceneBinds, modifySceneBinds, deleteSceneBinds);
        MyLogger.commLog().d("bind()-Wait " + mTimeout + " ms");
        /*
         * 确保新增绑定完成，再修改绑定，
         * 再删除绑定，最后onFinish()
         * add -> modify -> delete
         */
        if (addSceneBinds != null && !addSceneBinds.isEmpty()) {
            addSceneBinds(sceneNo, addSceneBinds);
        } else {
            doModify(sceneNo);
        }
    }

    /**
     * Called from bind and from the add phase's completion report; falls through to delete when
     * there is nothing to modify.
     */
    private void doModify(String sceneNo) {
        if (mModifySceneBinds == null || mModifySceneBinds.isEmpty()) {
            doDelete();
        } else {
            modifySceneBinds(sceneNo, mModifySceneBinds);
        }
    }

    private void doDelete() {
        if (mDeleteSceneBinds == null || mDeleteSceneBinds.isEmpty()) {
            onFinish();
        } else {
            deleteSceneBinds(mDeleteSceneBinds);
        }
    }

    /**
     * 通知所有操作执行完成
     */
    protected void onFinish() {
        stop();
    }

    /**
     * True when no phase timeout is pending, meaning each started phase has reported or timed out;
     * phases never started have no message either.
     */
    protected boolean isAllActionFinish() {
        boolean b = !mHandler.hasMessages(WHAT_BIND_ADD)
                && !mHandler.hasMessages(WHAT_BIND_MODIFY)
                && !mHandler.hasMessages(WHAT_BIND_DELETE);
        if (b) {
            MyLogger.commLog().i("isAllActionFinish()-finish bind.");
        }
        return b;
    }

    /**
     * 当有场景绑定的命令为空时，直接返回失败。
     */
    private boolean hasBindFails(String sceneNo, List<SceneBind> sceneBinds) {
        if (sceneBinds == null || sceneBinds.isEmpty()) {
            return false;
        }
        List<BindFail> failList = new ArrayList<>();
        for (SceneBind sceneBind : sceneBinds) {
            if (StringUtil.isEmpty(sceneBind.getCommand())) {
                BindFail bindFail = new BindFail();
                int result = 10330;
                bindFail.setResult(result);
                bindFail.setItemId(sceneBind.getItemId());
                bindFail.setBindId(sceneBind.getSceneBindId());
                failList.add(bindFail);
            }
        }
        if (!failList.isEmpty()) {
            onAddSceneBind(10330, sceneNo, 0, null, failList);
            onFinish();
            return true;
        }
        return false;
    }

    /**
     * Removes all three timeouts and cancels every helper created so far, so their later replies
     * are ignored.
     */
    public void stop() {
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        stopTimeOutMsg(WHAT_BIND_DELETE);
        if (mAddSceneBind != null) {
            mAddSceneBind.cancel();
        }
        if (mModifySceneBind != null) {
            mModifySceneBind.cancel();
        }
        if (mDeleteSceneBind != null) {
            mDeleteSceneBind.cancel();
        }
    }

    /**
     * 每40个场景绑定（不足40个也算）等待40秒。
     */
    private int getTimeout(List<?> sceneBinds) {
        int total = sceneBinds != null ? sceneBinds.size() : 0;
        int timeout = (total / 40) * 40000;
        if (total % 40 != 0) {
            timeout += 40000;
        }
        return timeout;
    }

    /**
     * Same rounding, applied to the largest of the three list sizes rather than their sum.
     */
    private int getTimeout(List<SceneBind> addSceneBinds, List<SceneBind> modifySceneBinds, List<SceneBind> deleteSceneBinds) {
        int total = 0;
        if (addSceneBinds != null) {
            total = addSceneBinds.size();
        }
        if (modifySceneBinds != null) {
            total = Math.max(total, modifySceneBinds.size());
        }
        if (deleteSceneBinds != null) {
            total = Math.max(total, deleteSceneBinds.size());
        }
        int timeout = (total / 40) * 40000;
        if (total % 40 != 0) {
            timeout += 40000;
        }
        return timeout;
    }

    /**
     * Replaces any pending timeout with the same code, so each phase has at most one.
     */
    private void sendTimeOutMsg(int what, int timeout) {
        stopTimeOutMsg(what);
        int delay = timeout == 0 ? 40000 : timeout;
        mHandler.sendEmptyMessageDelayed(what, delay);
    }

    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Runs when a phase's timeout elapses. It reports code 10322 with null lists for that phase
     * and does not start the next phase. onFinish runs only if no other phase timeout is pending.
     */
    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_BIND_ADD:
                    onAddSceneBind(10322, mSceneNo, 0, null, null);
                    if (isAllActionFinish()) {
                        onFinish();
                    }
                    break;
                case WHAT_BIND_MODIFY:
                    onModifySceneBind(10322, null, null);
                    if (isAllActionFinish()) {
                        onFinish();
                    }
                    break;
                case WHAT_BIND_DELETE:
                    onDeleteSceneBind(10322, null, null);
                    if (isAllActionFinish()) {
                        onFinish();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Also receives validation failures (10330) and add timeouts (10322); every call in this class
     * passes 0 as errorCode.
     */
    public abstract void onAddSceneBind(int result, String sceneNo, int errorCode, List<SceneBind> successList, List<BindFail> failList);

    public abstract void onModifySceneBind(int result, List<SceneBind> successList, List<BindFail> failList);

    public abstract void onDeleteSceneBind(int result, List<String> exitList, List<BindFail> failList);
}
