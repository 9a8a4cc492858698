// Stand-in for the Danale camera SDK (not served by any registry): plays a cloud record to catch a picture; with no cloud storage on the account nothing can be played.
package com.danale.sdk.cloud.player;

import com.danale.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.danale.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.entity.cloud.CloudRecordPlayInfo;

/**
 * 云录像播放（取图用）。账号没有云存储，播放无法开始，返回 false。
 */
public class CloudRecordPlayback {

    public boolean playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType storageType, CloudRecordPlayInfo info,
                                                            RawLiveVideoReceiver receiver,
                                                            OnCloudRecordObtainFramesListener listener) {
        return playVideoToCatchPicByCloudRecordPlayInfo(storageType, info, receiver, listener, true);
    }

    public boolean playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType storageType, CloudRecordPlayInfo info,
                                                                         RawLiveVideoReceiver receiver,
                                                                         OnCloudRecordObtainFramesListener listener,
                                                                         boolean needAudio) {
        // 没有云录像可取
        return false;
    }

    /**
     * 没有在播放的云录像
     */
    public void stop() {
    }

    public interface RawLiveVideoReceiver {
        void onReceive(int channel, int codeType, long timeStamp, boolean isKeyFrame, byte[] data);

        void onReceiveEnd(OnCloudRecordPlaybackStateListener listener);
    }
}
