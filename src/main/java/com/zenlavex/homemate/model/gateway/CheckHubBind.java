/*
 * Searches the local network for hubs and hands each batch of found GatewayInfo entries to
 * OnCheckHubBindListener. One SearchGateway is created on the first check and then reused, so
 * check can be called repeatedly and cancelCheck stops that same search.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.List;

/**
 * 检测网关是否已绑定.<br/>
 */
public class CheckHubBind {
    private SearchGateway searchGateway;
    private Context context;
    private OnCheckHubBindListener onCheckHubBindListener;

    public CheckHubBind(Context context) {
        this.context = context;
    }

    private void initSearchGateway() {
        // Created only once; later calls keep the existing searcher and its callback.
        if (searchGateway != null) return;

        searchGateway = new SearchGateway(context) {
            @Override
            public void onSearch(List<GatewayInfo> gatewayInfos) {
                // Results are dropped if no listener is set when they arrive.
                if (onCheckHubBindListener != null) {
                    onCheckHubBindListener.onLocalHubs(gatewayInfos);
                }
            }

        };
    }

    /**
     * 取消检测
     */
    public void cancelCheck() {
        MyLogger.kLog().w("Cancel check hub bind.");
        // Before the first check there is no searcher, so cancelling only logs.
        if (searchGateway != null) {
            searchGateway.stopSearch();
        }
    }

    /**
     * 检测网关是否已绑定
     */
    public void check() {
        MyLogger.kLog().d();
        initSearchGateway();
        searchGateway.search();
    }

    public void setOnCheckHubBindListener(OnCheckHubBindListener onCheckHubBindListener) {
        this.onCheckHubBindListener = onCheckHubBindListener;
    }

    public interface OnCheckHubBindListener {
        void onLocalHubs(List<GatewayInfo> gatewayInfos);
    }

}
