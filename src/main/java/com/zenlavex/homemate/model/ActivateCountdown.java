/*
 * Pauses or resumes one countdown on the server and mirrors the outcome into the local countdown
 * table. startActivateCountdown saves uid, countdownId and the pause flag in fields, builds the
 * request and sends it asynchronously. The reply arrives as an ActivateCountdownEvent on the main
 * thread, where those saved fields select the local row to update. Async failures are posted as
 * the same event type, so a single handler covers both success and failure.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ActivateCountdownEvent;

import de.greenrobot.event.EventBus;

public class ActivateCountdown extends BaseRequest {

    private static final String TAG = ActivateCountdown.class.getSimpleName();
    private Context mContext;
    private String uid;
    private String countdownId;
    private int isPause;

    public ActivateCountdown(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // An error code of 10322 is swapped for 10358 before posting; every other code passes
        // through unchanged.
        if (errorCode == 10322) {
            errorCode = 10358;
        }
        EventBus.getDefault().post(new ActivateCountdownEvent(112, reSerial, errorCode, 0));
    }


    public final void onEventMainThread(ActivateCountdownEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        // Only events whose serial passes needProcess and whose cmd is Cmd.VIHOME_CMD_ACCD are
        // handled; anything else is just logged together with the serials held.
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_ACCD) {
            unregisterEvent(this);
            // When isUpdateData returns true, the handler stops here, before stopRequest, the
            // table update and the listener call.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                CountdownDao countdownDao = new CountdownDao();
                // The row is found with the uid and countdownId saved by the latest start call,
                // and its start time is set from the reply's update time in seconds; a missing row
                // is skipped silently.
                Countdown countdown = countdownDao.selCountdown(uid, countdownId);
                if (countdown != null) {
                    countdown.setIsPause(isPause);
                    countdown.setStartTime(event.getUpdateTimeSec());
                    countdownDao.updCountdown(countdown);
                }
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }

    public void startActivateCountdown(String uid, String familyId, String countdownId, int pauseType) {
        // The fields are written before sending because the reply handler reads them; calling
        // start again before a reply arrives changes which row gets updated.
        this.uid = uid;
        this.countdownId = countdownId;
        this.isPause = pauseType;
        CommandRequest commandRequest = RequestFactory.setCountdownPause(mContext, uid, familyId, countdownId,
                pauseType);
        doRequestAsync(mContext, this, commandRequest);
    }

}
