/*
 * Deletes scene linkage binds in pages of mGoodCount, sending one page at a time and sending the
 * next only after the reply for the current one arrives. delete copies the caller's list, cuts it
 * into subList pages keyed by index, resets the collected results and starts with page 0. Gateway
 * replies come in through onEventMainThread, which updates the database and calls
 * onDeleteSceneBindDeleteReport; that method gathers success ids and failures across pages. After
 * the last page it reports the combined result through onDeleteResult, the event listener and
 * onSceneBindDeleteReport, then stops SceneBindReport, which delete had given this object as its
 * listener.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeleteSceneBindEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 批量删除场景联动.<br/>
 * 需要提供因执行{@link #delete(SceneBind, String)}
 * 或{@link #delete(List, String)}产生的回调数据给
 * {@link #onSceneBindDeleteReport(String, int, List, List)}
 */
public abstract class DeleteSceneBind extends BaseSceneBind implements
        OnSceneBindDeleteListener {
    private static final String TAG = "DeleteSceneBind";


    /**
     * Maps a page index to a subList view of mSceneBinds, a copy of the caller's list. That list must not be structurally
     * changed while pages are still being sent.
     */
    private HashMap<Integer, List<SceneBind>> mSceneBindMap;

    private List<SceneBind> mSceneBinds = new ArrayList<SceneBind>();

    /**
     * Success ids and failures accumulate over all pages of one delete run and are cleared when
     * the next run starts.
     */
    private List<String> mSuccessSceneBinds = new ArrayList<String>();

    private List<BindFail> mFailBindList = new ArrayList<BindFail>();

    private SceneBindReport mSceneBindReport;

    public DeleteSceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * 发送删除命令.
     */
    private void doDelete(List<SceneBind> sceneBinds) {
        // Builds one page's removal request for the current scene and user; when the request is
        // null nothing is sent, and no reply will arrive to advance the paging.
        CommandRequest request = RequestFactory.removeSceneBinds(mContext,
                mSceneNo, UserCache.getCurrentUserName(mContext),sceneBinds);
        if (request != null) {
            doRequestAsync(mContext, this, request);
        }
    }


    /**
     * Marks the run canceled so late reports are ignored, detaches this object from
     * SceneBindReport and the event bus, then calls reset; delete calls this before setting up a
     * new run and clears mIsCanceled again afterwards.
     */
    public void cancel() {
        MyLogger.kLog().d();
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindDeleteReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * 删除一个联动.
     */
    public void delete(SceneBind sceneBind, String sceneNo) {
        List<SceneBind> sceneBinds = new ArrayList<SceneBind>();
        mSceneNo = sceneNo;
        sceneBinds.add(sceneBind);

        delete(UserCache.getCurrentUserName(mContext), sceneBinds, sceneNo);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // An async failure becomes a delete event carrying the failed serial and result, so it can
        // pass the checks in onEventMainThread and close the page like a normal reply.
        EventBus.getDefault().post(new DeleteSceneBindEvent(24, serial, result, "", null, null));
    }

    /**
     * 接收到删除联动场景的上报通知.<br/>
     */
    @Override
    public final void onDeleteSceneBindDeleteReport(String uid, int result,List<String> sceneBindIds,
                                                List<BindFail> failBindList) {
        MyLogger.kLog().i("sceneBindIds:" + sceneBindIds + ",failBindList:" + failBindList + ",mIsCanceled:"+mIsCanceled);
        // Reports arriving after cancel are dropped so they cannot be mixed into a new run.
        if(mIsCanceled) {
        	return;
        }
        if(null != sceneBindIds && !sceneBindIds.isEmpty()){
            mSuccessSceneBinds.addAll(sceneBindIds);
        }
        if(null != failBindList && !failBindList.isEmpty()) {
            mFailBindList.addAll(failBindList);
        }

        // Each page's result is stored under its index so getResult can combine them once the last
        // page is in.
        mResults.put(mCurrentIndex, result);
        if(mCurrentIndex == mTotalPage - 1) {//最后一包才表示结束操作
            int mResult = getResult();
            onDeleteResult(uid, mResult, mSuccessSceneBinds, mFailBindList);
            // The event carries only this last page's ids, failures and raw result, while
            // setResult replaces that result with the combined one.
            BaseEvent event = new DeleteSceneBindEvent(24, 0, result, mSceneNo,
                    sceneBindIds, failBindList);
            event.setResult(mResult);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            onSceneBindDeleteReport(uid, mResult, mSuccessSceneBinds, mFailBindList);
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }
        } else {
            // For a page that is not the last, the code moves on and sends the next page; for
            // example, 25 binds with mGoodCount 10 give pages 0 to 2, and the replies to pages 0
            // and 1 each trigger the next send.
            mCurrentIndex++;
            if(mSceneBindMap.containsKey(mCurrentIndex)) {
                doDelete(mSceneBindMap.get(mCurrentIndex));
            } else {
                MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap +" not contain " + mCurrentIndex);
            }
        }
    }

    /**
     * Called once per run, after the last page, with the combined result and the success ids and
     * failures gathered from every page.
     */
    public abstract void onDeleteResult(String uid, int result, List<String> sceneBindIds,
                                        List<BindFail> failBindList);

    /**
     * EventBus通知函数,当删除联动场景时，设备返回消息.
     */
    public final void onEventMainThread(DeleteSceneBindEvent event) {
        long reSerial = event.getSerial();
        // Only replies to serials this instance sent, with command 196 or this class's own 24, are handled.
        if (needProcess(reSerial)
                && (event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND || event.getCmd() == Cmd.VIHOME_CMD_DB)) {
            unregisterEvent(this);
            // When isUpdateData returns true, the reply ends here, after unregistering but without
            // stopRequest and without advancing the pages.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int result = event.getResult();
            List<String> successSceneBinds = event.getSuccessList();
            if(!CollectionUtils.isEmpty(successSceneBinds)){
                //删除数据库
                SceneBindDao dao = new SceneBindDao();
                dao.delSceneBindsByIds(successSceneBinds);
            }
            onDeleteSceneBindDeleteReport(event.getUid(), result, event.getSuccessList(), event.getFailList());
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 批量删除联动，按mGoodCount分包发送.
     */
    public void delete(String userName, List<SceneBind> sceneBinds, String sceneNo) {
        // The caller's list is copied first, so later changes the caller makes to it do not shift
        // the pages.
        mSceneBinds.clear();
        mSceneBinds.addAll(sceneBinds);
        mSceneNo = sceneNo;

        cancel();
        mUserName = userName;
        int size = sceneBinds.size();
        mCurrentIndex = 0;

        // The page count is size divided by mGoodCount, rounded up: 25 binds with mGoodCount 10
        // give 2, plus 1 for the remainder, so 3. An empty list gives 0 pages, and doDelete then
        // receives the null found for key 0.
        int totalPackage = size / mGoodCount;
        if(0 != size % mGoodCount) {
            totalPackage = totalPackage + 1;
        }
        mTotalPage = totalPackage;

        if(mResults != null) {
            mResults.clear();
        }
        mResults = new HashMap<>();
        mSceneBindMap = new HashMap<>();


        for(int i = 0; i < totalPackage; i++) {
            if(i == totalPackage - 1) {//最后一包
                // The last page runs up to size, so it holds the remainder, or a full page when
                // size divides evenly; page 2 of 25 is items 20 to 24.
                List<SceneBind> binds = mSceneBinds.subList(mGoodCount * i, size);
                mSceneBindMap.put(i, binds);
            } else {

                List<SceneBind> binds = mSceneBinds.subList(i * mGoodCount, (i + 1) * mGoodCount);
                mSceneBindMap.put(i, binds);
            }
        }

        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();
        mIsCanceled = false;
        //接收设备返回的数据的准备
        mSceneBindReport.acceptSceneBindDeleteReport(this);
        //发送请求
        doDelete(mSceneBindMap.get(mCurrentIndex));
    }

    public void delete(List<SceneBind> sceneBindList, String sceneNo) {
        delete(UserCache.getCurrentUserName(mContext), sceneBindList, sceneNo);
    }

    /**
     * 删除联动结果上报
     * @param sceneBindIds 删除成功的联动
     * @param failBindList 表示删除失败的联动
     */
    public void onSceneBindDeleteReport(String uid, int result, List<String> sceneBindIds, List<BindFail> failBindList) {
    }
}
