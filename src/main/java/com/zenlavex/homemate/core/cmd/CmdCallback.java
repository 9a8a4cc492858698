package com.zenlavex.homemate.core.cmd;

import org.json.JSONObject;

/**
 * Receives a command's cmd and serial, its result code and its JSON data.
 */
public interface CmdCallback {

    /**
     * @param cmd 命令
     * @param result 结果
     * @param serial 序号
     * @param data 数据
     */
    void onCmdCallback(int cmd, int result, long serial, JSONObject data);

}
