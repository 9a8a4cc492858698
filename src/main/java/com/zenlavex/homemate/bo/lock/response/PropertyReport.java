/*
 * Device-initiated report carrying an int command and an int status on top of the inherited user
 * id and timestamp.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 蓝牙设备的属性主动上报，cmd为上报的命令，status为上报的状态
 */
public class PropertyReport extends BaseBleResponse {
    int cmd;
    int status;

    public int getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
