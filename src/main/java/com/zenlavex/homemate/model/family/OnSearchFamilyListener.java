package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;

import java.util.List;

/**
 * 搜索已加入的家庭的回调，见 SearchFamily。
 */
public interface OnSearchFamilyListener {

    /**
     * @param families 局域网内搜索到的家庭
     */
    void onSearchedFamilies(List<Family> families);

    /**
     * @param result 错误码，如10316：非WiFi/以太网；10319：网络不可用
     */
    void onSearchFail(int result);
}
