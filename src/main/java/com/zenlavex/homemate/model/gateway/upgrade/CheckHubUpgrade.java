/*
 * Sends asynchronous hub-upgrade status queries, either for all hubs of a family or for one hub,
 * and turns the matching reply into a list of per-hub states for subclasses. Each query records
 * its command in checkUpgradeCmd. Replies and async failures both arrive as HubUpgradeEvent on the
 * main thread. Only events whose serial passes needProcess and whose command equals
 * checkUpgradeCmd are handled. A handled event unregisters this object, stops the request and
 * reaches onHubUpgradeStatus, which subclasses override; stopCheckUpgrade cancels both the
 * listener and pending requests.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询hub的升级状态
 */

public class CheckHubUpgrade extends BaseRequest {
    /**
     * Command of the latest query, or -1 until one is sent. Both query methods overwrite it, so
     * only events carrying the most recent query's command pass the check in onEventMainThread.
     */
    private int checkUpgradeCmd = -1;

    public CheckHubUpgrade(Context context) {
        mContext = context;
    }

    /**
     * 只查询家庭下hub的升级信息
     */
    public void checkFamilyHubUpgrade(String familyId) {
        MyLogger.kLog().d("familyId:" + familyId);
        CommandRequest commandRequest = RequestFactory.checkMultiHubsUpgradeStatus(mContext, familyId);
        // Recorded before sending so the reply handler can match this query's command.
        checkUpgradeCmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 获得hub的版本信息，判断是否有新版本或正在升级版本中
     */
    public void checkUpgrade(String uid) {
        CommandRequest commandRequest = RequestFactory.checkHubUpgrade(mContext, uid);
        checkUpgradeCmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Failures are posted as a HubUpgradeEvent with the error result and are tagged with
        // checkUpgradeCmd, so they pass the command check in onEventMainThread like a real reply.
        BaseEvent baseEvent = new HubUpgradeEvent(uid, serial, result, -1);
        baseEvent.setCmd(checkUpgradeCmd);
        EventBus.getDefault().post(baseEvent);
    }

    public final void onEventMainThread(HubUpgradeEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(event.getSerial()) && checkUpgradeCmd == event.getCmd()) {
            // The listener is dropped as soon as a matching event arrives, even when the
            // isUpdateData check below returns early.
            unregisterEvent(this);
            // When isUpdateData returns true, handling ends here and stopRequest and
            // onHubUpgradeStatus are skipped.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            MyLogger.kLog().d(event);
            // Starts empty, so the hook receives an empty list, never null, in two cases: a
            // non-zero result, or a reply with neither a state list nor a uid.
            List<HubUpgradeState> hubUpgradeStates = new ArrayList<>();
            if (event.getResult() == 0) {
                if (event.getHubUpgradeStates() != null && !event.getHubUpgradeStates().isEmpty()) {
                    hubUpgradeStates = event.getHubUpgradeStates();
                } else {
                    // A reply without a state list is treated as a single-hub answer, and one
                    // state is built from the event's uid and upgrade status.
                    String uid = event.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        HubUpgradeState hubUpgradeState = new HubUpgradeState();
                        hubUpgradeState.uid = uid;
                        hubUpgradeState.upgradeStatus = event.getUpgradeStatus();
                        hubUpgradeStates.add(hubUpgradeState);
                    }
                }

            }
            onHubUpgradeStatus(hubUpgradeStates, event.getResult());
        } else {
            MyLogger.commLog().e(event + ",checkUpgradeCmd:" + checkUpgradeCmd);
        }
    }

    /**
     * Hook for subclasses; the base version only logs. It is called once per handled event, with
     * result 0 meaning the list was filled from the reply.
     */
    protected void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStates, int result) {
        MyLogger.kLog().d("result:" + result + ",hubUpgradeStates:" + hubUpgradeStates);
    }

    public void stopCheckUpgrade() {
        unregisterEvent(this);
        stopRequest();
    }
}
