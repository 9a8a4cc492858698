/*
 * Looks up remote ids for a device type, a country and a brand, all three required, and wraps the
 * returned integers in a RemoteList. Callers set each value through its setter before calling
 * request. Unset ints stay 0 and an unset countryCode stays null.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RemoteList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetRemoteIds extends SeldeNoBaseRequest<List<Integer>> {
    @RequiredParam(value = "m")
    private String m = "getRemoteIds";
    @RequiredParam("deviceType")
    private int deviceType;
    /**
     * Required here, though GetBrands treats countryCode as optional.
     */
    @RequiredParam("countryCode")
    private String countryCode;
    @RequiredParam("brandId")
    private int brandId;

    /**
     * With a listener, a successful reply gives the caller a fresh RemoteList. A failure passes
     * the code and message through as received.
     */
    public void request(final IRequestResult<RemoteList> result) {
        request(new HttpCallBack<List<Integer>>() {

            @Override
            public void onSuccess(HttpResult<List<Integer>> httpResult) {
                if (result != null) {
                    RemoteList remoteList = new RemoteList();
                    // The rids are assigned directly, with no sorting or filtering.
                    remoteList.rids = httpResult.getData();
                    result.onSuccess("", remoteList);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (result != null) {
                    result.onFail(i, s);
                }
            }
        });
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
