// Stand-in for the Danale camera SDK (not served by any registry): player state callbacks.
package com.danale.player.listener;

import com.danale.player.content.UniqueId;

public interface OnMediaStateChangedListener {
    void onVideoStateChanged(UniqueId id, MediaState state);

    void onAudioStateChanged(UniqueId id, MediaState state);

    void onTalkStateChanged(UniqueId id, MediaState state);

    void onVideoRecordStateChanged(UniqueId id, MediaState state);

    void onCaptureStateChanged(UniqueId id, MediaState state);
}
