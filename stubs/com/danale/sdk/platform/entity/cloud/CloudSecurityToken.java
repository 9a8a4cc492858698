// Stand-in for the Danale camera SDK (not served by any registry): signed address of a cloud record.
package com.danale.sdk.platform.entity.cloud;

import java.util.List;

/**
 * 云录像的签名地址
 */
public class CloudSecurityToken {
    private String url_prefix;
    private String url_suffix;
    private long offset;
    private long cur_time;
    private List<SignInfo> sign_info;

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }

    public long getOffset() {
        return offset;
    }

    public long getCur_time() {
        return cur_time;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }
}
