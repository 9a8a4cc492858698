/*
 * Holds one IrData value; the no-argument constructor leaves it null until setIrData or the other
 * constructor supplies it.
 */
package com.zenlavex.homemate.event;

import com.seldeno.app.data.IrData;

public class IrDataEvent {
    private IrData irData;

    public IrDataEvent() {
    }

    public IrData getIrData() {
        return irData;
    }

    public IrDataEvent(IrData irData) {
        this.irData = irData;
    }

    public void setIrData(IrData irData) {
        this.irData = irData;
    }
}
