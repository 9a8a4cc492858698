package com.jalnedex.smart.modules.device.model;

/**
 * These are plain int constants, so nothing limits which values are passed. They are compared as
 * ints and the numbering has gaps.
 */
public interface FirmwareType {
    int HubApplication = 0;// Hub Application
    int ZigBeeCoordinator = 1;// ZigBee Coordinator
    int HubSystem = 2;// Hub System
    int kepler = 3;
    int Wifi = 4;
    int MiniHubApplication = 5;// Mini Hub Application
    int MiniHubSystem = 6;// Mini Hub System
    int Mcu = 7;// MCU
    int Ember = 8;
    int ZigBee = 11;// ZigBee model
    int HubRemoteDebug = 10;// Hub remote debugging
    int HubExitDebug = 11;// Hub exit debugging

    int T1STM32 = 12;// T1 STM32
    int T1Ble = 13;// T1 Ble
    int T1ZigBee = 14;// T1 ZigBee
}
