/*
 * Maps colorful-light search results onto every PlaybackCallback registered in
 * MusicService.callbacks, whose keys are device ids. A failed search marks all callbacks inactive.
 * A successful one looks each key up in DeviceDao and marks that callback active when the device
 * was among those found and inactive otherwise.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.device.SearchColorfulLight;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MusicSearchListener implements SearchColorfulLight.OnSearchColorfulLightListener {

    final MusicService musicService;

    MusicSearchListener(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public void onSearchFail(int searchCount) {
        Iterator<Map.Entry<String, MusicService.PlaybackCallback>> callbackEntries = musicService.callbacks.entrySet()
                .iterator();
        while (callbackEntries.hasNext()) {
            Map.Entry<String, MusicService.PlaybackCallback> entry = callbackEntries.next();
            System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
            MusicService.PlaybackCallback callback = entry.getValue();
            // No device lookup happens on failure, so even callbacks whose id is unknown to
            // DeviceDao are marked inactive.
            callback.onActiveChanged(false);
        }
    }

    @Override
    public void onSearchedColorfulLights(List<Device> devices) {
        Iterator<Map.Entry<String, MusicService.PlaybackCallback>> callbackEntries = musicService.callbacks.entrySet()
                .iterator();
        while (callbackEntries.hasNext()) {
            Map.Entry<String, MusicService.PlaybackCallback> entry = callbackEntries.next();
            System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
            MusicService.PlaybackCallback callback = entry.getValue();
            // A key with no device in DeviceDao is skipped, so its callback gets no call and keeps
            // whatever state it last had.
            Device device = DeviceDao.getInstance().getDevice(entry.getKey());
            if (device != null) {
                // contains compares the DAO copy with the searched copies through Device.equals.
                if (devices.contains(device)) {
                    MyLogger.sLog().d("在同一个局域网不处理");
                    callback.onActiveChanged(true);
                } else {
                    callback.onActiveChanged(false);
                    MyLogger.sLog().d("不在同一个局域网");
                }
            }

        }
    }
}
