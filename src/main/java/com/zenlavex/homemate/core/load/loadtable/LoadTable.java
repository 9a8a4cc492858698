/*
 * Drives table reads per LoadTarget. load registers a LoadTableStatistics under the target's
 * update-time key and asks ReadData for page 0. Every server reply then returns through
 * processReadData, which records pages, merges rows and decides whether the table is complete.
 * Stalls are handled by delayed messages on a main-looper Handler: each load gets two message ids,
 * one for a data-loss check that re-requests unread pages and one for a 60-second timeout, and
 * both checks run on ZenlavexThreadPool. Results are posted back to the main thread, where
 * callback notifies EventBus and listeners, rows reach the ICallbackTableData set, and cancel
 * drops the load's state.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.ReadData;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 读表
 */
public class LoadTable {
    /**
     * Shared monitor used for singleton creation, id generation and every change to the load-state
     * map and listener set.
     */
    private static final String LOCK = "loadTableLock";
    private static final String KEY_INTENT_TARGET = "LoadTarget";
    /**
     * Fixed ids for result and row callbacks; ids from getWhat start at 11, so per-load check
     * messages never collide with these two.
     */
    private static final int WHAT_CALLBACK = 1;
    private static final int WHAT_CALLBACK_DATA = 2;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile LoadTable sLoadTable;
    private Context mContext;
    private ReadData mReadData;

    /**
     * key:{@link LoadTarget#getUpdateTimeKey()}
     */
    private ConcurrentHashMap<String, LoadTableStatistics> mLoadTableStates;
    /**
     * 所有读表数据存放的list
     */
    private ConcurrentHashMap<String, List<?>> mTableDatas = new ConcurrentHashMap<>();
    /**
     * 读表的参数
     */
    private ConcurrentHashMap<String, LoadParam> mLoadParams = new ConcurrentHashMap<>();
    /**
     * Notified on the main thread by callback; addOnLoadTableListener skips duplicates and null.
     */
    private CopyOnWriteArraySet<OnLoadTableListener> mLoadTableListeners;
    private Handler mHandler;
    /**
     * Last message id handed out; getWhat increments it under LOCK so concurrent loads get
     * distinct ids.
     */
    private volatile int maxWhat;
    /**
     * Receivers of the merged rows of a finished table, called on the main thread.
     */
    private CopyOnWriteArraySet<ICallbackTableData> mICallbackTableData = new CopyOnWriteArraySet<>();

    private LoadTable(Context context) {
        mContext = context;
        // Every server reply for every load enters through this override, so processReadData is
        // the single entry point for results.
        mReadData = new ReadData(context) {
            @Override
            protected void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult) {
                processReadData(loadTarget, readDataResult);
            }
        };
        synchronized (LOCK) {
            mLoadTableListeners = new CopyOnWriteArraySet<>();
        }
        mLoadTableStates = new ConcurrentHashMap<>();

        // Bound to the main looper, so callback and the row callbacks run on the main thread
        // regardless of which thread posted the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Starting at 10 makes the first getWhat return 11, keeping generated ids above
        // WHAT_CALLBACK and WHAT_CALLBACK_DATA.
        maxWhat = 10;
    }

    /**
     * The context of the first call is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static LoadTable getInstance(Context context) {
        if (sLoadTable == null) {
            synchronized (LOCK) {
                if (sLoadTable == null) {
                    sLoadTable = new LoadTable(context);
                }
            }
        }
        return sLoadTable;
    }

    public final void addOnLoadTableListener(OnLoadTableListener loadTableListener) {
        synchronized (LOCK) {
            if (loadTableListener != null) {
                if (!mLoadTableListeners.contains(loadTableListener)) {
                    mLoadTableListeners.add(loadTableListener);
                }
            }
        }
    }

    public void addLoadTableDataCallback(ICallbackTableData tableDataCallback) {
        if (tableDataCallback != null) {
            mICallbackTableData.add(tableDataCallback);
        }
    }

    /**
     * A cached time of -1 from a failed lookup is clamped to 0 here, so load(LoadParam) never sees
     * -1 from this path and does not read the cache a second time.
     */
    public final void load(String uid, String type, String pwd) {
        LoadParam loadParam = LoadParam.getLoadHubSingleTableParam(mContext, uid, type, pwd);
        String loadTableKey = getKey(loadParam.loadTarget);
        long lastUpdateTime = LoadTableCache.getTableLatestUpdateTime(mContext, loadTableKey);
        loadParam.lastUpdateTime = lastUpdateTime < 0 ? 0 : lastUpdateTime;
        load(loadParam);
    }

    /**
     * 取消读表
     *
     * @param loadTarget
     */
    private void cancel(LoadTarget loadTarget) {
        cancel(loadTarget, null);
    }

    /**
     * 取消读表
     */
    public void cancel(LoadTarget loadTarget, OnLoadTableListener loadTableListener) {
        // Used both for finished loads, where callback passes a null listener, and for callers
        // that also want their listener removed.
        MyLogger.kLog().d("Cancel load data." + "loadTarget:" + loadTarget + ",listener:" + loadTableListener);
        String loadTableKey = getKey(loadTarget);
        try {
            // 1.找出Key的LoadTableStates
            // 2.取消检查是否没读取到表中某段时间的数据Handler
            // 3.取消检查超时时间Handler
            LoadTableStatistics statistics = mLoadTableStates.remove(loadTableKey);
            MyLogger.commLog().d("Cancel load " + statistics);
            if (statistics != null) {
                cancelCheckTimeout(statistics.msgTimeoutWhat);
                cancelCheckDataLose(statistics.msgWhat);
            }
            // 4.当所有读表都取消,终止读表
            if (mLoadTableStates.isEmpty() && mReadData != null) {
                mReadData.stopRequest();
            }
        } catch (Exception e1) {
            MyLogger.commLog().e(e1);
        }

        // 5.移除监听
        if (loadTableListener != null) {
            try {
                synchronized (LOCK) {
                    mLoadTableListeners.remove(loadTableListener);
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 取消所有的读表
     */
    public void cancelLoadTable() {
        // 1.取消所有Message
        if (mHandler != null) {
            // A null token removes every pending message, including queued result and row
            // callbacks, so in-flight loads end without a finish notification.
            mHandler.removeCallbacksAndMessages(null);
        }
        // 2.停止读表
        if (mReadData != null) {
            mReadData.stopRequest();
        }
        // 3.清空读表状态和监听
        synchronized (LOCK) {
            mLoadTableStates.clear();
            mLoadTableListeners.clear();
        }
    }

    /**
     * 清空监听
     */
    public void clearListeners() {
        MyLogger.kLog().e("Clear all load listeners " + mLoadTableListeners);
        // Unlike cancelLoadTable, this leaves load states, pending messages and the running
        // request untouched.
        mLoadTableListeners.clear();
    }

    /**
     * 启动读表 <br/>
     * 正在读的表不会重复启动<br/>
     */
    public final void load(LoadParam loadParam) {
        if (loadParam == null) {
            throw new NullPointerException("读表参数没有设置");
        }
        LoadTarget loadTarget = loadParam.loadTarget;
        String loadTableKey = loadTarget.getUpdateTimeKey();
        long startDate = loadParam.lastUpdateTime;
        // -1 asks for the cached time; the cache itself also returns -1 on failure, which the next
        // step clamps.
        if (startDate == -1) {
            startDate = LoadTableCache.getTableLatestUpdateTime(mContext, loadTableKey);
        }
        // 没有更新时间表示没有同步成功
        if (startDate <= 0) {
            startDate = 0;
            loadParam.lastUpdateTime = 0;
        }
        // Stored before the busy check, so a repeated load while reading replaces the params used
        // for later re-reads but not the start time of the running statistics.
        mLoadParams.put(loadTableKey, loadParam);
        MyLogger.commLog().d("loadParam:" + loadParam);
        synchronized (LOCK) {
            // 1.判断是否正在读表
            if (!mLoadTableStates.containsKey(loadTableKey)) {
                // 2.存入统计器
                LoadTableStatistics statistics = new LoadTableStatistics(loadTarget, startDate);
                statistics.startLoadTime = System.currentTimeMillis();
                // Two fresh ids per load let handleMsg tell a loss check from a timeout and one
                // load from another; for example, the first load gets 11 and 12.
                statistics.msgWhat = getWhat();
                // 2.1设置检查超时的id
                int timeoutWhat = getWhat();
                statistics.msgTimeoutWhat = timeoutWhat;
                mLoadTableStates.put(loadTableKey, statistics);
                // Drops rows left from an earlier unfinished run, so pages are never merged across
                // runs.
                mTableDatas.remove(loadTableKey);
                // 3.发送检查超时消息
                cancelCheckTimeout(timeoutWhat);
                sendCheckTimeoutMsg(loadTarget, timeoutWhat);
                // 4.read data from server
                mReadData.read(loadTarget, 0, "all", startDate, loadParam.requestConfig);
            } else {
                MyLogger.commLog().w("Loading " + loadTableKey);
            }
        }
    }

    /**
     * A null target maps to the empty key, which matches no load in the maps.
     */
    private String getKey(LoadTarget loadTarget) {
        if (loadTarget == null) {
            return "";
        }
        return loadTarget.getUpdateTimeKey();
    }

    /**
     * The target is carried in the bundle so handleMsg can recover the key when the message fires.
     */
    private Message getMsg(LoadTarget loadTarget, int what) {
        if (mHandler == null) {
            MyLogger.commLog().e("Handler is " + mHandler);
            return null;
        }
        Message message = mHandler.obtainMessage(what);
        Bundle data = message.getData();
        data.putSerializable(KEY_INTENT_TARGET, loadTarget);
        message.setData(data);
        return message;
    }

    private int getWhat() {
        synchronized (LOCK) {
            return ++maxWhat;
        }
    }

    private void sendCheckTimeoutMsg(LoadTarget loadTarget, int timeoutWhat) {
        Message msg = getMsg(loadTarget, timeoutWhat);
        if (msg != null) {
            // Clearing the same id first keeps at most one pending timeout per load, firing after
            // 60000 ms.
            mHandler.removeMessages(timeoutWhat);
            mHandler.sendMessageDelayed(msg, 60 * 1000);
        }
    }

    private void cancelCheckTimeout(int timeoutWhat) {
        if (mHandler != null) {
            mHandler.removeMessages(timeoutWhat);
        }
    }

    private void cancelCheckDataLose(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    private void sendCheckDataLoseMsg(LoadTarget loadTarget, int what, int type) {
        String key = getKey(loadTarget);
        MyLogger.commLog().d("Start to check " + key + " data." + "what:" + what + ",type:" + type);
        Message msg = getMsg(loadTarget, what);
        if (msg != null) {
            mHandler.removeMessages(what);
            // Type 0, used while the page count is unknown, waits 12000 ms; otherwise the delay is
            // totalPage % 10 * 1000 + 6000, e.g. 23 pages gives 3 * 1000 + 6000 = 9000 ms and 10
            // pages gives 6000 ms.
            if (type == 0) {
                mHandler.sendMessageDelayed(msg, 12 * 1000);
            } else {
                // 延时随总页数增加
                LoadTableStatistics statistics = mLoadTableStates.get(key);
                int totalPage = statistics != null ? statistics.totalPage : 1;
                mHandler.sendMessageDelayed(msg, totalPage % 10 * 1000 + 6000);
            }
        }
    }

    private void sendCallbackMsg(LoadTarget loadTarget, int result) {
        if (mHandler != null) {
            // arg1 carries the result code; 0 means success and 10322 is what this class sends on
            // timeout or too many loss checks.
            Message message = mHandler.obtainMessage(WHAT_CALLBACK);
            message.arg1 = result;
            Bundle data = message.getData();
            data.putSerializable(KEY_INTENT_TARGET, loadTarget);
            message.setData(data);
            mHandler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    /**
     * @param loadTarget
     * @param tableDatas 读到的表数据
     */
    private void sendCallbackDataMsg(LoadTarget loadTarget, List<?> tableDatas) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(WHAT_CALLBACK_DATA);
            // The list object itself is handed over; it was already removed from mTableDatas, so
            // this class keeps no other reference to it.
            message.obj = tableDatas;

            Bundle data = message.getData();
            data.putSerializable(KEY_INTENT_TARGET, loadTarget);
            message.setData(data);

            mHandler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    /**
     * Runs on the main thread, dispatching on what: the two fixed ids are handled here, and any
     * other id is a per-load check processed on the thread pool.
     */
    private void handleMsg(Message message) {
        final int what = message.what;
        final LoadTarget loadTarget = (LoadTarget) message.getData().getSerializable(KEY_INTENT_TARGET);
        if (what == WHAT_CALLBACK) {
            int result = message.arg1;
            MyLogger.commLog().d("Ready to callback." + "result:" + result);
            callback(loadTarget, result);
        }
        // 在主线程处理数据
        else if (what == WHAT_CALLBACK_DATA) {
            MyLogger.commLog().d("Ready to callback data." + "mICallbackTableData:" + mICallbackTableData);
            if (CollectionUtils.isNotEmpty(mICallbackTableData)) {
                List<?> tableDatas = (List<?>) message.obj;
                for (ICallbackTableData callbackTableData : mICallbackTableData) {
                    if (callbackTableData != null) {
                        callbackTableData.onLoadTableData(loadTarget, tableDatas);
                    }
                }
            } else {
                MyLogger.kLog().w("mICallbackTableData is empty");
            }
        } else {
            // The check task takes LOCK, so it is serialized with processReadData, load and
            // callback.
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        String key = getKey(loadTarget);
                        MyLogger.commLog().w("what:" + what + ",key:" + key + ",mLoadTableStates:" + mLoadTableStates);
                        // 2.判断是否是检查丢失数据
                        if (mLoadTableStates.containsKey(key)) {
                            LoadTableStatistics statistics = mLoadTableStates.get(key);
                            if (statistics != null) {
                                // Ids are matched against the current statistics; an id left from
                                // an earlier load of the same key matches neither field and is
                                // only logged.
                                if (statistics.msgWhat == what) {
                                    checkLoseDataSync(loadTarget);
                                }
                                // 3.判断是否是超时
                                else if (statistics.msgTimeoutWhat == what) {
                                    MyLogger.commLog().e("Timeout to load " + loadTarget);
                                    // The timeout result goes through callback, which in turn
                                    // cancels this load and its pending loss check.
                                    sendCallbackMsg(loadTarget, 10322);
                                } else {
                                    MyLogger.commLog().w("Other message action " + what + " from " + key);
                                }
                            } else {
                                MyLogger.commLog().e("Don't load " + key + " data." + "loadTableStatistics: null");
                            }
                        }
                        // 4.读表已取消
                        else {
                            MyLogger.commLog().w("Don't load " + key + " data because it has been canceled.");
                        }
                    }
                }
            });
        }
    }

    /**
     * 检查是否有没读到的页
     * <p>
     * <li>1.判断读表状态{@link LoadTableStatistics}是否为null.<br/>
     * <li>2.判断是否读完.<br/>
     * -- 2.1是,回调告诉上层完成<br/>
     * -- 2.2否,<br/>
     * ---- 2.2.1 判断统计器是否达到最大检查次数.<br/>
     * ------ 2.2.1.1是达到次数,回调告诉超时<br/>
     * ------ 2.2.1.2否则,找出没有读完的页并重新读取.<br/>
     * <br/>
     *
     * @param loadTarget
     */
    private void checkLoseDataSync(LoadTarget loadTarget) {
        if (loadTarget == null) {
            MyLogger.commLog().e("loadTarget is empty");
            return;
        }
        String key = getKey(loadTarget);
        LoadTableStatistics loadStatistics = mLoadTableStates.get(key);

        if (loadStatistics == null) {
            MyLogger.kLog().e("Could not found " + key + "'s statistics " + mLoadTableStates);
            return;
        } else if (loadStatistics.isTableFinish()) {
            sendCallbackMsg(loadTarget, 0);
        } else if (loadStatistics.isMaxCheckDataLose()) {
            MyLogger.commLog().e("Read loadTarget:" + loadTarget + " timeout.");
            sendCallbackMsg(loadTarget, 10322);
        } else {
            // The count rises before each retry, so a table that keeps losing pages eventually
            // hits the limit.
            loadStatistics.addCheckDataLoseCount();
            // 1.统计所有没读的页
            List<Integer> pages = loadStatistics.getNoReadPages();
            int size = pages.size();
            MyLogger.commLog().w("There are(" + size + ") " + pages + " datas still no read,start to try read these data.loadTarget:" + loadTarget);
            // 2.根据页的数量决定重新发送
            long updateTime = loadStatistics.updateTime;
            // 2.1 全部读不到
            if (loadStatistics.isReadNonePage()) {
                LoadParam loadParam = mLoadParams.get(key);
                if (loadParam != null) {
                    mReadData.read(loadTarget, 0, "all", updateTime, loadParam.requestConfig);
                } else {
                    MyLogger.kLog().w("获取不到读表参数 by " + loadTarget + ",allLoadParams:" + mLoadParams);
                    mReadData.read(loadTarget, 0, "all", updateTime);
                }
            }
            // 2.2部分页读不到
            else {
                doReadLosePage(loadTarget, pages, updateTime);
            }
        }
    }

    /**
     * 重新读取丢失的页
     *
     * @param loadTarget
     * @param pages
     * @param updateTime
     */
    private void doReadLosePage(LoadTarget loadTarget, List<Integer> pages, long updateTime) {
        // 1.每次最多重读5页
        if (pages.size() > 5) {
            pages = pages.subList(0, 5);
        }
        String key = getKey(loadTarget);
        MyLogger.commLog().d("needReadPages:" + pages);
        LoadParam loadParam = mLoadParams.get(key);
        for (Integer page : pages) {
            // 3.读表已取消则不再读取
            if (mLoadTableStates.containsKey(key)) {
                if (loadParam != null) {
                    mReadData.read(loadTarget, page, "all", updateTime, loadParam.requestConfig);
                } else {
                    MyLogger.kLog().w("获取不到读表参数 by " + loadTarget + ",allLoadParams:" + mLoadParams);
                    mReadData.read(loadTarget, page, "all", updateTime);
                }
                // 4.发送太频繁网关丢包,所以延时一点
                try {
                    // The 50 ms gap spaces out requests; this runs inside the pool task's LOCK
                    // block, so other LOCK users wait until the loop ends.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            } else {
                MyLogger.commLog().e("Ready to load " + key + " data " + pages + ".But user has been cancelLogin.");
                // 5.跳出for
                break;
            }
        }
    }

    /**
     * 处理读表结果
     */
    private void processReadData(LoadTarget loadTarget, ReadDataResult readDataResult) {
        if (readDataResult != null) {
            MyLogger.kLog().d("loadTarget:" + loadTarget + ",readDataResult:" + readDataResult + ",datas:" + readDataResult.datas);
        }
        String key = getKey(loadTarget);

        // 1.解析数据包
        int result = readDataResult != null ? readDataResult.result : 0;
        int totalPage = readDataResult != null ? readDataResult.tPage : 0;
        int index = readDataResult != null ? readDataResult.pageIndex : 0;

        synchronized (LOCK) {
            // 2.判断是否正在读表
            if (mLoadTableStates.containsKey(key)) {
                LoadTableStatistics statistics = mLoadTableStates.get(key);
                if (statistics == null) {
                    MyLogger.commLog().e("Couldn't found loadTableStatistics by " + key);
                    if (readDataResult != null) {
                        mReadData.stopRequest(readDataResult.serial);
                    }
                    return;
                }
                int what = statistics.msgWhat;
                // Any reply for this load cancels the pending loss check; each branch below either
                // re-arms it or ends the load.
                cancelCheckDataLose(what);
                // 3.1校验
                if (result == 0) {
                    // Without a page count the load ends on this reply; rows are only flagged as
                    // read, never stored in mTableDatas, so no row callback follows.
                    if (totalPage <= 0) {
                        if (readDataResult != null) {
                            if (CollectionUtils.isNotEmpty(readDataResult.datas)) {
                                statistics.setReadData(true);
                                mReadData.stopRequest(readDataResult.serial);
                            }
                        }
                        MyLogger.kLog().w("tPage less than 0");
                        sendCallbackMsg(loadTarget, result);
                        return;
                    }

                    // 3.过滤重复数据并更新最新更新时间
                    // a.过滤数据不处理
                    if (statistics.isReadPage(index)) {
                        MyLogger.commLog().w("loadTarget:" + loadTarget + ",pageIndex:" + index + " has been processed,don't process again.");
                        sendCheckDataLoseMsg(loadTarget, what, 1);
                        return;
                    }
                    statistics.setReadData(true);
                    statistics.addFinishPage(index);
                    if (totalPage > 0) {
                        statistics.totalPage = totalPage;
                    }
                    // A new list is built for each page rather than appending to the stored one.
                    List<Object> pageDatas = new ArrayList<>();
                    List<?> lastDatas = mTableDatas.get(key);
                    if (lastDatas != null) {
                        pageDatas.addAll(lastDatas);
                    }
                    if (readDataResult.datas != null) {
                        pageDatas.addAll(readDataResult.datas);
                    }
                    mTableDatas.put(key, pageDatas);
                    // The server time is divided by 1000 with integer division, e.g. 1234567
                    // becomes 1234.
                    statistics.setLatestUpdateTime(readDataResult.latestTableUpdateTime / 1000);

                    // 3.2判断是否加载完所有Table
                    if (statistics.isTableFinish()) {
                        /*** 1.保存表的最新时间，2.通知全部数据处理完成 */
                        MyLogger.commLog().i(loadTarget + " has been load finish.");
                        // 更新统计信息
                        LoadTableCache.saveTableLatestUpdateTime(mContext, loadTarget.getUpdateTimeKey(), statistics.latestUpdateTime);
                        // 返回状态
                        sendCallbackMsg(loadTarget, result);
                        // 通知监听者数据加载完成
                        List<?> tableDatas = mTableDatas.remove(key);
                        if (CollectionUtils.isNotEmpty(tableDatas)) {
                            sendCallbackDataMsg(loadTarget, tableDatas);
                        } else {
                            MyLogger.kLog().d(key + "'s data is empty.");
                        }
                        mReadData.stopRequest(readDataResult.serial);
                    } else {
                        sendCheckDataLoseMsg(loadTarget, what, 1);
                    }
                }
                // 读取超时
                else if (result == 10264 || result == 10322) {
                    // These two codes are retried through the loss check, using the page-based
                    // delay once the total is known and 12000 ms before that.
                    sendCheckDataLoseMsg(loadTarget, what, statistics.totalPage > 0 ? 1 : 0);
                }
                // 其它错误
                else {
                    // Any other code ends the load through callback with that code.
                    sendCallbackMsg(loadTarget, result);
                }
            }
            // processReadData前就被移除了
            else {
                MyLogger.commLog().w(mLoadTableStates + " not contain " + key);
            }
        }
    }

    public void removeListener(OnLoadTableListener onLoadTableListener) {
        // The null target gives the empty key, so no load is removed; if no load is active,
        // ReadData.stopRequest still runs.
        cancel(null, onLoadTableListener);
    }

    public void removeLoadTableDataCallback(ICallbackTableData tableDataCallback) {
        if (tableDataCallback != null) {
            mICallbackTableData.remove(tableDataCallback);
        }
    }

    /**
     * <li>1.判断result回调通知用户.<br/>
     * <li>2.返回读表结束
     * <li>3.清空结束读表的LoadTable
     */
    private void callback(LoadTarget loadTarget, int result) {
        // Defaults to true when no statistics are found, so listeners are then told data was read.
        boolean isReadDs = true;
        try {
            String loadTableKey = getKey(loadTarget);
            synchronized (LOCK) {
                LoadTableStatistics loadTableStatistics = mLoadTableStates.get(loadTableKey);
                if (loadTableStatistics == null) {
                    MyLogger.kLog().e("Could not found " + loadTableKey + "'s loadTableStatistics from " + mLoadTableStates);
                } else {
                    isReadDs = loadTableStatistics.isReadData();
                    long cost = System.currentTimeMillis() - loadTableStatistics.startLoadTime;
                    MyLogger.commLog().i("Load " + loadTarget + " cost " + cost + " ms.");
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }

        // The UI event is posted only on success with data actually read.
        if (result == 0 && isReadDs) {
            // 通知上层UI
            EventBus.getDefault().post(new ViewEvent(loadTarget.uid, 10, loadTarget.tableName, result));
        }

        synchronized (LOCK) {
            if (mLoadTableListeners != null && !mLoadTableListeners.isEmpty()) {
                // Listeners run while LOCK is held, so load, processReadData and check tasks wait
                // until they return.
                for (OnLoadTableListener onLoadTableListener : mLoadTableListeners) {
                    onLoadTableListener.onLoadTableFinish(loadTarget, isReadDs, result);
                }
            }
            MyLogger.commLog().i("loadTarget:" + loadTarget + ",result:" + result + ",mLoadTableListeners:" + mLoadTableListeners);
        }

        // Runs last, after notification, removing the load state and its pending messages but
        // keeping listeners.
        cancel(loadTarget);
    }


    /** 通知读表
     */
    public interface OnLoadTableListener {
        /** 通知读表完成
         *
         * @param loadTarget 读取对象
         * @param isReadData 是否读到数据
         * @param result 读取结果
         */
        void onLoadTableFinish(LoadTarget loadTarget, boolean isReadData, int result);
    }

    /**
     * Called once per finished table on the main thread with the rows of all its pages in arrival
     * order.
     */
    public interface ICallbackTableData {
        /**
         * 接收数据的回调,更新界面和获取数据
         *
         * @param loadTarget
         * @param callbackDatas
         */
        void onLoadTableData(LoadTarget loadTarget, List<?> callbackDatas);
    }
}
