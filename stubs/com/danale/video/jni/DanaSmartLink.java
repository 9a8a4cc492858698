// Stand-in for the Danale camera SDK (not served by any registry): smart-link search callback type.
package com.danale.video.jni;

public class DanaSmartLink {

    public interface SearchCallbackListener {
        void onSearchCallback(String deviceId);
    }
}
