package com.zenlavex.homemate.model.login;

/**
 * LoginServer 的各阶段回调：服务器登录成功、登录失败，以及读取服务器数据的结果。
 */
public interface OnLoginServerListener {

    /**
     * 登录服务器成功
     *
     * @param userId 用户id
     */
    void onLoginServerSuccess(String userId);

    /**
     * 登录服务器失败
     *
     * @param result 错误码
     */
    void onLoginServerFail(int result);

    /**
     * 读取服务器数据结束
     *
     * @param result 0 成功，其他为错误码
     */
    void onLoadServerResult(int result);
}
