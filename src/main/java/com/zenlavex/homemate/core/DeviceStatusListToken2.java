package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceStatus;

import java.util.List;

final class DeviceStatusListToken2 extends TypeToken<List<DeviceStatus>> {
}
