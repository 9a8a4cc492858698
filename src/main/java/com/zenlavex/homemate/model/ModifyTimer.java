/*
 * Sends a modified scheduled task and, when the server accepts it, marks the Timing passed in as
 * paused and saves it locally. startModifyTiming records the uid, the task and the command id of
 * the built request. onEventMainThread matches replies on that command id, and onAsyncException
 * posts its failure event with the same id so it passes the same check.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.ModifyTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * Modify scheduled task.
 */
public abstract class ModifyTimer extends BaseRequest {

    private static final String TAG = ModifyTimer.class.getSimpleName();
    private Context mContext;
    /**
     * This is the command id of the last built request, or 0 when RequestFactory returned null. It
     * must be set before a reply arrives, or the handler's filter cannot match it.
     */
    private int cmd;
    /**
     * Scheduled task objects before modification.
     */
    private Timing oldTiming;
    private String uid;

    public ModifyTimer(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        EventBus.getDefault().post(new ModifyTimerEvent(cmd, serial, result));
    }

    /**
     * 响应接收服务器修改或增加定时任务之后返回的事件
     *
     * @param event 修改或增加定时任务之后返回的事件
     */
    public final void onEventMainThread(ModifyTimerEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == cmd) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                if (oldTiming != null) {
                    //更新旧的定时任务为暂停状态
                    oldTiming.setIsPause(1);
                    // It is the caller's own Timing instance that is changed and written, not a
                    // copy.
                    new TimingDao().updTiming(oldTiming);
                }
            }
            // The uid passed back is the one stored by startModifyTiming, not one taken from the
            // event.
            onModifyTimerResult(uid, serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void startModifyTiming(String uid, String userName, Timing oldTiming) {
        this.uid = uid;
        // With a null task nothing is sent and no callback ever fires, although the uid is still
        // recorded.
        if (oldTiming != null) {
            this.oldTiming = oldTiming;
            CommandRequest commandRequest = RequestFactory.modifyTiming(mContext, uid, userName, oldTiming);
            cmd = commandRequest != null ? commandRequest.getCmd() : 0;
            doRequestAsync(mContext, this, commandRequest);
        }
    }

    /**
     * Stop modify timer.
     */
    public void stopModifyTimer() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * The result of modify timer.
     *
     * @param uid    the request's uid.
     * @param serial the request's serial number.
     * @param result The result code. 0 is success.
     */
    public abstract void onModifyTimerResult(String uid, long serial, int result);
}
