/*
 * Reads a table page by page from the server and hands each page to onReadResult, which does
 * nothing unless overridden. Each read builds a load command, records its LoadTarget in
 * mLoadTargets under the command serial, and sends the command asynchronously. Replies and locally
 * built failures arrive as QueryDataEvent on a background thread, where the serial is used to look
 * the target up again. An entry is dropped on a failed reply or when its serial is stopped, and
 * stopRequest() clears all of them.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryDataEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DateUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentHashMap;

public class ReadData extends BaseRequest {
    /**
     * 读大数据打开锁的key
     */
    public final String READ_LOCK = "readLock";
    /**
     * Maps serials to targets; it is written on the sending thread and read on the background
     * event thread, hence a concurrent map.
     */
    private ConcurrentHashMap<Long, LoadTarget> mLoadTargets
            = new ConcurrentHashMap<>(3);
    private Context mContext;

    public ReadData(Context context) {
        mContext = context;
    }

    /**
     * Joins the target's update-time key and the serial, for example key "a" and serial 7 give
     * "a_7"; with no target only the serial is used.
     */
    private String getKey(LoadTarget loadTarget, long serial) {
        if (loadTarget == null) {
            MyLogger.kLog().w("loadTarget is null,maybe this " +
                    "data will never release.serial:" + serial);
            return serial + "";
        }
        return loadTarget.getUpdateTimeKey() + "_" + serial;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // The target is read before any removal because the failure result needs its table name.
        LoadTarget loadTarget = mLoadTargets.get(serial);
        MyLogger.commLog().w("loadTarget:" + loadTarget + ",serial:"
                + serial + ",errorCode:" + errorCode);
        String tableName = loadTarget.tableName;
        // Error code 10322 is passed on as 10264.
        if (errorCode == 10322) {
            errorCode = 10264;
        }
        ReadDataResult readDataResult = new ReadDataResult();
        readDataResult.dataType = "all";
        // Page index and total pages are set to -1 because a failure belongs to no particular
        // page.
        readDataResult.pageIndex = -1;
        readDataResult.tPage = -1;
        readDataResult.tableName = tableName;
        readDataResult.latestTableUpdateTime = -1;//不修改最新更新时间。
        readDataResult.result = errorCode;
        readDataResult.uid = uid;
        readDataResult.serial = serial;
        readDataResult.cmd = 4;//与底层协议相同
        QueryDataEvent dataEvent = new QueryDataEvent(readDataResult);
        // Posting rather than calling the hook directly sends the failure through
        // onEventBackgroundThread, so it gets the same serial check and cleanup as a reply.
        EventBus.getDefault().post(dataEvent);
    }

    public final void onEventBackgroundThread(QueryDataEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)
                && event.getCmd() == Cmd.VIHOME_CMD_QD) {
            // A successful reply leaves the target mapped under its serial; only a failed reply
            // removes it here.
            stopSendTask(serial);
            LoadTarget loadTarget = mLoadTargets.get(serial);
            ReadDataResult readDataResult = event.getReadDataResult();
            onReadResult(loadTarget, readDataResult);
            if (!event.isSuccess()) {
                mLoadTargets.remove(serial);
            }
        } else {
            MyLogger.commLog().e("Serial not equal reSerial:" + serial + ",serial:"
                    + mSerials + "," + this);
        }
    }

    public final CommandRequest read(LoadTarget loadTarget, int pageIndex, String dataType,
                                     long tableUpdateTime) {
        return read(loadTarget, pageIndex, dataType, tableUpdateTime, null);
    }

    @Override
    public void stopRequest() {
        super.stopRequest();
        mLoadTargets.clear();
    }

    public final CommandRequest read(LoadTarget loadTarget, int pageIndex, String dataType,
                                     long tableUpdateTime, RequestConfig requestConfig) {
        // The update time is in seconds, so it is multiplied by 1000 to format the date for the
        // log.
        MyLogger.commLog().d("read()-" + loadTarget + "的第" + pageIndex + "页的数据"
                + ",dataType:" + dataType + ",updateTime:" + tableUpdateTime
                + "[" + DateUtil.millisecondToDateString(tableUpdateTime * 1000) + "]"
                + ",requestConfig:" + requestConfig);
        String userName = UserCache.getCurrentUserName(mContext);
        CommandRequest commandRequest = RequestFactory.loadTable(mContext, loadTarget, userName,
                tableUpdateTime, pageIndex, dataType, requestConfig);
        RequestConfig config = commandRequest.getRequestConfig();
        // A caller's config replaces the one the factory built, but it takes the factory's
        // requestConf when it has none of its own.
        if (requestConfig != null) {
            if (requestConfig.requestConf == null) {
                requestConfig.requestConf = config.requestConf;
            }
            commandRequest.setRequestConfig(requestConfig);
        }
        long serial = commandRequest.getSerial();
        // The target is stored before sending, so it is already in place when a reply or failure
        // for this serial is handled.
        synchronized (READ_LOCK) {
            mLoadTargets.put(serial, loadTarget);
        }
        doRequestAsync(mContext, this, commandRequest);
        return commandRequest;
    }

    /**
     * Called on the background thread for each matched reply, success or failure; loadTarget is
     * null if the serial was already removed from the map.
     */
    protected void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult) {

    }

    @Override
    public void stopRequest(long serial) {
        // Stopping one serial also forgets its target.
        super.stopRequest(serial);
        mLoadTargets.remove(serial);
    }
}
