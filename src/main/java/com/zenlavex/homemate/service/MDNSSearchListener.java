/*
 * Turns colorful-light search results into a LAN check for MDNSService. A failed search reports
 * false; a successful one reports whether the service's target device is among those found,
 * matched through List.contains and so through Device.equals.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.device.SearchColorfulLight;

import java.util.List;

class MDNSSearchListener implements SearchColorfulLight.OnSearchColorfulLightListener {

    final MDNSService mdnsService;

    MDNSSearchListener(MDNSService mdnsService) {
        this.mdnsService = mdnsService;
    }

    @Override
    public void onSearchFail(int searchCount) {
        if (mdnsService.netChangeListener != null) {
            mdnsService.netChangeListener.onLanCheckResult(false);
        }
    }

    @Override
    public void onSearchedColorfulLights(List<Device> devices) {
        // With no target device set, a successful search reports nothing, so the listener gets no
        // answer for that search.
        if (mdnsService.device != null) {
            if (devices.contains(mdnsService.device)) {
                MyLogger.sLog().d("在同一个局域网");
                if (mdnsService.netChangeListener != null) {
                    mdnsService.netChangeListener.onLanCheckResult(true);
                }
            } else {
                MyLogger.sLog().d("不在同一个局域网");
                if (mdnsService.netChangeListener != null) {
                    mdnsService.netChangeListener.onLanCheckResult(false);
                }
            }
        }
    }
}
