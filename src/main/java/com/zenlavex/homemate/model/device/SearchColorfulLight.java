/*
 * Looks for gateways on the local network and reports to a listener which of them are stored
 * locally as devices of type 116. The SearchGateway is created lazily on the first search and
 * reused afterwards, so stopSearchColorfulLight only has something to stop once a search has
 * started. Without Wi-Fi or Ethernet no search runs, and the listener gets an error code instead.
 */
package com.zenlavex.homemate.model.device;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchColorfulLight {

    private Context mContext;
    private OnSearchColorfulLightListener mOnSearchColorfulLightListener;
    private SearchGateway mSearchGateway;

    public SearchColorfulLight(Context context) {
        this.mContext = context;
    }

    private void initSearchGateway() {
        if (mSearchGateway != null) {
            return;
        }
        // Each gateway found is matched to a stored device by UID and model. Gateways with no
        // stored device, or with a stored device of another type, are dropped.
        mSearchGateway = new SearchGateway(mContext) {
            @Override
            public void onSearch(List<GatewayInfo> list) {
                List<Device> devices = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(list)) {
                    Device device;
                    for (GatewayInfo gatewayInfo : list) {
                        device = DeviceDao.getInstance().selDeviceByUidAndModel(gatewayInfo.uid, gatewayInfo.model);
                        if (device != null && device.getDeviceType() == 116) {
                            devices.add(device);
                        }
                    }
                }
                // The list is passed even when empty, so a search that finds nothing still
                // produces a callback.
                if (mOnSearchColorfulLightListener != null) {
                    mOnSearchColorfulLightListener.onSearchedColorfulLights(devices);
                }
            }
        };
    }

    public void setOnSearchColorfulLightListener(OnSearchColorfulLightListener onSearchColorfulLightListener) {
        this.mOnSearchColorfulLightListener = onSearchColorfulLightListener;
    }

    public void startsSearchColorfulLight() {
        if (NetUtil.isWifiOrEthernet(mContext)) {
            initSearchGateway();
            mSearchGateway.search();
        } else {
            if (mOnSearchColorfulLightListener != null) {
                int resultCode;
                // 10319 is reported when no network is enabled at all, and 10316 when a network is
                // up but it is not Wi-Fi or Ethernet.
                if (!NetUtil.isNetworkEnable(mContext)) {
                    resultCode = 10319;
                } else {
                    resultCode = 10316;
                }
                mOnSearchColorfulLightListener.onSearchFail(resultCode);
            }
        }
    }

    public void stopSearchColorfulLight() {
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
    }

    public interface OnSearchColorfulLightListener {
        void onSearchedColorfulLights(List<Device> colorfulLights);

        void onSearchFail(int errorCode);
    }
}
