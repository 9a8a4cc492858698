package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

/**
 * 晾衣架倒计时上报监听
 */
public interface OnClotheShorseTimeReportListener {

    /**
     * @param clotheShorseCountdown 晾衣架倒计时
     */
    void onClotheShorseTimeReport(ClotheShorseCountdown clotheShorseCountdown);
}
