/*
 * Sends a delete-floor request, and on a matching reply removes the floor locally, refreshes the
 * floor view and reports through the abstract onDeleteFloorResult. startDeleteFloor must come
 * first, because it stores the floor id that the not-found branch relies on. cancel unregisters
 * and stops the request without any callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.DeleteFloorEvent;
import com.zenlavex.homemate.event.ViewEvent;

import de.greenrobot.event.EventBus;

/**
 * 删除楼层
 *
 * @see #startDeleteFloor(String, String)
 * @see #onDeleteFloorResult(long, int, String)
 */
public abstract class DeleteFloor extends BaseRequest {

    private static final String TAG = DeleteFloor.class.getSimpleName();
    /**
     * Read only when the server reports data-not-exist, in which case the reply's own floor id is
     * not used.
     */
    private String mFloorId;
    private Context mContext;

    public DeleteFloor(Context context) {
        mContext = context;
    }

    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Posts a null floorId; unless the result counts as data-not-exist, the callback then
        // receives an empty floorId.
        EventBus.getDefault().post(new DeleteFloorEvent(12, serial, result, null));
    }

    /**
     * 处理删除楼层的返回结果
     *
     * @param event
     * @see #startDeleteFloor(String, String)
     */
    public final void onEventMainThread(DeleteFloorEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DF) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) return;
            stopRequest(reSerial);
            int result = event.getResult();
            // Starts empty, so a failed delete reports floorId "" to the callback.
            String floorId = "";
            if (result == 0) {
                floorId = event.getFloorId();
                FloorDao.getInstance().delFloorByFloorId(floorId);
            } else if (ErrorCode.isDataNotExit(result)) {//数据不存在，则视为成功
                // After this rewrite, the second result check below also refreshes the floor view
                // for the not-found case.
                result = 0;
                floorId = mFloorId;
                FloorDao.getInstance().delFloorByFloorId(floorId);
            }
            if (result == 0) {
                ViewEvent.postViewEvent("floor");
            }
            // Called for every matched reply, with either 0 or the original error code.
            onDeleteFloorResult(reSerial, result, floorId);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除楼层
     *
     * @param userName
     * @param floorId
     */
    public void startDeleteFloor(String userName, String floorId) {
        mFloorId = floorId;
        CommandRequest commandRequest = RequestFactory.deleteFloor(mContext, userName, floorId);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 删除楼层的结果回调
     *
     * @param reSerial
     * @param result
     * @param floorId
     */
    public abstract void onDeleteFloorResult(long reSerial, int result, String floorId);

}
