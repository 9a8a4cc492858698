/*
 * Device record carrying home and room ids, room name, serial number, validation code and access
 * token, with deviceType holding an RLDeviceType code.
 */
package com.jalnedex.smart.modules.device.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RLDevice implements Serializable {
    private String deviceId;//设备id
    private String deviceName;//设备名称
    private String status;//设备状态
    private String ohomeId;
    private String oroomId;
    private String roomName;
    private String deviceSn;
    private String deviceSerial;//序列号
    private String validateCode;//验证码
    private String deviceType;//设备类型 "1"：海康摄像头 "2":安吉尔净水
    private String accessToken; //access_token

    /**
     * Maps each device kind to the string code stored in deviceType, and getValue returns that
     * code; for example, AnJerPurify gives "2".
     */
    public enum RLDeviceType{
        HiVisionCamera("1"),//海康摄像头 "1"
        AnJerPurify("2");//安吉尔净水 "2"
        private String value ;
        RLDeviceType(String value){
            this.value = value;
        }
        public String getValue(){
            return this.value;
        }
    }

    /**海康摄像头设备的名称*/
    public final static String HiVisionCamera = "海康摄像头";

    /**安吉尔净水设备的名称*/
    public final static String AnJerPurify = "安吉尔净水器";

}
