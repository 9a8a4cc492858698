// Stand-in for the Danale camera SDK (not served by any registry): signed alarm attachment addresses.
package com.danale.sdk.platform.result.cloud;

import com.danale.sdk.platform.entity.cloud.MsgSecurityToken;

import java.util.List;

public class GetMsgSecurityTokensResult {
    private final List<MsgSecurityToken> msgSecurityTokens;

    public GetMsgSecurityTokensResult(List<MsgSecurityToken> msgSecurityTokens) {
        this.msgSecurityTokens = msgSecurityTokens;
    }

    public List<MsgSecurityToken> getMsgSecurityTokens() {
        return msgSecurityTokens;
    }
}
