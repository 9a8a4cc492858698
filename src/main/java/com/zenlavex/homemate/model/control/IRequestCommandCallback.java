package com.zenlavex.homemate.model.control;

import com.zenlavex.homemate.bo.CommandRequest;

/**
 * 控制命令的最终结果回调：BaseControlDevice 收到控制结果后，连同当时发送的命令一起回调。
 */
public interface IRequestCommandCallback {

    /**
     * @param result         最终结果，0为成功
     * @param commandRequest 发送的命令
     */
    void onRequestCommand(int result, CommandRequest commandRequest);
}
