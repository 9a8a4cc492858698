/*
 * Sends a group of timers, plain or special, to the server and updates the local tables from the
 * reply. Both startAddTimingGroup overloads send asynchronously, and every reply, whichever
 * overload sent it, is matched on one command and the serial as an AddModifyTimingGroupEvent. On
 * success the handler updates the timing group, its timings and, when present, the special group,
 * then calls onAddTimingGroupResult with the serial and result. The failure event carries no data,
 * so nothing is written for it.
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
 * 添加/修改一组定时
 */
public abstract class AddTimingGroup extends BaseRequest {

    private static final String TAG = AddTimingGroup.class.getSimpleName();

    private Context mContext;

    public AddTimingGroup(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // Null group, timings and special group are passed here; the handler writes only on result
        // 0, so they are never stored.
        EventBus.getDefault().post(new AddModifyTimingGroupEvent(133, serial, errorCode, null, null, null));
    }

    public final void onEventMainThread(AddModifyTimingGroupEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_ADD_TIMEMODEL) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (event.getResult() == 0) {
                // 先插入数据库。
                new TimingGroupDao().updTimingGroup(event.getTimingGroup());
                new TimingDao().updateListData(event.getTimings());
                // The update runs only when the reply carries a special group.
                if (event.getSpecialTimingGroup() != null) {
                    new SpecialTimingGroupDao().updTimingGroup(event.getSpecialTimingGroup());
                }
            }
            // Reports only the serial and result; a caller that needs the stored data reads it
            // from the DAOs or from the listener's event.
            onAddTimingGroupResult(serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 向服务器发送普通定时
     *
     * @param timingGroup 定时
     * @param timings     定时详情列表
     */
    public void startAddTimingGroup(TimingGroup timingGroup, List<Timing> timings) {
        CommandRequest commandRequest = RequestFactory.addTimingGroup(mContext, timingGroup, timings);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 停止添加定时
     */
    public void stopAddTimingGroup() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 向服务器发送特殊定时
     *
     * @param specialTimingGroup 特殊定时
     * @param timings            定时详情
     */
    public void startAddTimingGroup(SpecialTimingGroup specialTimingGroup, List<Timing> timings) {
        CommandRequest commandRequest = RequestFactory.addSpecialTimingGroup(mContext, specialTimingGroup, timings);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 添加 更新 删除定时结果
     *
     * @param serial 流水号
     * @param result 返回结果
     */
    public abstract void onAddTimingGroupResult(long serial, int result);
}
