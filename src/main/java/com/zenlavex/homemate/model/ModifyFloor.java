/*
 * Renames a floor on the server and keeps the local floor table in step with the reply.
 * startModifyFloor records the gateway uid, floor id and new name, then sends the request.
 * onEventMainThread matches the reply by serial and command, renames the local floor on result 0
 * or deletes it on result 26, and then calls onModifyFloorResult and any listener.
 * onAsyncException sends failures through the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ModifyFloorEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改楼层
 */
public abstract class ModifyFloor extends BaseRequest {
    private static final String TAG = "ModifyFloor";
    private Context mContext;

    /**
     * 网关ID
     */
    private String uid;
    /**
     * 修改的楼层名称
     */
    private String modifyFloorName;
    /**
     * 楼层ID
     */
    private String floorId;

    public ModifyFloor(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String tag, long serial, int result) {
        // Posting a ModifyFloorEvent with a null payload lets a failed send end in
        // onModifyFloorResult like any server reply.
        EventBus.getDefault().post(new ModifyFloorEvent(9, serial, result, null));
    }

    /**
     * 修改楼层,处理服务器返回的结果
     *
     * @param event 返回的event
     */
    public final void onEventMainThread(ModifyFloorEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_MF) {
            unregisterEvent(this);
            // When isUpdateData returns true, handling ends before stopRequest, the local write
            // and the callbacks.
            if (isUpdateData(reSerial, event.getResult()))
                return;
            stopRequest(reSerial);
            if (event.getResult() == 0) {
                FloorDao floorDao = FloorDao.getInstance();
                // The name and id come from the fields set in startModifyFloor, not from the
                // event.
                floorDao.updateFloorNickName(modifyFloorName, floorId);
            } else if (event.getResult() == 26) {
                //楼层不存在，删除本地楼层
                FloorDao.getInstance().delFloorByFloorId(floorId);
            }
            // uid is only handed back to the callback; the request itself is built without it.
            onModifyFloorResult(uid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            MyLogger.kLog().w(event);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改楼层
     *
     * @param familyId 家庭组ID
     * @param uid      网关ID
     * @param floorId  要修改的楼层ID
     * @param nickname 楼层名称
     */
    public void startModifyFloor(final String familyId, final String uid, final String floorId, final String nickname) {
        this.uid = uid;
        this.modifyFloorName = nickname;
        this.floorId = floorId;
        CommandRequest request = RequestFactory.modifyFloor(mContext, familyId, floorId, nickname);
        doRequestAsync(mContext, this, request);
    }

    /**
     * Use this to abandon a rename: it stops the request first and then unregisters this instance
     * from event delivery.
     */
    public void stopModifyFloor() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 修改楼层结果
     *
     * @param uid    网关ID
     * @param serial 流水号
     * @param result 修改结果，0-成功，其它都是失败。
     */
    public abstract void onModifyFloorResult(String uid, long serial, int result);
}
