/*
 * Sends an IR key-learning request and turns the reply into a local save plus a callback.
 * startAddIrKey records the uid, builds the command through RequestFactory and sends it
 * asynchronously. The reply arrives on the main thread as an AddIrKeyEvent, and a send failure is
 * reposted as an AddIrKeyEvent too. On success the returned DeviceIr and KKIr records are inserted
 * when present, then onAddIrKeyResult and any eventDataListener are called.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddIrKeyEvent;

import de.greenrobot.event.EventBus;

/**
 * 按键的学习（增加按键）/绑定小k的键值以及按键事件 -- (for ir)
 */
public abstract class AddIrKey extends BaseRequest {
    private static final String TAG = "AddIrKey";
    private Context mContext;
    /**
     * Set by startAddIrKey and handed back in onAddIrKeyResult, so the callback reports the uid of
     * the latest request rather than one carried by the event.
     */
    private String uid;

    public AddIrKey(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // 超时转换为对应的错误码
        if (errorCode == 10322) {
            errorCode = 10299;
        }
        // Null device and KK records mean the handler's success branch has nothing to store for
        // this failure event.
        EventBus.getDefault().post(new AddIrKeyEvent(63, serial, errorCode, null, null));
    }

    public final void onEventMainThread(AddIrKeyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_AIK) {
            // Unsubscribes before the isUpdateData check, so an early return still leaves this
            // object unregistered.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                DeviceIr deviceIr = event.getDeviceIr();
                KKIr kkIr = event.getKkIr();
                if (deviceIr != null) {
                    DeviceIrDao.getInstance().insertData(deviceIr);
                }
                if (kkIr != null) {
                    KKIrDao.getInstance().insertData(kkIr);
                }
            }
            // The callback runs for every result, failure codes included; only result 0 writes to
            // the database.
            onAddIrKeyResult(uid, serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 开始添加Ir按键
     */
    public void startAddIrKey(String uid, String uKey, String irId, String keyName
        , int keyCode, String keyValue, int Flag, int source) {
        this.uid = uid;
        CommandRequest request = RequestFactory.addIrKeys(mContext, uid, uKey, irId, keyName, keyCode, keyValue, Flag, source);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 添加irKey结果
     *
     * @param uid    用户id
     * @param serial 流水号
     * @param result 返回结果
     */
    public abstract void onAddIrKeyResult(String uid, long serial, int result);
}
