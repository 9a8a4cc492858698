/*
 * Deletes a timing group by its id. startDeleteTimingGroup sends the request. onEventMainThread
 * handles a reply whose serial passes needProcess and whose command matches. When the result is 0,
 * it removes the group and the group's timers from local storage, then calls
 * onDeleteTimingGroupResult. Errors while sending are reposted as a DeleteActivateTimingGroupEvent
 * that carries no group id.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteActivateTimingGroupEvent;

import de.greenrobot.event.EventBus;

/**
 * @Description 删除定时任务组
 */
public abstract class DeleteTimingGroup extends BaseRequest {
    private Context mContext;

    private final static String TAG = DeleteTimingGroup.class.getSimpleName();

    public DeleteTimingGroup(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // The group id argument is null because an error carries no reply data.
        EventBus.getDefault().post(new DeleteActivateTimingGroupEvent(
                135, serial,errorCode,null));
    }

    public final void onEventMainThread(DeleteActivateTimingGroupEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_DELETE_TIMEMODEL) {
            unregisterEvent(this);
            stopRequest(serial);
            int result = event.getResult();
            // Only result 0 counts as success here. The group id is read from the reply event, not
            // kept from the request.
            if (result == 0) {
                //删除成功
                TimingGroupDao timingGroupDao = new TimingGroupDao();
                timingGroupDao.delTimingGroup(event.getTimingGroupId());
                TimingDao timingDao = new TimingDao();
                // Timers belonging to the group are removed as well, through TimingDao's group
                // delete.
                timingDao.delTimingGroup(event.getTimingGroupId());
            }
            onDeleteTimingGroupResult(serial, result);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除定时组结果回调
     *
     * @param serial 流水号
     */
    public abstract void onDeleteTimingGroupResult(long serial, int result);

    /**
     * 开始删除定时组
     */
    public void startDeleteTimingGroup(String timingGroupId) {
        CommandRequest request = RequestFactory.deleteTimingGroupById(mContext,timingGroupId);
        doRequestAsync(mContext,this,request);
    }

    /**
     * 停止删除定时组
     */
    public void stopDeleteTimingGroup() {
        stopRequest();
        // Unsubscribing means a reply arriving after the stop is not handled by this instance.
        unregisterEvent(this);
    }
}
