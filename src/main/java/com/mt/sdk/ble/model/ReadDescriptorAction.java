/*
 * Queue item of type READDESCRIPTOR carrying the descriptor to read.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * 读一个描述符，读到的值在 descriptor.getValue() 中
 */
public class ReadDescriptorAction extends BLEBaseAction {

    private final BluetoothGattDescriptor descriptor;

    public ReadDescriptorAction(BluetoothGattDescriptor descriptor, Option option) {
        super(ActionType.READDESCRIPTOR, option);
        this.descriptor = descriptor;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Empty hook with no arguments; the subclass reads the value from the descriptor it holds.
     */
    public void onSuccess() {
    }
}
