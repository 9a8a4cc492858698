// Stand-in for the Danale camera SDK (not served by any registry): cloud record frame fetch callback.
package com.danale.sdk.cloud.callback;

import com.danale.video.jni.CloudPlayback;

public interface OnCloudRecordObtainFramesListener {
    boolean onObtainFrameDatasCallback(String id, CloudPlayback.RecordFrameData frameData);

    void onObtainFailed(String msg);
}
