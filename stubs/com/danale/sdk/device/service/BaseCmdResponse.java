// Stand-in for the Danale camera SDK (not served by any registry): answer of a device command.
package com.danale.sdk.device.service;

/**
 * 设备命令的应答
 */
public class BaseCmdResponse {
    private final int ch_no;

    public BaseCmdResponse(int ch_no) {
        this.ch_no = ch_no;
    }
}
