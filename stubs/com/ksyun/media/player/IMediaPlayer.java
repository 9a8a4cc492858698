// Stand-in for the KSYun media player (com.ksyun.media.player, not served by any registry): the player type handed to the listeners, with
// the info code for the first rendered frame.
package com.ksyun.media.player;

/**
 * 播放器及其回调。
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
