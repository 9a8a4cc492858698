/*
 * Pauses or activates timing groups for a family, either all of them or only those of one timing
 * type, and records the pause flag on the group named in the reply. Both start overloads save the
 * requested flag in isPause and send the request asynchronously. The reply arrives as a
 * DeleteActivateTimingGroupEvent on the main thread, is checked against
 * Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL, and then goes to the local update, the abstract callback and
 * the listener. Failures are posted as that same event type with no group id.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteActivateTimingGroupEvent;

import de.greenrobot.event.EventBus;

public abstract class ActivateTimingGroup extends BaseRequest {

    private static final String TAG = "ActivateTimingGroup";
    private Context mContext;
    /**
     * The last requested pause flag (1 pauses, 0 activates), written onto the group row after a
     * successful reply.
     */
    private int isPause;

    public ActivateTimingGroup(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String result, long reSerial, int errorCode) {
        // Failures use a fixed cmd of 136 and a null timing group id, so the callback receives a
        // null id in that case.
        EventBus.getDefault().post(new DeleteActivateTimingGroupEvent(136, reSerial, errorCode,
                null));
    }

    public final void onEventMainThread(DeleteActivateTimingGroupEvent event) {
        long reSerial = event.getSerial();
        int cmd = event.getCmd();
        if (needProcess(reSerial) && cmd == Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL) {
            unregisterEvent(this);
            // Unlike the other handlers in these files, this one has no isUpdateData check, so
            // every matching reply stops the request and runs the callbacks.
            stopRequest(reSerial);
            int error = event.getResult();
            if (error == 0) {
                TimingGroupDao timingGroupDao = new TimingGroupDao();
                // The group is found by the id in the reply; when it is missing or null, no row is
                // updated, but the result callback still runs.
                TimingGroup timingGroup = timingGroupDao.selTimingGroup(event.getTimingGroupId());
                if (timingGroup != null) {
                    timingGroup.setIsPause(isPause);
                    timingGroupDao.updTimingGroup(timingGroup);
                }
            }
            onActivateTimingGroupResult(reSerial, event.getResult(), event.getTimingGroupId());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * Sends the pause request with only a family and a pause type; isPause keeps that type for the
     * reply handler.
     */
    public void startActivateTimingGroup(String familyId, int type) {
        CommandRequest commandRequest = RequestFactory.pauseTimingGroup(mContext, familyId, type);
        isPause = type;
        doRequestAsync(mContext, this, commandRequest);
    }


    /**
     * Stops the request first and then unregisters, so no later reply for it reaches this handler.
     */
    public void stopActivateTimingGroup() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 按定时类型激活/暂停定时组
     *
     * @param pauseType  1：暂停，0：激活
     * @param timingType
     */
    public void startActivateTimingGroup(String familyId, int pauseType, int timingType) {
        // Works like the two-argument overload, but passes a timing type to the factory as well;
        // isPause is set before sending, so the reply handler always sees the current value.
        CommandRequest commandRequest = RequestFactory.pauseTimingGroupType(mContext, familyId, pauseType, timingType);
        isPause = pauseType;
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 激活或暂停定时组返回结果
     *
     * @param result
     */
    public abstract void onActivateTimingGroupResult(long reSerial, int result, String timingGroupId);
}
