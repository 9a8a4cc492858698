/*
 * Creates a countdown on the server and, on success, inserts the countdown returned in the reply
 * into the local table. Two entry points exist: one unpacks a Countdown object, the other takes
 * every field directly; both end in RequestFactory.addCountdown followed by an async send. The
 * reply is handled on the main thread as an AddCountdownEvent. It passes the uid, serial, result
 * and new countdown id to the subclass, and then to the optional listener. Failures are posted as
 * the same event type with no countdown.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddCountdownEvent;

import de.greenrobot.event.EventBus;

/**
 * 添加倒计时
 */
public abstract class AddCountdown extends BaseRequest {
    private static final String TAG = AddCountdown.class.getSimpleName();
    private Context mContext;
    private String uid;

    public AddCountdown(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // An error code of 10322 is swapped for 10355 before posting the failure event.
        if (errorCode == 10322) {
            errorCode = 10355;
        }
        EventBus.getDefault().post(new AddCountdownEvent(109, reSerial, errorCode, null));
    }

    public final void onEventMainThread(AddCountdownEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_ACD) {
            unregisterEvent(this);
            // When isUpdateData returns true, no insert happens and neither callback runs.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                Countdown countdown = event.getCountdown();
                CountdownDao countdownDao = new CountdownDao();
                // The countdown taken from the reply is inserted as it is; the insert depends on
                // the result code alone, not on a null check.
                countdownDao.insertData(countdown);
            }
            // The countdown id falls back to an empty string when the reply has no countdown, for
            // example on posted failures, so the callback never gets null here.
            onAddCountdownResult(uid, reSerial, event.getResult(), event.getCountdown() == null ? "" : event
                    .getCountdown().getCountdownId());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }

    /**
     * A null countdown is ignored silently: no request is sent and no callback will run. Otherwise
     * each field is passed on in the order the full overload expects, with the countdown's name
     * going in as the countdown argument.
     */
    public void startAddCountdown(String familyId, Countdown countdown) {
        if (countdown != null) {
            startAddCountdown(countdown.getUid(), familyId, countdown.getDeviceId(), countdown.getOrder(),
                    countdown.getValue1(), countdown.getValue2(), countdown.getValue3(), countdown.getValue4(),
                    countdown.getTime(), countdown.getName(), countdown.getFreq(), countdown.getPluseNum(),
                    countdown.getPluseData(), countdown.getThemeId());
        }
    }

    /**
     * Unregisters first and then stops the request, so an in-flight reply is dropped.
     */
    public void stopCountDownRequest() {
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * Add countdown params
     *
     * @param uid
     * @param familyId familyId
     * @param deviceId device id
     * @param order    order
     * @param value1   value1
     * @param value2
     * @param value3
     * @param value4
     * @param time     倒计时时间
     * @param countdown name
     * @param freq     频率
     * @param pulseNum 脉冲数
     * @param pulseData 脉冲数据
     * @param themeId theme id
     */
    public void startAddCountdown(String uid, String familyId, String deviceId, String order, int value1,
                                  int value2, int value3, int value4, int time, String countdown, int freq, int pulseNum, String pulseData, String themeId) {
        // The uid is saved so the result callback can report it; the uid inside the reply is not
        // used.
        this.uid = uid;
        CommandRequest commandRequest = RequestFactory.addCountdown(mContext, uid, familyId, deviceId, order, value1,
                value2, value3, value4,
                time, countdown, freq, pulseNum, pulseData, themeId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public abstract void onAddCountdownResult(String uid, long reSerial, int result, String countdownId);
}
