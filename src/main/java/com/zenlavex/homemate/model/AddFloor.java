/*
 * Adds a floor to a family on the server and inserts the returned floor into the local floor table
 * under that family. startAddFloor saves the family id, builds the request and sends it; the reply
 * comes back as an AddFloorEvent on the main thread. It is checked against Cmd.VIHOME_CMD_AF and
 * then stored, reported to onAddFloorResult and passed to the optional listener. Failures are
 * posted as the same event type with a null floor and a fixed cmd of 7.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddFloorEvent;

import de.greenrobot.event.EventBus;

public abstract class AddFloor extends BaseRequest {

    private static final String TAG = AddFloor.class.getSimpleName();
    private Context mContext;
    /**
     * Saved by startAddFloor because the reply's floor is stored under this family.
     */
    private String selectFamilyId;

    public AddFloor(Context context) {
        mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        EventBus.getDefault().post(new AddFloorEvent(7, reSerial, errorCode, null));
    }

    public final void onEventMainThread(AddFloorEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_AF) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                // When isUpdateData returns true, nothing is stored and no callback runs.
                return;
            }
            stopRequest(reSerial);
            Floor floor = event.getFloor();
            // Whether the floor is stored depends only on the reply carrying a floor, not on the
            // result code; posted failures carry none.
            if (floor != null) {
                //增加楼层
                FloorDao.getInstance().insFloor(selectFamilyId,floor);
            }
            // The callback gets the floor, which may be null, together with the result code.
            onAddFloorResult(event.getFloor(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" +
                    mSerials);
        }
    }

    /**
     * 添加楼层
     *
     * @param uid
     * @param floorName
     */
    public void startAddFloor(String uid, String floorName, String familyId) {
        this.selectFamilyId=familyId;
        // The add request is built by addFloor, with familyId passed before uid.
        CommandRequest commandRequest = RequestFactory.addFloor(mContext, familyId, uid, floorName);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * Stops the request and then unregisters, so a late reply is not processed.
     */
    public void stopAddFloor() {
        stopRequest();
        unregisterEvent(this);
    }

    public abstract void onAddFloorResult(Floor floor, int result);
}
