/*
 * Pauses or activates a timer on the server and copies the pause flag into the local timing table
 * once the request succeeds. The command id is not fixed: it comes from the request that
 * RequestFactory builds for the given timing mode, and it is stored in the cmd field. Both the
 * reply filter and the failure event use that field. Results reach the subclass through
 * onActivateTimerResult, and after that the optional listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.ActivateTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * 激活/暂停定时
 */
public abstract class ActivateTimer extends BaseRequest {
    private static final String TAG = ActivateTimer.class.getSimpleName();
    private Context mContext;
    private String timingId;
    private String uid;
    private int isPause;
    /**
     * Holds the cmd of the request sent last, or 0 when the factory returned null, so replies and
     * failure events can be matched against it.
     */
    private int cmd;

    public ActivateTimer(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // An error code of 10322 is swapped for 10293; the failure event carries the stored cmd so
        // that the handler below accepts it.
        if (errorCode == 10322) {
            errorCode = 10293;
        }
        EventBus.getDefault().post(new ActivateTimerEvent(cmd, reSerial, errorCode));
    }


    public final void onEventMainThread(ActivateTimerEvent event) {
        long reSerial = event.getSerial();
        int tempCmd = event.getCmd();
        // Replies are matched against the saved cmd rather than a constant, so a reply to another
        // timing command with the same serial is ignored.
        if (needProcess(reSerial) && tempCmd == cmd) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                TimingDao timingDao = new TimingDao();
                // The timing row is looked up by the saved uid and timingId; when it is not found,
                // nothing is written and the callbacks still run.
                Timing timing = timingDao.selTiming(uid, timingId);
                if (timing != null) {
                    timing.setIsPause(isPause);
                    timingDao.updTiming(timing);
                }
            }
            onActivateTimerResult(uid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }

    public void startActivateTimer(String uid, String familyId, int timingMode, String timingId, int isPause) {
        this.uid = uid;
        this.timingId = timingId;
        this.isPause = isPause;
        CommandRequest request = RequestFactory.updateTimingPause(mContext, uid, familyId, timingMode, timingId, isPause);
        // The cmd must be captured before doRequestAsync, because a reply or failure can only be
        // matched against it once it is set.
        cmd = (request == null) ? 0 : request.getCmd();
        doRequestAsync(mContext, this, request);
    }

    /**
     * 激活/暂停定时结果反馈
     *
     * @param uid
     * @param serial
     * @param result
     */
    public abstract void onActivateTimerResult(String uid, long serial, int result);
}
