/*
 * Finds the families the user has joined that can be reached on the local network, in two stages:
 * it first discovers gateways, then asks for the families tied to their uids. searchFamily creates
 * the LAN family request on first use and, only on Wi‑Fi or Ethernet, creates the gateway
 * searcher, whose onSearch hands the collected uids to the LAN request. Because of that hand-off,
 * the LAN request must exist before the gateway search starts. Results and failures both go to one
 * listener, which is read when each callback fires, so it can be set or replaced after a search
 * begins. stopSearchFamily halts whichever stages have been created.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SearchFamily 搜索已加入的家庭
 * @Description 可能不止一个，已加入的家庭，因此需要获取所有已加入的家庭信息
 */
public class SearchFamily {
    private Context mContext;
    private SearchGateway mSearchGateway;
    private SearchFamilyInLAN mSearchFamilyInLAN;
    private OnSearchFamilyListener mOnSearchFamilyListener;

    public SearchFamily(Context context) {
        mContext = context;
    }

    /**
     * Builds the LAN request only once and reuses it across searches; its overrides forward
     * success and failure to the current listener.
     */
    private void initSearchFamilyInLAN() {
        if (mSearchFamilyInLAN != null) {
            return;
        }
        mSearchFamilyInLAN = new SearchFamilyInLAN() {

            @Override
            protected void onMainThreadFailResult(BaseEvent event) {
                MyLogger.kLog().w("Fail:" + event);
                if (mOnSearchFamilyListener != null) {
                    // Passes the event's result code through unchanged, so the listener sees the
                    // same codes the request produced, for example 1 for an empty or unparseable
                    // family list.
                    mOnSearchFamilyListener.onSearchFail(event.getResult());
                }
            }

            @Override
            protected void onSearchedFamilies(List<Family> families) {
                if (mOnSearchFamilyListener != null) {
                    mOnSearchFamilyListener.onSearchedFamilies(families);
                }
            }
        };
    }

    private void initSearchGateway() {
        if (mSearchGateway != null) {
            return;
        }
        mSearchGateway = new SearchGateway(mContext) {

            @Override
            public void onSearch(List<GatewayInfo> list) {
                // A null or empty gateway list still triggers the family search, with an empty uid
                // list.
                List<String> uids = new ArrayList<String>();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GatewayInfo gatewayInfo : list) {
                        uids.add(gatewayInfo.uid);
                    }

                }
                mSearchFamilyInLAN.searchFamily(uids);
            }
        };
    }

    /**
     * 搜索已加入的家庭。
     */
    public void searchFamily() {
        // Must run before initSearchGateway, because the gateway callback dereferences
        // mSearchFamilyInLAN without a null check.
        initSearchFamilyInLAN();
        if (NetUtil.isWifiOrEthernet(mContext)) {
            initSearchGateway();
            mSearchGateway.search();
        } else if (mOnSearchFamilyListener != null) {
            // 10316：非WiFi/以太网；10319：网络不可用
            int result = 10316;
            // The network-disabled code replaces the non‑Wi‑Fi code, so with no network at all the
            // listener gets 10319 rather than 10316. With no listener set, this branch does
            // nothing.
            if (!NetUtil.isNetworkEnable(mContext)) {
                result = 10319;
            }
            mOnSearchFamilyListener.onSearchFail(result);
        }
    }

    /**
     * 设置搜索已加入的家庭的回调监听
     *
     * @param onSearchFamilyListener OnSearchFamilyListener
     */
    public void setOnSearchFamilyListener(OnSearchFamilyListener onSearchFamilyListener) {
        mOnSearchFamilyListener = onSearchFamilyListener;
    }

    /**
     * 停止 家庭搜索
     */
    public void stopSearchFamily() {
        // Each stage is checked for null because stop may be called before any search has created
        // it.
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
        if (mSearchFamilyInLAN != null) {
            mSearchFamilyInLAN.stopProcessResult();
        }
    }
}
