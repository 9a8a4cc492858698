/*
 * Sends one scene's bind modifications in pages of at most mGoodCount items, one request per page,
 * and sends the next page only after the previous page's reply. Replies arrive as a
 * ModifySceneBindEvent on the main thread or through the SceneBindReport listener. Both paths end
 * in onSceneBindModifyReport, which gathers success and failure lists across pages. After the last
 * page it delivers the combined result to the abstract callback, the optional event listener and
 * the onModifyReport hook. modify must set up the pages before any reply is handled, and cancel
 * makes later replies be ignored.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifySceneBindEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ModifySceneBind extends BaseSceneBind implements OnSceneBindModifyListener {

    private static final String TAG = "ModifySceneBind";
    /**
     * Scene number saved by modify and sent with every page request.
     */
    private String sceneNo;
    /**
     * Maps each page index, from 0 to mTotalPage - 1, to the sublist sent for that page.
     */
    private HashMap<Integer, List<SceneBind>> mSceneBindMap;
    /**
     * 成功的场景绑定
     */
    private List<SceneBind> mSuccessSceneBinds = new ArrayList<>();
    /**
     * 失败的场景绑定
     */
    private List<BindFail> mFailBindList = new ArrayList<>();
    private List<String> exitList = new ArrayList<>();
    /**
     * Forwards bind-modify reports to onSceneBindModifyReport while accepted; it is stopped after
     * the last page and detached on cancel.
     */
    private SceneBindReport mSceneBindReport;

    public ModifySceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * Page count rounds up and is at least one. With mGoodCount 10, 25 binds give 25/10 = 2, plus
     * one for the remainder, so the pages are [0,10), [10,20) and [20,25). 20 binds give exactly 2
     * pages, and an empty list gives one empty page. mGoodCount must be non-zero or the division
     * throws.
     */
    public void modify(String sceneNo, String userName, List<SceneBind> sceneBinds) {
        this.sceneNo = sceneNo;
        this.mUserName = userName;
        /*
         * 修改场景，当有多个，即大于N时，要分多次发送，每次最多N个。
         */
        int size = sceneBinds.size();
        mCurrentIndex = 0;
        mTotalPage = size / mGoodCount;
        if (size % mGoodCount != 0 || mTotalPage == 0) {
            mTotalPage++;
        }

        if (mResults != null) {
            mResults.clear();
        }
        mResults = new HashMap<>();

        mSceneBindMap = new HashMap<>();
        for (int i = 0; i < mTotalPage; i++) {
            List<SceneBind> list;
            if (i == mTotalPage - 1) {
                // Pages are subList views of the caller's list, so that list must not be
                // structurally changed until every page has been sent.
                list = sceneBinds.subList(mGoodCount * i, size);
                mSceneBindMap.put(i, list);
            } else {
                list = sceneBinds.subList(mGoodCount * i, mGoodCount * (i + 1));
                mSceneBindMap.put(i, list);
            }
        }

        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();

        // Cleared before reports are accepted, so replies to this run are handled even if an
        // earlier run was cancelled.
        mIsCanceled = false;
        mSceneBindReport.acceptSceneBindModifyReport(this);
        doModify(mSceneBindMap.get(mCurrentIndex));
    }

    private void doModify(List<SceneBind> sceneBinds) {
        CommandRequest request = RequestFactory.modifySceneBinds(mContext, sceneNo, mUserName, sceneBinds);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new ModifySceneBindEvent(195, serial, errorCode,
                mSceneNo, null, null, null));
    }

    /**
     * Acts only on replies whose serial needProcess accepts and whose command is the scene-bind
     * modify command. Successful binds are written to SceneBindDao before the report is processed.
     * The event's own exit list is the one passed on.
     */
    public final void onEventMainThread(ModifySceneBindEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND) {
            unregisterEvent(this);
            // When isUpdateData returns true, processing ends here and stopRequest is not reached.
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            MyLogger.kLog().d(event);
            int errorCode = event.getResult();
            String uid = event.getUid();
            List<SceneBind> sceneBinds = event.getSuccessList();
            if (!CollectionUtils.isEmpty(sceneBinds)) {
                new SceneBindDao().updateListData(sceneBinds);
            }
            List<String> exitList = event.getExitList();
            onSceneBindModifyReport(uid, errorCode, event.getSuccessList(), event.getFailList(), exitList);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }


    /**
     * Merges each page's success and failure lists and stores its result in mResults under the
     * page index. On the last page, getResult combines the page results, and the callbacks run in
     * this order: onModifySceneBindResult, eventDataListener, onModifyReport, then the report
     * source is stopped. On other pages the index advances and the next page is sent. Replies that
     * arrive after cancel are dropped.
     */
    @Override
    public final void onSceneBindModifyReport(String uid, int result,
                                              List<SceneBind> successBindList,
                                              List<BindFail> failBindList,
                                              List<String> exitList) {
        MyLogger.kLog().i("onScene successBindList:" + successBindList + ",failBindList:" + failBindList+",mIsCanceled:"+mIsCanceled);

        if (mIsCanceled) {
            return;
        }

        if (successBindList != null && !successBindList.isEmpty()) {
            mSuccessSceneBinds.addAll(successBindList);
        }

        if (failBindList != null && !failBindList.isEmpty()) {
            mFailBindList.addAll(failBindList);
        }
        mResults.put(mCurrentIndex, result);

        if (mCurrentIndex == mTotalPage - 1) {
            int allResult = getResult();
            onModifySceneBindResult(uid, allResult, mSuccessSceneBinds, mFailBindList, exitList);
            // The event carries the last page's result until setResult replaces it with the
            // combined one.
            ModifySceneBindEvent event = new ModifySceneBindEvent(195, 0, result, "", mSuccessSceneBinds, mFailBindList, exitList);
            event.setResult(allResult);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            onModifyReport(uid, allResult, mSuccessSceneBinds, mFailBindList, exitList);
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }
        } else {
            ++mCurrentIndex;
            if (mSceneBindMap.containsKey(mCurrentIndex)) {
                doModify(mSceneBindMap.get(mCurrentIndex));
            } else {
                MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap + " not contain " + mCurrentIndex);
            }
        }
    }

    /**
     * Empty hook for subclasses, called after the combined result has gone to the abstract
     * callback and the listener.
     */
    protected void onModifyReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList, List<String> exitList) {
    }

    /**
     * The flag is set first so that a report delivered during teardown is ignored; then both reply
     * paths are detached before reset.
     */
    public void cancel() {
        MyLogger.kLog().d();
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindModifyReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * 请求的结果。
     *
     * @param uid
     * @param errorCode   请求后反馈的错误码
     * @param successList 修改成功的场景绑定集合
     * @param failList    修改失败的场景绑定集合
     * @param exitList
     */
    public abstract void onModifySceneBindResult(String uid, int errorCode, List<SceneBind> successList, List<BindFail> failList, List<String> exitList);

}
