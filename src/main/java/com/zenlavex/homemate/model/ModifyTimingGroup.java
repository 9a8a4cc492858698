/*
 * Sends an updated timing group, either a plain TimingGroup or a SpecialTimingGroup, with its
 * timings, and on success stores the data returned by the server locally. The two
 * startModifyTimingGroup overloads build different requests but share one reply handler and one
 * result callback, so the subclass can tell them apart only by serial. Async failures are posted
 * as an AddModifyTimingGroupEvent that carries no group, timings or special group.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.SpecialTimingGroupDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddModifyTimingGroupEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 *  修改定时任务组
 */
public abstract class ModifyTimingGroup extends BaseRequest {
    private static final String TAG = ModifyTimingGroup.class.getSimpleName();
    private Context mContext;

    /**
     * 修改定时任务组
     * @param context
     */
    public ModifyTimingGroup(Context context) {
        this.mContext = context;
    }

    /**
     * 请求异常
     * @param uid 用户id
     * @param serial 序列号
     * @param result 结果
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // The three nulls mean that a failure event carries no group, timings or special group to
        // store.
        EventBus.getDefault().post(new AddModifyTimingGroupEvent(134, serial, result, null, null, null));
    }

    /**
     * 修改定时任务组返回事件
     * @param event
     */
    public final void onEventMainThread(AddModifyTimingGroupEvent event) {
        long serial = event.getSerial();
        // No isUpdateData check is made here, so each event that passes this filter unregisters,
        // stops the request and reaches the callback.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_MODIFY_TIMEMODEL) {
            unregisterEvent(this);
            stopRequest(serial);
            if (event.getResult() == 0) {
              // On success the group, the timings and, when present, the special group are taken
              // from the reply event, not from the values that were sent.
              new TimingGroupDao().insertData(event.getTimingGroup());
              new TimingDao().updateListData(event.getTimings());
                if (event.getSpecialTimingGroup() != null){
                    new SpecialTimingGroupDao().insertData(event.getSpecialTimingGroup());
                }
            }
            // The callback runs after the database writes, and it also runs for nonzero results,
            // where nothing is stored.
            onModifyTimingGroupResult(serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 修改定时任务
     * @param timingGroup 定时任务组
     * @param mTimings 定时任务
     */
    public void startModifyTimingGroup(TimingGroup timingGroup,List<Timing> mTimings) {
       CommandRequest commandRequest = RequestFactory.updateTimingGroup(mContext,timingGroup,mTimings);
        doRequestAsync(mContext,this,commandRequest);
    }

    /**
     * 停止修改定时任务
     */
    public void stopModifyTimingGroup() {
        // Abandons a pending modification: it stops the request and unregisters this handler,
        // whichever overload started it.
        stopRequest();
        this.unregisterEvent(this);
    }

    /**
     * 修改定时任务结果
     * @param serial
     * @param result
     */
    public abstract void onModifyTimingGroupResult(long serial, int result);

    /**
     * 开始修改特殊类型的定时任务
     * @param specialTimingGroup
     * @param mTimings
     */
    public void startModifyTimingGroup(SpecialTimingGroup specialTimingGroup,List<Timing> mTimings){
        // Uses the same handler path as the plain overload; only the request builder differs.
        CommandRequest commandRequest = RequestFactory.updateSpecialTimingGroup(mContext,specialTimingGroup,mTimings);
        doRequestAsync(mContext,this,commandRequest);
    }
}
