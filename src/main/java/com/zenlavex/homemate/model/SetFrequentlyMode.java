/*
 * Sends a changed frequently-used mode to the server and, on a successful reply, copies the sent
 * fields into the stored mode record. setFrequentlyMode keeps the mode and sends it with a
 * remote-only config. Async failures are posted as a SetFrequentlyModeEvent with an update time of
 * 0, so failures and replies share onEventMainThread. That handler accepts only a tracked serial
 * with the matching command, unregisters and notifies any EventDataListener.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SetFrequentlyModeEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

public class SetFrequentlyMode extends BaseRequest {

    public static final int MODE_DEFUALT = 0;// 默认模式
    public static final int MODE_GROUP = 1;// 组模式
    private static final String TAG = "SetFrequentlyMode";
    private FrequentlyModeDao frequentlyModeDao;
    /**
     * Mode from the latest setFrequentlyMode call; its fields are copied into the stored record
     * when the reply succeeds.
     */
    private FrequentlyMode mode;
    private int type;
    public SetFrequentlyMode() {
        frequentlyModeDao = new FrequentlyModeDao();
    }


    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The trailing 0L is the event's update time; it is only used when the result is 0.
        EventBus.getDefault().post(new SetFrequentlyModeEvent(uid, 104, serial, result, 0L));
    }

    /**
     * 处理设置常用模式结果。
     *
     * @param mobileEvent 设置常用模式结果事件。
     */
    public final void onEventMainThread(SetFrequentlyModeEvent mobileEvent) {
        long serial = mobileEvent.getSerial();
        if (needProcess(serial) && mobileEvent.getCmd() == Cmd.VIHOME_CMD_SFM) {
            // stopRequest is called without the serial, unlike the other request classes shown.
            stopRequest();
            //清除事件接收器，本次事件它只接收一次，后面的一次性事件由新的接收器来处理
            unregisterEvent(this);
            if (mobileEvent.getResult() == 0) {
                if (mode != null) {
                    // The stored record is looked up by the sent mode's id; if none exists
                    // locally, nothing is written.
                    FrequentlyMode modeL = frequentlyModeDao.getFrequentlyMode(mode.getFrequentlyModeId());
                    if (modeL != null) {
                        modeL.setName(mode.getName());
                        modeL.setCommand(mode.getCommand());
                        modeL.setValue1(mode.getValue1());
                        modeL.setValue2(mode.getValue2());
                        modeL.setValue3(mode.getValue3());
                        modeL.setValue4(mode.getValue4());
                        modeL.setPic(mode.getPic());
                        // The update time comes from the server's reply, not from the sent mode.
                        modeL.setUpdateTime(mobileEvent.getUpdateTime());

                        frequentlyModeDao.insertData(modeL);

                    }
                }
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(mobileEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void setFrequentlyMode(String uid, String modeId, FrequentlyMode mode, int type) {
        // A null mode is logged and no request is sent.
        if (mode == null) {
            MyLogger.hlog().e("param frequentlyMode is null");
            return;
        }
        this.type = type;
        this.mode = mode;
        CommandRequest request = RequestFactory.setFrequentlyMode(mContext, modeId, uid, this.mode, type);
        // Forces a remote-only config on whatever request the factory built.
        request.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        doRequestAsync(mContext, this, request);
    }

    public void onSetFrequentlyModeResult(String uid, long serial, int result) {
    }


}
