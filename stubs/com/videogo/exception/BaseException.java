// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the checked exception of the SDK calls.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

/**
 * SDK 调用失败时抛出，带错误码与错误信息。
 */
public class BaseException extends Exception {

    private final int errorCode;
    private final ErrorInfo errorInfo;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
        this.errorInfo = new ErrorInfo(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
