// Stand-in for the Danale camera SDK (not served by any registry): cloud playback state listener type.
package com.danale.sdk.cloud.callback;

public interface OnCloudRecordPlaybackStateListener {
}
