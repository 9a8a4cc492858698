/*
 * Queue item of type WRITEDESCRIPTOR carrying the descriptor to write.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * 写一个描述符，要写的值需先 setValue 到 descriptor 上
 */
public class WriteDescriptorAction extends BLEBaseAction {

    private final BluetoothGattDescriptor descriptor;

    public WriteDescriptorAction(BluetoothGattDescriptor descriptor, Option option) {
        super(ActionType.WRITEDESCRIPTOR, option);
        this.descriptor = descriptor;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Empty hook for a subclass to learn that the write finished.
     */
    public void onSuccess() {
    }
}
