/*
 * Queue item of type READRSSI; subclasses override onSuccess to get the value.
 */
package com.mt.sdk.ble.model;

/**
 * 读当前连接的信号强度
 */
public class ReadRssiAction extends BLEBaseAction {

    public ReadRssiAction(Option option) {
        super(ActionType.READRSSI, option);
    }

    public void onSuccess(int rssi) {
    }
}
