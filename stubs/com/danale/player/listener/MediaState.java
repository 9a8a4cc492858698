// Stand-in for the Danale camera SDK (not served by any registry): states of a stream, talk, audio, recording or capture.
package com.danale.player.listener;

public enum MediaState {
    IDLE, STARTING, STARTED, RUNNING, STOPPING, STOPPED, TIME_OUT, START_FAIL, OTHER_ERROR
}
