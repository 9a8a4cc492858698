/*
 * Carries the prefix id and extensions JSON for a Skill.BindDevice request. The constructor sets
 * namespace, prefixId and extensions, and leaves version and thirdPartyDeviceId null.
 */
package com.zenlavex.homemate.model.thirdplatform.bind;

import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

import org.json.JSONObject;

public class ThirdPlatformBindDeviceCmdParam extends ThirdPlatformParam {
    public String namespace;
    public String version;
    public String prefixId;
    public String thirdPartyDeviceId;

    public JSONObject extensions;

    public ThirdPlatformBindDeviceCmdParam(String namespace, String prefixId, JSONObject extensions) {
        this.namespace = namespace;
        this.prefixId = prefixId;
        this.extensions = extensions;
    }
}
