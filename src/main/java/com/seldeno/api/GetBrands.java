/*
 * Loads the brand list for a device type, optionally narrowed by country, and wraps the returned
 * list in a BrandList for the caller. Before sending, it fills in the language code from the
 * device locale when the caller left it empty.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetBrands extends SeldeNoBaseRequest<List<BrandList.Brand>> {
	@RequiredParam(value = "m")
	private String m = "getBrands";
	/**
	 * An int, so it holds 0 if setDeviceType is never called.
	 */
	@RequiredParam("deviceType")
	private int deviceType;
	@OptionalParam("countryCode")
	private String countryCode;
	@OptionalParam("lanCode")
	private String lanCode;

	public void request(final IRequestResult<BrandList> result) {

        // TextUtils.isEmpty treats both null and "" as unset, so an explicit empty string is
        // replaced too. The filled value stays in the field for later calls on this object.
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }

		request(new HttpCallBack<List<BrandList.Brand>>() {
			@Override
			public void onSuccess(HttpResult<List<BrandList.Brand>> httpResult) {
				if (result != null) {
					// A new wrapper is built for each response. Its brandList is whatever getData
					// returned, including null.
					BrandList brandList = new BrandList();
					brandList.brandList = httpResult.getData();
					result.onSuccess("", brandList);
				}
			}

			@Override
			public void onFail(int i, String message) {
				if (result != null) {
					result.onFail(i, message);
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

    public String getLanCode() {
		return lanCode;
	}

	public void setLanCode(String lanCode) {
		this.lanCode = lanCode;
	}
}
