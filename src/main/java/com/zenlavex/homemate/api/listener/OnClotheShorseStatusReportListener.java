package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;

/**
 * 晾衣架状态上报监听
 */
public interface OnClotheShorseStatusReportListener {

    /**
     * @param clotheShorseStatus 晾衣架的全部状态
     */
    void onClotheShorseStatusReport(ClotheShorseAllStatus clotheShorseStatus);
}
