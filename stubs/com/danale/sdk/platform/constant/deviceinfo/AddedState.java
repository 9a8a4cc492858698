// Stand-in for the Danale camera SDK (not served by any registry): whether a device is added to an account.
package com.danale.sdk.platform.constant.deviceinfo;

public enum AddedState {
    NOT_ADDED, SELF_ADDED, OTHER_ADDED
}
