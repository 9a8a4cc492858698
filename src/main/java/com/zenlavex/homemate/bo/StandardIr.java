/*
 * Holds one infrared code: its id, the device id it belongs to, an order string and the raw code
 * bytes. The getter hands out a copy of the bytes, and toString prints them as a list of numbers.
 */
package com.zenlavex.homemate.bo;

import java.util.Arrays;

public class StandardIr extends BaseBo {

    private static final long serialVersionUID = 1271185730227336048L;

    public static final transient String STANDARD_IR_ID = "standardIrId";
    public static final transient String IR_DEVICE_ID = "irDeviceId";
    public static final transient String COMMAND = "command";
    public static final transient String IR = "ir";

    private String standardIrId;
    private String irDeviceId;
    private String order;
    private byte[] ir;

    public byte[] getIr() {
        // Returns a fresh copy on each call, so a caller that changes it does not alter this
        // object; a null array stays null.
        return ir != null ? ir.clone() : null;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public String getOrder() {
        return order;
    }

    public String getStandardIrId() {
        return standardIrId;
    }

    public void setIr(byte[] ir) {
        // A null argument is ignored, so once the bytes are set they cannot be cleared; the given
        // array itself is stored, so later changes the caller makes to it show through.
        if (ir != null) {
            this.ir = ir;
        }
    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setStandardIrId(String standardIrId) {
        this.standardIrId = standardIrId;
    }

    @Override
    public String toString() {
        return "StandardIr{" +
                "standardIrId=" + standardIrId +
                ", irDeviceId=" + irDeviceId +
                ", order='" + order + '\'' +
                ", ir=" + Arrays.toString(ir) +
                "} " + super.toString();
    }
}
