// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the exception of the SDK's local work (files, pictures).
package com.videogo.exception;

/**
 * 本地处理（文件、图片）失败时抛出。
 */
public class InnerException extends BaseException {

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
