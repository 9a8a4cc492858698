// Stand-in for the Danale camera SDK (not served by any registry): LAN search callback.
package com.danale.sdk.device.callback;

import com.danale.sdk.device.bean.LocalDevice;

public interface OnLocalSearchCallback {
    void onDeviceSearched(int index, LocalDevice localDevice);

    void onSearchError();
}
