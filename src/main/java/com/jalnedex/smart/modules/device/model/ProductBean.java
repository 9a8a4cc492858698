/*
 * Serializable product description holding icons, a parent code, the device type, a card type
 * string and a list of commands, each with an order, an int value and a display name. Lombok's
 * @Data generates the accessors.
 */
package com.jalnedex.smart.modules.device.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductBean implements Serializable {

    private String icon;
    private String offlineIcon;
    private String parentCode;
    private String ivDevice;
    private int deviceType;
    private List<Command> command;
    private String deviceCardType;

    public enum DeviceCardType {

        Control,
        Sensor,
        WirelessSensor,
        Curtain,
        EnvironmentSensor,
        Other;

        @Override
        public String toString() {
            // Returns the constant's declared name, which is the exact text MultiDeviceItem
            // compares deviceCardType against.
            return super.toString();
        }


    }

    @Data
    public static class Command implements Serializable {

        private String order;
        private int value;
        private String orderName;


    }
}
