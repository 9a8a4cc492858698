// Stand-in for the Danale camera SDK (not served by any registry): signed address of an alarm message attachment.
package com.danale.sdk.platform.entity.cloud;

import java.util.List;

/**
 * 告警消息附件的签名地址
 */
public class MsgSecurityToken {
    private String att_url_prefix;
    private String att_url_suffix;
    private List<SignInfo> att_info;

    public String getAtt_url_prefix() {
        return att_url_prefix;
    }

    public String getAtt_url_suffix() {
        return att_url_suffix;
    }

    public List<SignInfo> getAtt_info() {
        return att_info;
    }
}
