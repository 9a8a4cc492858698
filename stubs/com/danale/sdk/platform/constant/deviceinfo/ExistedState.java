// Stand-in for the Danale camera SDK (not served by any registry): whether a device id is known to the platform.
package com.danale.sdk.platform.constant.deviceinfo;

public enum ExistedState {
    ID_EXISTED, ID_NOT_EXISTED
}
