/*
 * Fetches the list of CountryInfo entries for a language code and returns the list exactly as
 * parsed. If no language code was set, it fills one from the device locale before sending.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.CountryInfo;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetCountry extends SeldeNoBaseRequest<List<CountryInfo>> {
	@RequiredParam(value = "m")
	private String m = "getCountry";
	@OptionalParam("lanCode")
	private String lanCode;

	/**
	 * The locale default is stored in the field, so a second request on the same object reuses it
	 * even if the locale has changed since.
	 */
	public void request(final IRequestResult<List<CountryInfo>> result) {

        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }

		request(new HttpCallBack<List<CountryInfo>>() {
			@Override
			public void onSuccess(HttpResult<List<CountryInfo>> httpResult) {
				if (result != null) {
					// The list is passed through without a wrapper, unlike the brand and remote-id
					// lookups.
					result.onSuccess("", httpResult.getData());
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

	public String getLanCode() {
		return lanCode;
	}

	public void setLanCode(String lanCode) {
		this.lanCode = lanCode;
	}
}
