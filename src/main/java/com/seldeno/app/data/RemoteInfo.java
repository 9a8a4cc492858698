package com.seldeno.app.data;

/**
 * 遥控器信息
 */
public class RemoteInfo {
}
