package com.zenlavex.homemate.model.thirdplatform.account;

import java.io.Serializable;

/**
 * One authorized device in the Skill.ManageAuthorization reply, mapped by Gson.
 */
public class DeviceIdBean implements Serializable {
    private String deviceId;//设备ID
}
