// Stand-in for the Danale camera SDK (not served by any registry): signed name of a cloud file.
package com.danale.sdk.platform.entity.cloud;

/**
 * 云存储文件的签名信息
 */
public class SignInfo {
    private String name;
    private String sign;
    private long size;
    private int ret_code;

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public long getSize() {
        return size;
    }

    public int getRet_code() {
        return ret_code;
    }
}
