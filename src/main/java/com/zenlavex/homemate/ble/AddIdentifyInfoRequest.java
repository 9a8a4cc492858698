/*
 * Sends an add-identity-information command to the lock through the BleRequest pipeline and
 * returns the reply on the main thread. request and submitRequest both go through sendRequest,
 * which builds the command frame with BleCommandBuilder and calls doRequestAsync. The reply is
 * parsed into BleAddIdentifyInfoResponse and unpacked by onMainThreadResult for the single
 * listener set by setListener. Failures are reposted on EventBus as BleEvents tagged with a fixed
 * cmd value.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleAddIdentifyInfoResponse;

import de.greenrobot.event.EventBus;

/**
 * Description :添加身份信息到门锁，统一为AddIdentifyInfo作命名
 */
public class AddIdentifyInfoRequest extends BleRequest<BleAddIdentifyInfoResponse> {

    private AddIdentifyInfoListener listener;

    public AddIdentifyInfoRequest() {
    }

    /**
     * 添加某种information到门锁，昵称为空
     *
     * @param type             身份信息类型
     * @param identifyInfo     身份信息
     */
    public void request(int type, String identifyInfo) {
        sendRequest(type, identifyInfo, "");
    }


    /**
     * 添加某种information到门锁
     * @param type   身份信息类型
     * @param identifyInfo 身份信息
     * @param nickName 给identifyInfo取的昵称
     */
    public void submitRequest(int type, String identifyInfo, String nickName) {
        sendRequest(type, identifyInfo, nickName);
    }


    /**
     * Unlike the base version, which uses the field cmd (still -1 until a command has been
     * dispatched), the failure event here always carries cmd 10.
     */
    @Override
    protected final void onAsyncException(String mac, long serial, int errorStatus) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(10);
        event.setMac(mac);
        event.setStatus(errorStatus);
        EventBus.getDefault().post(event);
    }

    public void sendRequest(int type, String identifyInfo, String nickName) {
        doRequestAsync(this, BleCommandBuilder.buildAddIdentifyInfo(type, identifyInfo, nickName));
    }

    public void setListener(AddIdentifyInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMainThreadResult(int status, BleAddIdentifyInfoResponse response) {
        // Both values stay 0 when the response is null, which happens when the payload was empty
        // or failed to parse. A null listener drops the result.
        int valid_nbr = 0;
        long timestamp = 0;
        if (response != null) {
            valid_nbr = response.getValid_nbr();
            timestamp = response.getTimestamp();
        }
        if (listener != null) {
            listener.onAddIdentifyInfo(status, valid_nbr, timestamp);
        }
    }

    public interface AddIdentifyInfoListener {
        void onAddIdentifyInfo(int status, int valid_nbr, long timestamp);
    }

}
