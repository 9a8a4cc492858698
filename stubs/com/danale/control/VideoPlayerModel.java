// Stand-in for the Danale camera SDK (not served by any registry): the devices a player shows, by screen order and by id.
package com.danale.control;

import com.danale.device.VideoDevice;
import com.danale.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放器要显示的设备
 */
public class VideoPlayerModel {
    private final VideoDataType videoDataType;
    private final List<VideoDevice> devices = new ArrayList<>();
    private final Map<String, VideoDevice> deviceMap = new HashMap<>();
    private int curSelectScreen;

    public VideoPlayerModel(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
    }

    public void setDevices(List<Device> devices) {
        this.devices.clear();
        this.deviceMap.clear();
        if (devices != null) {
            for (Device device : devices) {
                VideoDevice videoDevice = new VideoDevice(device);
                this.devices.add(videoDevice);
                this.deviceMap.put(device.getDeviceId(), videoDevice);
            }
        }
    }

    public List<VideoDevice> getDevices() {
        return devices;
    }

    public Map<String, VideoDevice> getDeviceMap() {
        return deviceMap;
    }

    public void setCurSelectScreen(int curSelectScreen) {
        this.curSelectScreen = curSelectScreen;
    }
}
