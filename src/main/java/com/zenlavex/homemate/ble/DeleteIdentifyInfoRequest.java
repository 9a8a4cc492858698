/*
 * Deletes one identity entry from the lock and, for fingerprints, waits for a later property
 * report that carries the final result. deleteIdentifyInfo stores the entry, stops any earlier
 * send and dispatches the command. The direct reply reaches onMainThreadResult, which starts the
 * report wait when the result is 0 and DoorUserBindHelper identifies the entry as a fingerprint.
 * The report then arrives through onPropertyReport, which reacts only to cmd 164 (the same value
 * getReportCmd gives the ReportWaitRequest base) and ends the wait. The listener therefore gets
 * onDeleteIdentifyInfo first and, for fingerprints, onPropertyReport afterwards.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleAddIdentifyInfoResponse;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;

import de.greenrobot.event.EventBus;

/**
 * Description :删除锁内保存的用户信息，统一为DeleteIdentifyInfo作命名
 */
public class DeleteIdentifyInfoRequest extends ReportWaitRequest<BleAddIdentifyInfoResponse> implements OnPropertyReportListener {

    private DeleteIdentifyInfoListener listener;
    private String identifyInfo;

    public DeleteIdentifyInfoRequest() {
    }

    /**
     * Description ：删除锁内保存的某种身份信息
     *
     * @param type         身份信息类型
     * @param identifyInfo 身份信息
     */
    public void deleteIdentifyInfo(int type, String identifyInfo) {
        // Kept so the later report callback can name the deleted entry; a second call overwrites
        // it, even before the first report arrives.
        this.identifyInfo = identifyInfo;
        // Cancels the previous send and EventBus registration first; doRequestAsync registers the
        // instance again.
        stopProcessResult();
        doRequestAsync(this, BleCommandBuilder.buildDeleteIdentifyInfo(type, identifyInfo));
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int failResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(11);
        event.setMac(uid);
        event.setStatus(failResult);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onPropertyReport(PropertyReport propertyReport) {
        // Null reports and reports with any other cmd are ignored, and the wait keeps running.
        if (propertyReport != null) {
            if (propertyReport.getCmd() == 164) {//删除指纹结果返回
                stopReportWait();
                long timestamp = propertyReport.getTimestamp();
                if (listener != null) {
                    listener.onPropertyReport(propertyReport.getStatus(), identifyInfo, timestamp);
                }
            }
        }
    }

    public void setListener(DeleteIdentifyInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int result, BleAddIdentifyInfoResponse response) {
        // With no listener the whole block is skipped, including the report wait. The timestamp is
        // 0 when no response was parsed.
        if (listener != null) {
            if (result == 0 && DoorUserBindHelper.isFinger(identifyInfo)) {
                //指纹且有效，要等待主动上报结果
                startReportWait();
            }
            long timestamp = 0;
            if (response != null) {
                timestamp = response.getTimestamp();
            }
            listener.onDeleteIdentifyInfo(result, timestamp);
        }
    }

    @Override
    protected OnPropertyReportListener getReportListener() {
        return this;
    }

    @Override
    protected int getReportCmd() {
        return 164;
    }

    /**
     * 删除结果分本地回复结果及指纹删除的主动上报结果
     */
    public interface DeleteIdentifyInfoListener {
        void onPropertyReport(int result, String identifyInfo, long timestamp);

        void onDeleteIdentifyInfo(int result, long timestamp);
    }

}
