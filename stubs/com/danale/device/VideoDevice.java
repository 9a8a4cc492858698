// Stand-in for the Danale camera SDK (not served by any registry): a device on the player with the state of each of its channels.
package com.danale.device;

import com.danale.player.listener.MediaState;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.entity.device.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放中的设备，按通道记录视频、声音、对讲、录像状态（初始为 IDLE）
 */
public class VideoDevice {
    private final Device device;
    private int chan_num = 1;
    private final Map<Integer, MediaState> videoStates = new HashMap<>();
    private final Map<Integer, MediaState> audioStates = new HashMap<>();
    private final Map<Integer, MediaState> talkStates = new HashMap<>();
    private final Map<Integer, MediaState> recordStates = new HashMap<>();

    public VideoDevice(Device device) {
        this.device = device;
    }

    public String getDevice_id() {
        return device.getDeviceId();
    }

    public OnlineType getOnlineType() {
        return device.getOnlineType();
    }

    public int getChan_num() {
        return chan_num;
    }

    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public MediaState getVideoState(int chan) {
        return stateOf(videoStates, chan);
    }

    public void setVideoState(int chan, MediaState state) {
        videoStates.put(chan, state);
    }

    public MediaState getAudioState(int chan) {
        return stateOf(audioStates, chan);
    }

    public void setAudioState(int chan, MediaState state) {
        audioStates.put(chan, state);
    }

    public MediaState getTalkState(int chan) {
        return stateOf(talkStates, chan);
    }

    public void setTalkState(int chan, MediaState state) {
        talkStates.put(chan, state);
    }

    public MediaState getRecordState(int chan) {
        return stateOf(recordStates, chan);
    }

    public void setRecordState(int chan, MediaState state) {
        recordStates.put(chan, state);
    }

    private static MediaState stateOf(Map<Integer, MediaState> states, int chan) {
        MediaState state = states.get(chan);
        return state != null ? state : MediaState.IDLE;
    }
}
