// Stand-in for the Danale camera SDK (not served by any registry): packs Wi-Fi info under a check code and reports the camera once Airlink sent that info.
package com.danale.sdk.platform.service.v5;

import com.danale.sdk.Danale;
import com.danale.sdk.device.airlink.Airlink;
import com.danale.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.danale.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 配网服务：生成带校验码的 Wi-Fi 信息，查询已按该校验码入网的设备
 */
public class AirlinkService {
    private static final AirlinkService SERVICE = new AirlinkService();

    public static AirlinkService getService() {
        return SERVICE;
    }

    public Observable<GetSerialWifiInfoResult> getSerialWifiInfo(int requestId, String accountName, String language,
                                                                 final String ssid, final String password, final int[] bssid) {
        return Observable.fromCallable(new Callable<GetSerialWifiInfoResult>() {
            @Override
            public GetSerialWifiInfoResult call() {
                String checkCode = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                StringBuilder mac = new StringBuilder();
                for (int i = 0; i < bssid.length; i++) {
                    mac.append(i == 0 ? "" : ":").append(String.format(Locale.US, "%02x", bssid[i]));
                }
                String info = checkCode + "\n" + ssid + "\n" + password + "\n" + mac;
                return new GetSerialWifiInfoResult(checkCode, info);
            }
        });
    }

    public Observable<GetWifiDevicesResult> getDevicesInTargetWifi(int requestId, String accountName, final String checkCode) {
        return Observable.fromCallable(new Callable<GetWifiDevicesResult>() {
            @Override
            public GetWifiDevicesResult call() {
                List<String> ids = new ArrayList<>();
                String sent = Airlink.getInstance().getSentInfo();
                if (sent != null && checkCode != null && sent.startsWith(checkCode + "\n")) {
                    ids.add(Danale.get().getCamera().getDeviceId());
                }
                return new GetWifiDevicesResult(ids);
            }
        });
    }
}
