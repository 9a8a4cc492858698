package com.zenlavex.log.upload;

/**
 * 日志上传的监听
 */
public interface IFileUploadListener {

    /**
     * 获取七牛上传token失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onGetQiniuTokenFail(int errorCode, String msg);
}
