/*
 * Sends a brightness step for one device and passes the reply to onBrightnessControlResult.
 * startBrightnessControl builds and sends the request, and the reply or a posted failure event
 * arrives as a BrightnessControlEvent matched by serial and command.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BrightnessControlEvent;

import de.greenrobot.event.EventBus;

/**
 * 调节亮度
 */
public abstract class BrightnessControl extends BaseRequest {

    private static final String TAG = BrightnessControl.class.getSimpleName();

    private Context mContext;

    /**
     * @param context 上下文
     */
    public BrightnessControl(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new BrightnessControlEvent(150, serial, uid, errorCode));
    }

    /**
     * 调节亮度事件
     *
     * @param event 事件
     */
    public void onEventMainThread(BrightnessControlEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL) {
            onBrightnessControlResult(event.getResult(), event.getUid(), event);
            stopRequest(serial);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void startBrightnessControl(String uid, String deviceId, String uKey, int step, int flag) {

        CommandRequest request = RequestFactory.setBrightness(mContext, uid, deviceId, uKey, step, flag);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 调节亮度结果的回调接口
     *
     * @param result 返回结果
     * @param uid    事件的uid
     * @param event  BrightnessControlEvent
     */
    public abstract void onBrightnessControlResult(int result, String uid, BrightnessControlEvent event);

    /**
     * 取消调节亮度的请求
     */
    public void stopBrightnessControl() {
        // Unsubscribes before stopping, the reverse of the order the other stop methods here use.
        unregisterEvent(this);
        stopRequest();
    }
}
