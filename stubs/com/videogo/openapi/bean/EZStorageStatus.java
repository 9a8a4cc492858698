// Stand-in for EZOpenSDK (com.videogo, not served by any registry): one storage of a camera (status 0 normal,
// 1 abnormal, 2 not formatted, 3 formatting).
package com.videogo.openapi.bean;

/**
 * 设备存储状态：0 正常，1 异常，2 未格式化，3 格式化中。
 */
public class EZStorageStatus {

    private final String name;
    private final int status;

    public EZStorageStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
