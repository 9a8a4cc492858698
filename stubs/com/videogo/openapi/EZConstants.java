// Stand-in for EZOpenSDK (com.videogo, not served by any registry): its constants.
package com.videogo.openapi;

/**
 * SDK 常量。
 */
public class EZConstants {

    /**
     * 清晰度。
     */
    public enum EZVideoLevel {
        VIDEO_LEVEL_BALANCED(1);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }
}
