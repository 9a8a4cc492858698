// Stand-in for the Danale camera SDK (not served by any registry): error answered by the camera platform.
package com.danale.sdk.throwable;

/**
 * 平台接口返回的错误
 */
public class PlatformApiError extends RuntimeException {
    private final String errorDescription;

    public PlatformApiError(String errorDescription) {
        super(errorDescription);
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
