// Stand-in for the Danale camera SDK (not served by any registry): cloud playback frame data type.
package com.danale.video.jni;

public class CloudPlayback {

    /**
     * 云录像的一帧数据
     */
    public static class RecordFrameData {
    }
}
