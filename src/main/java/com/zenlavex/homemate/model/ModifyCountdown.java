/*
 * Sends a modify-countdown command for one countdown and applies the server's answer locally. A
 * caller subclasses it, calls startModifyCountdown, and gets the outcome through
 * onModifyCountdownResult and, if set, the inherited eventDataListener. The start methods keep the
 * request values in fields and pass a CommandRequest from RequestFactory to doRequestAsync. The
 * reply comes back as a ModifyCountdownEvent on onEventMainThread, which on result 0 stores the
 * countdown that the event carries. Failures reported through onAsyncException become the same
 * event type, so both paths share one handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifyCountdownEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改倒计时
 * <p>
 */
public abstract class ModifyCountdown extends BaseRequest {

    private static final String TAG = "ModifyCountdown";

    /**
     * 网关ID
     */
    private String uid;

    /**
     * 倒计时ID
     */
    private String countdownId;

    /**
     * 倒计时名称
     */
    private String name;

    /**
     * 执行指令
     */
    private String order;

    private int value1;

    private int value2;

    private int value3;

    private int value4;

    /**
     * 执行时间
     */
    private int time;

    /**
     * 重复频率
     */
    private int freq;

    private int pluseNum;

    private String pluseData;

    private String themeId;

    private Context mContext;

    public ModifyCountdown(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String tag, long reSerial, int resultCode) {
        // 错误码10322转换为10356
        if (resultCode == 10322) {
            resultCode = 10356;
        }
        // The failure is posted as an event with no countdown, so it reaches onEventMainThread
        // like a server reply and ends in the same callback; subscribers see 10356 wherever the
        // request layer reported 10322.
        EventBus.getDefault().post(new ModifyCountdownEvent(110, reSerial, resultCode, null));
    }

    /**
     * 修改倒计时，处理服务器返回的结果
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyCountdownEvent event) {
        long reSerial = event.getSerial();
        // Events are handled only when needProcess accepts the serial and the command is
        // VIHOME_CMD_MCD; any other ModifyCountdownEvent is logged below and ignored.
        if (needProcess(reSerial) && (event.getCmd() == Cmd.VIHOME_CMD_MCD)) {
            unregisterEvent(this);
            // When isUpdateData returns true for this serial and result, the handler returns
            // before stopRequest, the local write and the callback, so the subclass hears nothing
            // for this event.
            if (isUpdateData(reSerial, event.getResult()))
                return;
            stopRequest(reSerial);
            if (event.getResult() == 0) {
                // On success the countdown is taken from the event, not rebuilt from the fields
                // set in startModifyCountdown, and insertData writes it into the local table.
                Countdown countdown = event.getCountdown();
                CountdownDao dao = new CountdownDao();
                dao.insertData(countdown);
            }
            // uid is the value stored by the last startModifyCountdown call on this instance.
            onModifyCountdownResult(uid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改倒计时
     *
     * @param userId    用户ID
     * @param countdown countdown对象
     */
    public void startModifyCountdown(String userId, final Countdown countdown) {
        // A null countdown sends no request, so no result callback follows.
        if (countdown != null) {
            startModifyCountdown(countdown.getUid(), userId, countdown.getCountdownId(), countdown.getOrder(),
                    countdown.getValue1(), countdown.getValue2(), countdown.getValue3(), countdown.getValue4(),
                    countdown.getTime(), countdown.getName(), countdown.getFreq(), countdown.getPluseNum(),
                    countdown.getPluseData(), countdown.getThemeId());
        }
    }

    /**
     * 停止修改倒计时
     */
    public void stopModifyRequest() {
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * 修改自定义倒计时
     *
     * @param uid         网关Id
     * @param familyId    家庭组ID
     * @param countdownId 倒计时ID
     * @param order       执行的指令
     * @param value1      控制值1
     * @param value2      控制值2
     * @param value3      控制值3
     * @param value4      控制值4
     * @param time        定时时间
     * @param name        倒计时名称
     * @param freq        重复频率
     */
    public void startModifyCountdown(String uid, String familyId,
                                     final String countdownId, final String order, final int value1, final int value2,
                                     final int value3, final int value4, final int time, final String name, final int freq,
                                     int pluseNum, final String pluseData, String themeId) {
        // These fields keep the request values for this instance; a second call before the reply
        // overwrites them.
        this.uid = uid;
        this.countdownId = countdownId;
        this.name = name;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.time = time;
        this.freq = freq;
        this.pluseNum = pluseNum;
        this.pluseData = pluseData;
        this.themeId = themeId;
        CommandRequest request = RequestFactory.modifyCountdown(mContext, uid, familyId,
                countdownId, order, value1, value2, value3, value4, time, name, freq, pluseNum, pluseData, themeId);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 修改倒计时结果
     *
     * @param result 0成功，其它为失败
     */
    public abstract void onModifyCountdownResult(String uid, long reSerial, int result);
}
