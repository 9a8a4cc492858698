/*
 * Sends a list of scene binds to the server in pages of mGoodCount binds, one page at a time, and
 * sends the next page only after the previous page has answered. Answers come back on two paths:
 * an AddSceneBindEvent handled on the main thread, or the SceneBindReport listener registered in
 * addSceneBind. Both paths store the page's code in mResults, gather the success, fail and
 * exited-user lists, and either move mCurrentIndex on or finish. After the last page, getResult
 * folds the page codes into one result, which goes to onAddSceneResult, to the eventDataListener
 * and to onAddReport.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.AddSceneBindEvent;
import com.zenlavex.homemate.event.BaseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新增手动执行效果，只需要调用addSceneBind方法即可。
 *
 * @see #addSceneBind(String, String, List)
 * @see #doSceneBind(List)
 */
public abstract class AddSceneBind extends BaseSceneBind implements OnSceneBindAddListener {

    private final String TAG = AddSceneBind.class.getSimpleName();
    /**
     * Maps each page index to its slice of the caller's list. The slices are subList views, so the
     * caller's list must not change size while pages are still being sent.
     */
    private HashMap<Integer, List<SceneBind>> mSceneBindMap;
    private SceneBindReport mSceneBindReport;
    /**
     * These three lists gather results across all pages of one run. addSceneBind clears them, and
     * the final callbacks receive them whole.
     */
    private List<SceneBind> mSuccessSceneBinds = new ArrayList<SceneBind>();
    private List<BindFail> mFailBindList = new ArrayList<BindFail>();
    private List<String> mExitUserList = new ArrayList<String>();

    public AddSceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * 新增效果
     *
     * @param userName 用户名
     * @param sceneNo  sceneId
     * @param binds    新增的绑定
     */
    public void addSceneBind(String userName, String sceneNo, List<SceneBind> binds) {
        // Stops any earlier run first, so that its pending request and report listener cannot feed
        // results into this run.
        cancel();
        this.mUserName = userName;
        this.mSceneNo = sceneNo;
        int size = binds.size();
        mCurrentIndex = 0;
        // Ceiling division: 85 binds with a page size of 40 give 2 full pages plus 1, so
        // mTotalPage is 3. An empty list gives 0 pages.
        mTotalPage = size / mGoodCount + (size % mGoodCount == 0 ? 0 : 1);
        if (mResults != null) {
            mResults.clear();
        }
        mResults = new HashMap<Integer, Integer>();

        mSceneBindMap = new HashMap<Integer, List<SceneBind>>();
        // 将绑定数据分页保存到mSceneBindMap中
        for (int i = 0; i < mTotalPage; i++) {
            // The last page takes whatever remains. With 85 binds that is the slice from 80 to 85,
            // which holds 5 binds.
            if (i == mTotalPage - 1) {
                // 最后一页
                mSceneBindMap.put(i, binds.subList(mGoodCount * i, size));
            } else {
                mSceneBindMap.put(i, binds.subList(mGoodCount * i, mGoodCount * (i + 1)));
            }
        }

        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();
        mExitUserList.clear();
        // The flag is cleared only after the state is reset, so reports for this run get through
        // the cancel checks again.
        mIsCanceled = false;
        // 监听上报，反馈
        mSceneBindReport.acceptSceneBindAddReport(this);
        // Only page 0 is sent here. Each later page is sent from onEventMainThread or
        // onSceneBindAddReport once the page before it has answered.
        doSceneBind(mSceneBindMap.get(mCurrentIndex));
    }

    /**
     * 取消新增效果：取消监听上报，并取消已存在的请求。
     */
    public void cancel() {
        MyLogger.kLog().d();
        // The flag is set before the report listener is detached, so any event or report that
        // still arrives returns early. reset then stops pending requests and clears the page
        // results.
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindAddReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * 发送一页绑定的请求
     *
     * @param binds 绑定
     */
    private void doSceneBind(List<SceneBind> binds) {
        // Builds one command that adds this page's binds, using the user and scene that
        // addSceneBind stored.
        CommandRequest request = RequestFactory.addSceneBinds(mContext, mUserName,
                mSceneNo, binds);
        doRequestAsync(mContext, this, request);
    }

    /**
     * Handles the server answer for the page in flight. Events whose serial this request does not
     * own are logged and dropped.
     */
    public final void onEventMainThread(AddSceneBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial)) {
            unregisterEvent(this);
            // When isUpdateData returns true, the event goes no further: no page result is stored
            // and no page is sent.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int result = event.getResult();
            // The code is stored under the current page, so getResult can combine all pages at the
            // end.
            mResults.put(mCurrentIndex, result);
            String uid = event.getUid();
            // The per-page hook runs before the cancel check, so it also fires after cancel.
            onAddSceneBindResult(uid, result, mCurrentIndex);
            if (mIsCanceled) {
                MyLogger.wlog().e("onSceneBindAddReport()-canceled.");
                return;
            }
            // Only codes 0 and 71 write the returned success list to the local database. Lists
            // from every code are still gathered below.
            if (result == 0 || result == 71) {
                List<SceneBind> sceneBinds = event.getSuccessList();
                //更新本地数据库
                SceneBindDao sceneBindDao = new SceneBindDao();
                if (sceneBinds != null && !sceneBinds.isEmpty()) {
                    sceneBindDao.setSceneBinds(sceneBinds);
                }
            }
            // 本地更新数据缓存
            if (event.getSuccessList() != null && !event.getSuccessList().isEmpty()) {
                mSuccessSceneBinds.addAll(event.getSuccessList());
            }
            if (event.getFailList() != null && !event.getFailList().isEmpty()) {
                mFailBindList.addAll(event.getFailList());
            }
            if (event.getExitList() != null && !event.getExitList().isEmpty()) {
                mExitUserList.addAll(event.getExitList());
            }
            // On the last page the event is built with this page's raw code, and setResult then
            // replaces that code with the combined result from getResult.
            if (mCurrentIndex == mTotalPage - 1) {// 最后一页
                int newResult = getResult();
                onAddSceneResult(uid, newResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
                AddSceneBindEvent reEvent = new AddSceneBindEvent(194,
                        reSerial, result, event.getSceneNo(), mSuccessSceneBinds, mFailBindList,
                        mExitUserList);
                reEvent.setResult(newResult);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(reEvent);
                }
                onAddReport(uid, newResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
            } else {
                // 发送下一批绑定
                mCurrentIndex++;
                if (mSceneBindMap.containsKey(mCurrentIndex)) {
                    doSceneBind(mSceneBindMap.get(mCurrentIndex));
                } else {
                    MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap + " not contain " + mCurrentIndex);
                }
            }
        } else {
            MyLogger.wlog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * 直接发起请求，超时、参数异常。
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Timeouts and parameter errors become an AddSceneBindEvent with no lists, posted on the
        // default EventBus. Subscribers to that event therefore receive the failure code the same
        // way they receive a server answer.
        AddSceneBindEvent reEvent = new AddSceneBindEvent(194,
                serial, result, "", null, null, null);
        EventBus.getDefault().post(reEvent);
    }

    /**
     * 监听上报，反馈。如果处于取消状态，则不处理。
     *
     * @param uid          用户ID
     * @param code         新增绑定返回结果。
     * @param successBinds 新增绑定时成功绑定的设备
     */
    @Override
    public final void onSceneBindAddReport(String uid, int code, List<SceneBind> successBinds,
                                           List<BindFail> failBindList,
                                           List<String> exitUserList) {
        // This path keeps the same books as onEventMainThread, but it writes nothing to the
        // database and does not call onAddSceneBindResult.
        MyLogger.kLog().i("onSceneBindAddReport:" + successBinds + "\nfailBindList:" + failBindList + "\nmIsCanceled:" + mIsCanceled);
        if (mIsCanceled) {
            MyLogger.commLog().e("onSceneBindAddReport()-canceled.");
            return;
        }

        if (successBinds != null && !successBinds.isEmpty()) {
            mSuccessSceneBinds.addAll(successBinds);
        }
        if (failBindList != null && !failBindList.isEmpty()) {
            mFailBindList.addAll(failBindList);
        }
        if (exitUserList != null && !exitUserList.isEmpty()) {
            mExitUserList.addAll(exitUserList);
        }
        // Stored under the page that is currently in flight, because a report carries no page
        // index or serial.
        mResults.put(mCurrentIndex, code);

        if (mCurrentIndex == mTotalPage - 1) {// 最后一页
            int result = getResult();
            onAddSceneResult(uid, result, mSuccessSceneBinds, mFailBindList, mExitUserList);
            // The serial is 0 because a report answers no particular request.
            BaseEvent reEvent = new AddSceneBindEvent(194,
                    0L, code, "", mSuccessSceneBinds, mFailBindList,
                    mExitUserList);
            reEvent.setResult(result);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(reEvent);
            }
            onAddReport(uid, result, mSuccessSceneBinds, mFailBindList, mExitUserList);
            // The report listener is stopped only on this path, once the last page has been
            // handled.
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }

        } else {
            // 发送下一批绑定
            mCurrentIndex++;
            if (mSceneBindMap.containsKey(mCurrentIndex)) {
                doSceneBind(mSceneBindMap.get(mCurrentIndex));
            } else {
                MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap + " not contain " + mCurrentIndex);
            }
        }
    }

    /**
     * 添加绑定的结果
     *
     * @param uid          用户ID
     * @param result       新增绑定最终结果。
     * @param successBinds 新增绑定时成功绑定的设备
     * @param failBindList 新增绑定时失败绑定的设备
     * @param exitUserList 返回的userList
     */
    public abstract void onAddSceneResult(String uid, int result, List<SceneBind> successBinds,
                                          List<BindFail> failBindList,
                                          List<String> exitUserList);

    /**
     * 最后一页处理完成后回调
     *
     * @param uid          用户ID
     * @param newResult    新增绑定最终结果。
     * @param newBinds     新增绑定时成功绑定的设备
     * @param failBindList 新增绑定时失败绑定的设备
     * @param exitUserList 返回的userList
     */
    protected void onAddReport(String uid, int newResult, List<SceneBind> newBinds,
                               List<BindFail> failBindList, List<String> exitUserList) {

    }

    /**
     * 新增效果每一页返回的结果code
     *
     * @param uid         用户ID
     * @param newResult   新增绑定结果
     * @param currentPage 当前第几页
     */
    protected void onAddSceneBindResult(String uid, int newResult, int currentPage) {

    }
}
