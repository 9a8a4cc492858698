// Stand-in for the Danale camera SDK (not served by any registry): video data callback type.
package com.danale.sdk.device.callback.data;

public interface OnVideoDataCallback {
}
