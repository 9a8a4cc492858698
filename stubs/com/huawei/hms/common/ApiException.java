// Stand-in for Huawei HMS Core (not served by any registry): the error a push-kit call fails with.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
