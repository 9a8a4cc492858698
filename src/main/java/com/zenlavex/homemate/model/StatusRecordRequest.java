/*
 * Pages device status records from the server into the local record store. A page request sends a
 * max and min sequence and a count. When only a max sequence above zero is given, the request
 * counts as a refresh, and its serial, count and max sequence are remembered. If a refresh reply
 * fills the whole count and raises the highest sequence, the handler requests the next page from
 * that sequence instead of reporting, so pages chain until a short or non-advancing page ends the
 * run. Only then are the refresh fields reset and the listener and subclass told.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.StatusRecordEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class StatusRecordRequest extends BaseRequest {

    /**
     * Page size used by requestLatestRecords.
     */
    public static final int PAGE_NUM = 20;


    /**
     * Device, family and uid from the last start call. The refresh chain reuses them for follow-up
     * pages.
     */
    private String mDeviceId, mFamilyId, mUid;
    /**
     * 当前请求最小的序列号
     */
    private int minSequence,type;
    /**
     * 当前定时刷新的序列号
     */
    private volatile long mRefreshSerial = -1;
    /**
     * 当前定时刷新请求的数据量，不一定就是返回的数据量
     */
    private volatile int mRefreshDataCount = -1;
    /**
     * 当前定时刷新请求的数据量，最大的序列号
     */
    private volatile int mRefreshMaxSequence = -1;

    private Context mContext;

    public StatusRecordRequest(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onAsyncException(String uid, long reqSerial, int exceptionType) {
        // A failure is posted as a StatusRecordEvent that wraps the serial and exception type and
        // carries no record list.
        EventBus.getDefault().
                post(new StatusRecordEvent(new BaseEvent(130, reqSerial, exceptionType), null));
    }

    public final void onEventMainThread(StatusRecordEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_STATUS_RECORD) {
                // This handler does not unregister. stopQueryRecord removes the subscription.
                stopRequest(event.getSerial());
                final int result = event.getResult();
                boolean hasMoreData = false;
                if (result == 0) {
                    List<StatusRecord> statusRecordList = event.statusRecordList;
                    if (statusRecordList != null) {
                        // Every returned page is stored, whether or not it continues a refresh.
                        StatusRecordDao.getInstance().updateStatusRecord(statusRecordList);
                        synchronized (this) {
                            // Continues only when this reply belongs to the current refresh and
                            // returned at least the requested count. Example: a refresh with count
                            // 20 from max 100 returns 20 records up to sequence 120, so the next
                            // 20 are requested from 120. A reply of 12 records ends the chain.
                            if (reSerial == mRefreshSerial && statusRecordList.size() >= mRefreshDataCount) {
                                int maxSequence = mRefreshMaxSequence;
                                for (StatusRecord r : statusRecordList) {
                                    int nowSequence = r.getSequence();
                                    maxSequence = Math.max(nowSequence, maxSequence);
                                }
                                if (maxSequence > mRefreshMaxSequence) {
                                    mRefreshMaxSequence = maxSequence;
                                    String currentUserName = UserCache.getCurrentUserName(mContext);
                                    // The new max is above zero and min is -1, so the start call
                                    // marks this follow-up as the new refresh and replaces the
                                    // serial being handled. This is a nested lock on the same
                                    // object, which is reentrant.
                                    startStatusRecordRequest(mUid, mFamilyId, currentUserName, mDeviceId, mRefreshMaxSequence, -1, mRefreshDataCount, type);
                                    // The follow-up page's reply reports the outcome, so this
                                    // reply is not passed on.
                                    hasMoreData = true;
                                }

                            }
                        }
                    }
                }
                // Reached for non-refresh replies, errors, short pages and pages that do not raise
                // the max sequence. The refresh state is cleared before the callbacks, so a
                // request started from a callback keeps its own refresh state.
                if (!hasMoreData) {
                    mRefreshSerial = -1;
                    mRefreshDataCount = -1;
                    mRefreshMaxSequence = -1;
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(event);
                    }
                    // The list reported is only the last page. Earlier pages of a refresh chain
                    // are already in the store.
                    onStatusRecordRequestResult(result, event.statusRecordList, minSequence);
                }
            }
        }
    }

    /**
     * 开始请求最新数据
     *
     * @param currentUserName 当前用户名
     * @param familyId        家庭ID
     * @param deviceWithChannel        设备+通道号
     */
    public void requestLatestRecords(String currentUserName, String familyId, Device deviceWithChannel) {
        // The newest stored record's sequence is sent as the minimum and -1 as the maximum, so
        // this call is never a refresh. With nothing stored, both are -1.
        StatusRecord last = StatusRecordDao.getInstance().
                selLatestStatusRecordWithDeletedByDeviceId(familyId, deviceWithChannel, 0);
        MyLogger.kLog().d("Load latest data." + last);
        int maxSequence = -1;
        if (last != null) {
            maxSequence = last.getSequence();
        }
        startStatusRecordRequest(deviceWithChannel.getUid(), familyId, currentUserName,
                deviceWithChannel.getDeviceId(), -1, maxSequence, PAGE_NUM);
    }

    /**
     * 开始监听设备的杂项日志
     *
     * @param uid
     * @param familyId    使用sdk的appId，必选字段
     * @param userName    用户在使用sdk接口后收到的用户名，必选字段
     * @param deviceId    设备所属id，必选字段
     * @param maxSequence 当前最大的序列号
     * @param minSequence 当前最小的序列号
     * @param dataCount   分页获取数据的数量
     */
    public void startStatusRecordRequest(String uid, String familyId, String userName,
                                         String deviceId, int maxSequence, int minSequence, int dataCount) {
        // Uses type 0.
        startStatusRecordRequest(uid, familyId, userName, deviceId, maxSequence, minSequence, dataCount, 0);
    }


    /**
     * 停止监听设备的杂项日志，退出当前页面时一定要调用该方法
     */
    public void stopQueryRecord() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * @param familyId
     * @param uid
     * @param userName    用户在使用sdk接口后收到的用户名，必选字段
     * @param deviceId    设备所属id，必选字段
     * @param maxSequence
     * @param dataCount   分页获取数据的数量
     */
    public void startStatusRecordRequest(String uid, String familyId, String userName,
                                         String deviceId, int maxSequence, int minSequence, int dataCount, int type) {
        MyLogger.commLog().i("startStatusRecordRequest():maxSequence=" + maxSequence + ",minSequence" + minSequence);
        mDeviceId = deviceId;
        mFamilyId = familyId;
        mUid = uid;
        this.minSequence = minSequence;
        this.type= type;
        // The request is built before the lock because its serial is needed to mark a refresh.
        CommandRequest request = RequestFactory.queryDeviceRecords(mContext, uid, familyId, userName, deviceId, maxSequence, minSequence, dataCount,type);
        synchronized (this) {
            // A refresh is a max sequence above zero with min -1. Any other call clears the
            // refresh state, so a reply to an earlier refresh stops chaining.
            if (maxSequence > 0 && minSequence == -1) {
                mRefreshSerial = request.getSerial();
                mRefreshDataCount = dataCount;
                mRefreshMaxSequence = maxSequence;
            } else {
                mRefreshSerial = -1;
                mRefreshDataCount = -1;
                mRefreshMaxSequence = -1;
            }
        }
        // Fields and refresh state are set before sending, so the reply handler sees them.
        doRequestAsync(mContext, this, request);
    }

    /**
     * 开始监听设备的杂事日志返回结果
     *
     * @param result           请求结果
     * @param statusRecordList 杂项日志列表
     * @param minSequence      当前最小的序列号
     */
    public abstract void onStatusRecordRequestResult(int result, List<StatusRecord> statusRecordList, int minSequence);

}
