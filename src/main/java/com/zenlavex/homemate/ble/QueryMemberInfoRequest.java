/*
 * Asks the lock for the member information stored at a given position. The status and the raw
 * response go to the listener. Async failures are posted on the EventBus as a BleEvent tagged cmd
 * 7.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleQueryMemberInfoResponse;

import de.greenrobot.event.EventBus;

public class QueryMemberInfoRequest extends BleRequest<BleQueryMemberInfoResponse> {

    private MemberInfoListener listener;

    public static final int INVALID_VALUE = -1;

    /**
     * The position is passed to the command builder without any range check.
     */
    public void queryMemberInfo(int position) {
        BleCommand command = BleCommandBuilder.buildQueryMemberInfoCommand(position);
        doRequestAsync(this, command);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int status) {
        // 通过EventBus上报异常
        BleEvent event = new BleEvent(serial, "");
        // Cmd 7 tags the event as a member-info query failure.
        event.setCmd(7);
        event.setMac(uid);
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onMainThreadResult(int status, BleQueryMemberInfoResponse response) {
        if (listener != null) {
            listener.onMemberInfo(status, response);
        }
    }

    public void setListener(MemberInfoListener listener) {
        this.listener = listener;
    }

    public interface MemberInfoListener {
        void onMemberInfo(int status, BleQueryMemberInfoResponse response);
    }
}
