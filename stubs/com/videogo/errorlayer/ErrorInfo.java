// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the error that the player posts and the SDK
// calls carry: a code and its description.
package com.videogo.errorlayer;

/**
 * 错误信息：错误码与描述。
 */
public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
