package com.zenlavex.homemate.model.login;

/**
 * 登录结果回调。Login 在整个登录流程（登录服务器、读取服务器数据）结束后通知，0 表示成功，其他值为错误码。
 */
public interface OnLoginListener {

    /**
     * @param result 0 成功，其他为错误码
     */
    void onLoginFinish(int result);
}
