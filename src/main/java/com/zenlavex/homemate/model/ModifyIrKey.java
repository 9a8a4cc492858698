/*
 * Renames infrared control keys on the server, either one key with its one-key-control id or a
 * batch of keys, and updates local records after the server accepts. Each start method records
 * what it sent and calls doRequestAsync. onEventMainThread handles the matching VIHOME_CMD_MIK
 * reply, takes the batch path when deviceIrList is non-empty and the single-key path otherwise,
 * and then calls onModifyIrKeyResult and the listener. onAsyncException turns failures into the
 * same event.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifyIrKeyEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改红外一键控制按钮名称
 */
public abstract class ModifyIrKey extends BaseRequest {
    private Context mContext;
    private String mUid;
    private String mDeviceIrId;
    private String mKkIrId;
    private String mKeyName;
    /**
     * Non-null only after the batch overload; the single-key overload resets it to null so the
     * handler takes the single-key path.
     */
    private List<DeviceIr> deviceIrList;

    public ModifyIrKey(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String tag, long serial, int result) {
        EventBus.getDefault().post(new ModifyIrKeyEvent(64,
                serial, result));
    }

    /**
     * 修改红外按钮，处理服务器返回的结果
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyIrKeyEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && (event.getCmd() == Cmd.VIHOME_CMD_MIK)) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult()))
                return;
            stopRequest(reSerial);
            if (event.getResult() == 0) {
                // An empty or null list falls through to the single-key fields, which the batch
                // overload leaves as they were.
                if (!CollectionUtils.isEmpty(deviceIrList)) {
                    for (DeviceIr deviceIr : deviceIrList) {
                        // Each listed key is looked up by its id, and keys absent locally are
                        // skipped; only the key name is copied from the list onto the stored
                        // record before insertData writes it back.
                        DeviceIr deviceIr1 = DeviceIrDao.getInstance().selDeviceIrByUidAndDeviceIrId(deviceIr.getDeviceIrId());
                        if (deviceIr1 == null)
                            continue;
                        deviceIr1.setKeyName(deviceIr.getKeyName());
                        DeviceIrDao.getInstance().insertData(deviceIr1); // 更新本地数据
                    }
                } else {
                    // Either id may be null, and each non-null one gets its own update with the
                    // same name, so one reply can rename both a stored key and a one-key-control
                    // entry.
                    if (mDeviceIrId != null) {
                        DeviceIr deviceIr = DeviceIrDao.getInstance().selDeviceIrByUidAndDeviceIrId(mDeviceIrId);
                        if (deviceIr != null) {
                            deviceIr.setKeyName(mKeyName);
                            DeviceIrDao.getInstance().insertData(deviceIr); // 更新本地数据
                        }
                    }
                    if (mKkIrId != null) {
                        KKIrDao.getInstance().updateKKIrName(mKkIrId, mKeyName);
                    }
                }
            }
            onModifyIrKeyResult(mUid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改红外按钮
     *
     * @param familyId    家庭组ID
     * @param uid         网关uid
     * @param deviceIrId  红外控制按钮的ID
     * @param kkirId      一键控制ID
     * @param keyName     按键名称
     */
    public void startModifyIrKey(String familyId, String uid, String deviceIrId, String kkirId, String keyName) {
        mUid = uid;
        mKeyName = keyName;
        mDeviceIrId = deviceIrId;
        mKkIrId = kkirId;
        // Clearing the list makes the handler use mDeviceIrId, mKkIrId and mKeyName even if this
        // instance earlier ran a batch.
        deviceIrList = null;
        CommandRequest request = RequestFactory.addKkIrDevice(mContext, uid, familyId, deviceIrId, kkirId, keyName);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 批量修改红外按钮
     *
     * @param familyId     家庭组ID
     * @param uid          网关uid
     * @param deviceIrList 要修改的红外按钮列表
     */
    public void startModifyIrKey(String familyId, String uid, List<DeviceIr> deviceIrList) {
        mUid = uid;
        this.deviceIrList = deviceIrList;
        // The list is kept by reference, so the handler applies whatever key names it holds when
        // the reply arrives.
        CommandRequest request = RequestFactory.updateIrKeys(mContext, uid, familyId, deviceIrList);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 修改红外一键控制按钮名称结果
     *
     * @param uid    网关ID
     * @param reSerial 流水号
     * @param result 修改结果，0-成功，其它都是失败。
     */
    public abstract void onModifyIrKeyResult(String uid, long reSerial, int result);
}
