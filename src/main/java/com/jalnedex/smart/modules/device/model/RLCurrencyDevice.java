/*
 * Generic device wrapper pairing id, type code, status and name with a payload whose type T
 * depends on the device kind.
 */
package com.jalnedex.smart.modules.device.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RLCurrencyDevice<T> implements Serializable {
    private String deviceId;//设备id
    private String deviceType;//设备类型 "1"：海康摄像头 "2":安吉尔净水
    private String status;//设备状态
    private String deviceName;//设备名称
    private T jsonresult;
}
