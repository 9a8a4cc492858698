/*
 * Queries the lock's network join status. On success with nwkStatus 20 or 19, it waits for the cmd
 * 163 set-ssid report. The paired value read from the query reply is kept in a field and handed
 * out again with the later report. Each new query first calls stopProcessResult, which drops
 * earlier pending results and any report wait. As a result, one query yields at most one report
 * callback.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.listener.OnSetSsidReportListener;
import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleQueryJoinStatusResponse;
import com.zenlavex.homemate.bo.lock.response.SetSsidReport;

import de.greenrobot.event.EventBus;

/**
 * 调用{@link BleCommandBuilder#buildQueryJoinStatusCommand()}
 * 收到门锁回复后再去监听上报
 * 该请求，只会回调一次
 */
public class JoinStatusRequest extends ReportWaitRequest<BleQueryJoinStatusResponse> implements OnSetSsidReportListener {

    private JoinStatusListener listener;
    /**
     * Left unchanged when a reply has no response, so a value from an earlier query can carry
     * over.
     */
    private int paired = 0;

    public void setListener(JoinStatusListener listener) {
        this.listener = listener;
    }

    public void queryJoinStatus() {
        // The ReportWaitRequest override also unregisters the report listener and clears its
        // timeout.
        stopProcessResult();// 该请求，只会回调一次
        BleCommand command = BleCommandBuilder.buildQueryJoinStatusCommand();
        doRequestAsync(this, command);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int status) {
        // 通过EventBus上报异常
        BleEvent event = new BleEvent(serial, "");
        // Cmd 6 tags the event as a join-status failure.
        event.setCmd(6);
        event.setMac(uid);
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onMainThreadResult(int status, BleQueryJoinStatusResponse response) {
        // Stays 0 when the response is null, so no report wait starts in that case.
        int nwkStatus = 0;
        if (response != null) {
            nwkStatus = response.getNwkStatus();
            paired = response.getParied();
            // NwkStatus 23 forces paired to 0, whatever the lock reported.
            if(nwkStatus == 23){                
                paired = 0;
            }
        }
        // 成功且网络状态为20或19时监听上报
        if (listener != null) {
            // The wait starts only when a listener is set; for example, status 0 with nwkStatus 19
            // starts it and then reports (0, 19, paired).
            if (status == 0) {
                if (nwkStatus == 20
                        || nwkStatus == 19) {
                    startReportWait();
                }
            }
            listener.onQueryJoinStatus(status, nwkStatus, paired);
        }
    }

    /**
     * Receives either the lock's report or the ReportHandler timeout placeholder, a new
     * SetSsidReport with status 322. Unlike the firmware request, the cmd is not checked here.
     */
    @Override
    public void onPropertyReport(SetSsidReport report) {
        // Unregistering first means only the first report is delivered.
        stopReportWait();
        if (listener != null) {
            listener.onSetSsidReport(report.getStatus(), report.getUid(), paired, report.getVersionId());
        }
    }

    @Override
    protected OnPropertyReportListener getReportListener() {
        return this;
    }

    @Override
    protected int getReportCmd() {
        // ReportHandler also stamps this cmd on the timeout placeholder.
        return 163;
    }

    public interface JoinStatusListener {
        void onQueryJoinStatus(int status, int nwkStatus, int paired);
        void onSetSsidReport(int status, String uid, int paired, int versionId);
    }
}
