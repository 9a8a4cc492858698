// Stand-in for the Danale camera SDK (not served by any registry): signed cloud record addresses.
package com.danale.sdk.platform.result.cloud;

import com.danale.sdk.platform.entity.cloud.CloudSecurityToken;

import java.util.List;

public class GetCloudSecurityTokensResult {
    private final List<CloudSecurityToken> cloudSecurityTokens;

    public GetCloudSecurityTokensResult(List<CloudSecurityToken> cloudSecurityTokens) {
        this.cloudSecurityTokens = cloudSecurityTokens;
    }

    public List<CloudSecurityToken> getCloudSecurityTokens() {
        return cloudSecurityTokens;
    }
}
