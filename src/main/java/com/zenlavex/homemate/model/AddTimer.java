/*
 * Sends one timer to the server and saves the stored timer locally. startAddTiming records the
 * account and builds the request, remembering its command code so that both the handler and the
 * failure event match on that code rather than on a fixed constant. On success the returned Timing
 * is inserted through TimingDao, then onAddTimerResult gets the account, serial, result and timer
 * id.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.AddTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * Description:添加单个定时
 */
public abstract class AddTimer extends BaseRequest {

    private static final String TAG = AddTimer.class.getSimpleName();

    private Context mContext;
    /**
     * The account from the latest startAddTiming, returned as the uid in the callback.
     */
    private String mUid;
    /**
     * Command code of the request in flight; it is 0 when RequestFactory returned null, so then
     * only events with command 0 match.
     */
    private int cmd;

    public AddTimer(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // Uses the saved command code so the failure event passes the handler's cmd check.
        EventBus.getDefault().post(new AddTimerEvent(cmd, serial, errorCode, null));
    }

    public final void onEventMainThread(AddTimerEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == cmd) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                // 先插入数据库。
                TimingDao timingDao = new TimingDao();
                Timing timing = event.getTiming();
                timingDao.insertData(timing);
            }
            // A missing timer yields an empty id instead of null, so this path never hands the
            // callback a null timingId.
            onAddTimerResult(mUid, serial, event.getResult(), event.getTiming() == null ? "" : event.getTiming().getTimingId());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 向服务器发送定时
     *
     * @param account     用户名
     * @param familyNo    家庭编号
     * @param timingModel 定时模型
     */
    public void startAddTiming(String account, String familyNo, Timing timingModel) {
        this.mUid = account;
        CommandRequest request = RequestFactory.addTiming(mContext, account, familyNo, timingModel);
        if (request != null) {
            cmd = request.getCmd();
        } else {
            cmd = 0;
        }
        doRequestAsync(mContext, this, request);
    }

    /**
     * 添加定时结果
     *
     * @param uid      用户id
     * @param result   返回结果
     * @param serial   流水号
     * @param timingId 定时唯一性id
     */
    public abstract void onAddTimerResult(String uid, long serial, int result, String timingId);

    /**
     * 停止发送定时
     */
    public void stopAddTimer() {
        stopRequest();
        unregisterEvent(this);
    }
}
