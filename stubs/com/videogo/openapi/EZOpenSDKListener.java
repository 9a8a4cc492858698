// Stand-in for EZOpenSDK (com.videogo, not served by any registry): its listeners.
package com.videogo.openapi;

/**
 * SDK 回调。
 */
public class EZOpenSDKListener {

    /**
     * 本地录像的结果：录好的文件路径，或出错原因。
     */
    public interface EZStreamDownloadCallback {

        void onSuccess(String filePath);

        void onError(EZStreamDownloadError error);
    }

    public enum EZStreamDownloadError {
        ERROR_EZSTREAM_DOWNLOAD_STOP
    }

    /**
     * 直播的原始码流。
     */
    public interface OriginDataCallback {

        void onData(int dataType, byte[] data, int dataLen);
    }
}
