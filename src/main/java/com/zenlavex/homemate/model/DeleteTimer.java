/*
 * Deletes one timer. startDeleteTimer records the caller's uid and the timer id, sends the request
 * and notes its command. onEventMainThread accepts only a reply whose serial passes needProcess
 * and whose command matches that noted command; on success it drops the timer from local storage,
 * then reports through onDeleteTimerResult. Send errors are posted as a DeleteTimerEvent built
 * with the same command, so they follow the reply path.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.DeleteTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * @Description 删除定时器
 */
public abstract class DeleteTimer extends BaseRequest {
    private Context mContext;

    /**
     * Command of the last request sent, or 0 when the factory returned null; replies are matched
     * against it.
     */
    private int cmd;

    /**
     * Set by startDeleteTimer and read when the reply arrives; a second call before that reply
     * overwrites it.
     */
    private String timingId;

    /**
     * Reported back to the subclass in place of any uid from the reply, and overwritten by each
     * startDeleteTimer call.
     */
    private String uid;

    private final static String TAG = DeleteTimer.class.getSimpleName();

    public DeleteTimer(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new DeleteTimerEvent(cmd, serial, errorCode));
    }

    public final void onEventMainThread(DeleteTimerEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == this.cmd) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            //结束计时和通信超时判断
            stopRequest(serial);
            int result = event.getResult();
            // 26 counts as success like 0, and the subclass then sees 0.
            if (result == 0 || result == 26) {
                //删除成功
                TimingDao timingDao = new TimingDao();
                timingDao.delTiming(timingId);
                result = 0;
            }
            onDeleteTimerResult(uid, serial, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除定时结果回调
     *
     * @param uid    主机uid
     * @param serial 流水号
     */
    public abstract void onDeleteTimerResult(String uid, long serial, int result);

    /**
     * 删除定时
     */
    public void startDeleteTimer(String uid, String familyId, Timing timing) {
        this.uid = uid;
        // With a null timing no request is sent, so no result callback follows; only uid has been
        // updated.
        if (timing != null) {
            timingId = timing.getTimingId();
            CommandRequest request = RequestFactory.deleteTiming(mContext, uid,
                    familyId, timing);
            cmd = request != null ? request.getCmd() : 0;
            doRequestAsync(mContext, this, request);
        }
    }

    /**
     * 停止删除定时器
     */
    public void stopDeleteTimer() {
        // Cancels the outstanding request and unsubscribes, so a later reply is not handled by
        // this instance.
        stopRequest();
        unregisterEvent(this);
    }
}
