/*
 * Runs server table loads one at a time through a single shared instance. loadServer creates a
 * LoadServerStatistics record with two fresh message codes, posts an overall timeout message and
 * asks QueryWifiDeviceData for page 0. Each reply comes back through onResultReturn into
 * processReadData, which records the page and then either finishes or schedules a delayed loss
 * check that re-queries missing pages. All delays go through a main-looper Handler; loss-check and
 * timeout messages are evaluated on the thread pool under LOCK. The callback message stops
 * querying, notifies EventBus and the registered listeners, and starts one more load if loadServer
 * was called while the first was running.
 */
package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutAdjuster;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.QueryWifiDeviceData;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 服务器端读表。
 */
public class LoadServer implements EventDataListener {
    /**
     * Interned string literal used as the monitor for singleton creation, the message-code
     * counter, listener changes and the pool-side message checks.
     */
    private static final String LOCK = "loadServerDataLock";
    private static LoadServer sLoadServer;
    private QueryWifiDeviceData mQueryWifiDeviceData;
    private Context mContext;
    private Handler mHandler;
    private LoadServerStatistics mLoadServerStatistics;
    private CopyOnWriteArraySet<OnLoadServerListener> mLoadServerListeners = new CopyOnWriteArraySet();
    private String mUserId;
    /**
     * 当读表过程中有数据更新时，读表完成后需要重新读表
     */
    private volatile boolean isDataUpdatedWhenLoadingData;
    /**
     * 本次读表的更新时间，重新读表时使用
     */
    private volatile long mLastUpdateTime;

    /**
     * Counter for per-load message codes; starting at 10 keeps generated codes (11 and up) apart
     * from WHAT_CALLBACK, WHAT_RELOAD and WHAT_LOAD_TIMEOUT.
     */
    private volatile int maxWhat;
    private static final int WHAT_CALLBACK = 1;
    private static final int WHAT_RELOAD = 2;
    private static final int WHAT_LOAD_TIMEOUT = 3;

    private LoadServer(Context context) {
        this.mContext = context;
        mQueryWifiDeviceData = new QueryWifiDeviceData(mContext);
        mQueryWifiDeviceData.setEventDataListener(this);
        // Bound to the main looper, so WHAT_CALLBACK handling and the listener callbacks run on
        // the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        maxWhat = 10;
    }

    /**
     * Copies the table names gathered during this load into a new list. ViewEvent is posted only
     * for a non-empty list. Listeners are still called when the statistics are missing, and they
     * then receive null table names.
     */
    private void callback(int result) {
        String familyId = FamilyManager.getCurrentFamilyId();
        List<String> tableNames = null;
        if (mLoadServerStatistics != null) {
            long now = System.currentTimeMillis();
            long cost = (now - mLoadServerStatistics.startLoadTime);
            List<String> tmpTableNames = mLoadServerStatistics.getTableNames();
            MyLogger.commLog().i("Load wifi datas cost " + cost + " ms." + "tmpTableNames:" + tmpTableNames);
            if (tmpTableNames == null) {
                tmpTableNames = new ArrayList<>();
            }
            tableNames = new ArrayList<>();
            tableNames.addAll(tmpTableNames);
            if (CollectionUtils.isNotEmpty(tableNames)) {
                EventBus.getDefault().post(new ViewEvent(familyId, 3, tableNames, result));
            }
        } else {
            MyLogger.commLog().e("mLoadServerStatistics is null");
        }

        synchronized (LOCK) {
            MyLogger.kLog().d(mLoadServerListeners);
            if (CollectionUtils.isNotEmpty(mLoadServerListeners)) {
                for (OnLoadServerListener listener : mLoadServerListeners) {
                    if (listener != null) {
                        listener.onLoadServerFinish(familyId, tableNames, result);
                    }
                }
            }
        }
    }

    private void cancelCheckDataLose(int msgWhat) {
        if (mHandler != null) {
            mHandler.removeMessages(msgWhat);
        }
    }

    private void cancelCheckTimeout(int msgTimeoutWhat) {
        if (mHandler != null) {
            mHandler.removeMessages(msgTimeoutWhat);
        }
    }

    /**
     * Runs on a pool thread under LOCK once a loss-check delay has expired. If all pages arrived,
     * the load finishes with result 0. Otherwise the retry is counted and either everything is
     * requested again from page 0 (when no page has arrived yet) or only the known missing pages
     * are.
     */
    private void checkLoseDataSync() {
        //判断本次操作是否接收到所有表数据。没有则进行读表
        if (mLoadServerStatistics == null) {
            MyLogger.commLog().e("mLoadServerStatistics is null");
            return;
        }
        if (mLoadServerStatistics.isTableFinish()) {
            if (mQueryWifiDeviceData != null) {
                mQueryWifiDeviceData.stopQueryData();
            }
            stopQuery();
            sendCallbackMsg(0);
        } else {
            //记数
            mLoadServerStatistics.addCheckDataLoseCount();
            //需要读取的分页
            List<Integer> needReadPages = mLoadServerStatistics.getNoReadPages();
            int pageSize = needReadPages.size();
            MyLogger.commLog().w("There are(" + pageSize + ") " + needReadPages + " datas still no read,start to try read again.");
            long updateTime = mLoadServerStatistics.updateTime;
            //如果没有读到任意数据,从后台查询所有分页
            if (mLoadServerStatistics.isReadNonePage()) {
                mQueryWifiDeviceData.queryData(mUserId, mLoadServerStatistics.familyId, updateTime, 0, "all");
            } else {//读返回指定的分页,已知丢失的分页
                doReadLosePage(needReadPages);
            }
        }
    }

    /**
     * Re-requests at most five missing pages per check: with [2,3,5,7,8,9] missing, it sends 2, 3,
     * 5, 7 and 8 and leaves 9 for a later check. It also sleeps 50 ms between requests on the
     * calling thread.
     */
    private void doReadLosePage(List<Integer> readPageIndexes) {
        List<Integer> needReadPages;
        if (readPageIndexes.size() > 5) {
            needReadPages = readPageIndexes.subList(0, 5);
        } else {
            needReadPages = readPageIndexes;
        }
        MyLogger.commLog().d("needReadPages:" + needReadPages);
        if (mLoadServerStatistics != null) {
            for (int pageIndex : needReadPages) {
                mQueryWifiDeviceData.queryData(mUserId, mLoadServerStatistics.familyId, mLoadServerStatistics.updateTime, pageIndex, "all");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        } else {
            MyLogger.commLog().e("mLoadServerStatistics is null");
        }
    }

    /**
     * Creates the instance lazily with a second check inside LOCK; the context of the first caller
     * is kept for every later use.
     */
    public static LoadServer getInstance(Context context) {
        if (sLoadServer == null) {
            synchronized (LOCK) {
                if (sLoadServer == null) {
                    sLoadServer = new LoadServer(context);
                }
            }
        }
        return sLoadServer;
    }

    private String getKey(String userId, String familyId) {
        return userId + "_" + familyId;
    }

    private Message getMsg(int what) {
        if (mHandler == null) {
            MyLogger.commLog().e("Handler is " + mHandler);
            return null;
        }
        return mHandler.obtainMessage(what);
    }

    /**
     * Hands each load two increasing codes: the first load gets 11 and 12, the next 13 and 14. A
     * delayed message from an earlier load then matches neither current code and is only logged as
     * unknown.
     */
    private int getWhat() {
        synchronized (LOCK) {
            maxWhat++;
            return maxWhat;
        }
    }

    private void handleMsg(Message msg) {
        final int what = msg.what;
        if (what == WHAT_CALLBACK) {
            final int result = msg.arg1;
            MyLogger.commLog().d("Ready to callback." + "result:" + result);
            // Stopping first removes the timeout message, so isLoading is false and the reload
            // below is able to start.
            stopQuery();
            callback(result);
            // Reloads from the update time the finished load started with, because a request
            // arrived while it was running.
            if (isDataUpdatedWhenLoadingData && mLastUpdateTime > 0) {
                MyLogger.kLog().w("Data updated when loading data,reload data base on updateTime:" + mLastUpdateTime);
                LoadParam loadServerParam = LoadParam.getLoadServerParam(mContext, UserCache.getCurrentUserId(mContext),
                        FamilyManager.getCurrentFamilyId());
                loadServerParam.lastUpdateTime = mLastUpdateTime;
                loadServer(loadServerParam);
            }
        } else {
            // Any code other than WHAT_CALLBACK is checked off the main thread against the current
            // load's two codes, holding LOCK while it compares and acts.
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        MyLogger.commLog().w("what:" + what + ",mLoadServerStatistics:" + mLoadServerStatistics);
                        if (mLoadServerStatistics != null) {
                            if (mLoadServerStatistics.msgWhat == what) {
                                checkLoseDataSync();
                            } else if (mLoadServerStatistics.msgTimeoutWhat == what) {
                                MyLogger.commLog().e("Timeout to load wifi device data");
                                stopQuery();
                                // The overall timeout ends the load with 10322, a code
                                // processReadData treats as retryable for single replies.
                                sendCallbackMsg(10322);
                            } else {
                                MyLogger.commLog().w("Unknown message action " + what);
                            }
                        } else {
                            MyLogger.commLog().e("mLoadServerStatistics is null");
                        }
                    }
                }
            });
        }
    }

    /**
     * Each reply first cancels the pending loss check, which is then re-armed from now where
     * needed. On result 0 it records the update time and table names. tPage <= 0 ends the load at
     * once; a page seen before only re-arms the check; a new page is recorded and either completes
     * the load, saving a positive latest update time, or re-arms the check. Results 10264 and
     * 10322 re-arm the check, using the longer delay while the page count is still unknown. Any
     * other result ends the load with that result.
     */
    private void processReadData(QueryWifiDeviceDataEvent event) {
        MyLogger.commLog().d("event:" + event);
        if (mLoadServerStatistics != null) {
            int result = event.getResult();
            int tPage = event.gettPage();
            int pageIndex = event.getPageIndex();
            int msgWhat = mLoadServerStatistics.msgWhat;
            cancelCheckDataLose(msgWhat);
            if (result == 0) {
                /** 更新最新的数据更新时间*/
                mLoadServerStatistics.setLatestUpdateTime(event.getLastUpdateTime());

                /** 获得表名 **/
                mLoadServerStatistics.addTables(event.getTableNames());
                if (tPage <= 0) {
                    MyLogger.commLog().e("tPage:" + tPage);
                    stopQuery();
                    sendCallbackMsg(result);
                } else {
                    if (mLoadServerStatistics.isReadPage(pageIndex)) {
                        MyLogger.commLog().w("pageIndex:" + pageIndex + " has been processed,don't process again.");
                        sendCheckDataLoseMsg(msgWhat, 1);
                        return;
                    }
                    mLoadServerStatistics.addFinishPage(pageIndex);
                    // The page count is overwritten by each successful reply rather than fixed by
                    // the first one.
                    mLoadServerStatistics.totalPage = tPage;
                    if (mLoadServerStatistics.isTableFinish()) {
                        stopQuery();
                        MyLogger.commLog().i("Wifi devices have been load finish.");
                        if (mLoadServerStatistics.latestUpdateTime > 0) {
                            UpdateTimeCache.saveUpdateTime(mContext, LoadTarget.getServerTarget(mLoadServerStatistics.familyId).getUpdateTimeKey(),
                                    mLoadServerStatistics.latestUpdateTime);
                        }
                        sendCallbackMsg(result);
                    } else {
                        sendCheckDataLoseMsg(msgWhat, 1);
                    }
                }
            } else if (result == 10264 || result == 10322) {
                sendCheckDataLoseMsg(msgWhat, mLoadServerStatistics.totalPage > 0 ? 1 : 0);
            } else {
                stopQuery();
                sendCallbackMsg(result);
            }
        } else {
            MyLogger.commLog().w("mLoadServerStatistics is null");
        }
    }

    /**
     * Every finish path goes through here, so the final callback always runs on the main thread
     * with the result in arg1.
     */
    private void sendCallbackMsg(int result) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(WHAT_CALLBACK);
            msg.arg1 = result;
            mHandler.sendMessage(msg);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    /**
     * Type 0 uses a base delay of 6000 ms and any other type 4000 ms, each adjusted by
     * NetTimeoutAdjuster. Earlier messages with the same code are removed first, so only one check
     * per code is pending.
     */
    private void sendCheckDataLoseMsg(int msgWhat, int type) {
        MyLogger.commLog().w("Start to check data is lose." + "what:" + msgWhat + ",type:" + type);
        Message msg = getMsg(msgWhat);
        if (msg != null) {
            mHandler.removeMessages(msgWhat);
            if (type == 0) {
                long adjustedTimeout = NetTimeoutAdjuster.adjustTimeoutForNetwork(mContext, 6000);
                mHandler.sendMessageDelayed(msg, adjustedTimeout);
            } else {
                long adjustedTimeout = NetTimeoutAdjuster.adjustTimeoutForNetwork(mContext, 4000);
                mHandler.sendMessageDelayed(msg, adjustedTimeout);
            }
        }
    }

    /**
     * Arms the 100-second overall limit; isLoading reports true only while this message is still
     * queued.
     */
    private void sendCheckTimeoutMsg(int msgTimeoutWhat) {
        Message msg = getMsg(msgTimeoutWhat);
        if (msg != null) {
            mHandler.removeMessages(msgTimeoutWhat);
            mHandler.sendMessageDelayed(msg, 100 * 1000);
        }
    }

    /**
     * Removing every pending message also removes the timeout message, which is what turns
     * isLoading false.
     */
    private void stopQuery() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mQueryWifiDeviceData != null) {
            mQueryWifiDeviceData.stopQueryData();
        }
    }

    public final void addOnLoadServerListener(OnLoadServerListener loadServerListener) {
        synchronized (LOCK) {
            if (loadServerListener != null) {
                mLoadServerListeners.add(loadServerListener);
            }
        }
    }

    /**
     * Dropping the statistics makes isLoading false, and any pool-side message still running
     * afterwards only logs that the statistics are null.
     */
    public void cancelQueryData() {
        MyLogger.commLog().d("Cancel load " + mLoadServerStatistics);
        try {
            stopQuery();
            if (mLoadServerStatistics != null) {
                mLoadServerStatistics = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public boolean isLoading() {
        if (mHandler == null || mLoadServerStatistics == null)
            return false;
        return mHandler.hasMessages(mLoadServerStatistics.msgTimeoutWhat);
    }

    /**
     * 读取服务器数据
     */
    public final void loadServer() {
        loadServer(LoadParam.getLoadServerParam(mContext, UserCache.getCurrentUserId(mContext),
                FamilyManager.getCurrentFamilyId()));
    }

    /**
     * 读取服务器所有数据
     */
    public final void loadServerAllData() {
        LoadParam loadServerParam = LoadParam.getLoadServerParam(mContext, UserCache.getCurrentUserId(mContext),
                FamilyManager.getCurrentFamilyId());
        // Forcing lastUpdateTime to 0 is the only difference from loadServer().
        loadServerParam.lastUpdateTime = 0;
        loadServer(loadServerParam);
    }

    @Override
    public void onResultReturn(BaseEvent event) {
        if (event instanceof QueryWifiDeviceDataEvent) {
            // Replies that arrive after the load finished, timed out or was cancelled are dropped
            // here.
            if (isLoading()) {
                QueryWifiDeviceDataEvent queryWifiDeviceDataEvent = (QueryWifiDeviceDataEvent) event;
                processReadData(queryWifiDeviceDataEvent);
            } else {
                MyLogger.commLog().e("已不再进行读表操作");
            }
        }
    }

    public void removeListener(OnLoadServerListener l) {
        if (l != null) {
            synchronized (LOCK) {
                mLoadServerListeners.remove(l);
            }
        }
    }

    /**
     * A call during a running load only sets isDataUpdatedWhenLoadingData. handleMsg then reloads
     * once after the current load finishes, so several such calls still lead to a single reload.
     */
    public final void loadServer(LoadParam param) {
        if (isLoading()) {
            MyLogger.commLog().w("已经有操作在读表，等待此读表结束" + "\n" + param + "\n" + "mLoadServerStatistics:" + mLoadServerStatistics);
            isDataUpdatedWhenLoadingData = true;
            return;
        }
        // The user id always comes from UserCache, whatever param holds.
        String userId = UserCache.getCurrentUserId(mContext);
        if (param == null) {
            param = LoadParam.getLoadServerParam(mContext);
        }
        MyLogger.commLog().d("start to load " + param);
        mUserId = userId;
        isDataUpdatedWhenLoadingData = false;
        mLoadServerStatistics = new LoadServerStatistics(param.lastUpdateTime);
        mLoadServerStatistics.msgWhat = getWhat();
        mLoadServerStatistics.msgTimeoutWhat = getWhat();
        mLoadServerStatistics.startLoadTime = System.currentTimeMillis();
        mLoadServerStatistics.familyId = param.loadTarget.familyId;
        mLastUpdateTime = param.lastUpdateTime;

        // The timeout is armed before the first query; a reply arriving before that would find
        // isLoading false and be dropped by onResultReturn.
        cancelCheckTimeout(mLoadServerStatistics.msgTimeoutWhat);
        sendCheckTimeoutMsg(mLoadServerStatistics.msgTimeoutWhat);
        mQueryWifiDeviceData.queryData(mUserId, param.loadTarget.familyId, param.lastUpdateTime, 0, "all");
    }
}
