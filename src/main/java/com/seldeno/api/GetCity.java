/*
 * Looks up a City record from the province, city and optional area strings, with two entry points
 * over the same GET. requestCity returns the whole City. request reduces it to one integer id,
 * preferring the area id. Both pass failures through unchanged.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.City;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod("GET")
public class GetCity extends SeldeNoBaseRequest<City> {
	@RequiredParam(value = "m")
	private String m = "getCity";
	@RequiredParam("province")
	private String province;
	@RequiredParam("city")
	private String city;
	@OptionalParam("area")
	private String area;

	/**
	 * Delivers the parsed City as is, which may be null.
	 */
	public void requestCity(final IRequestResult<City> result) {
		request(new HttpCallBack<City>() {
			@Override
			public void onSuccess(HttpResult<City> httpResult) {
				if (result != null) {
					City info = httpResult.getData();
					result.onSuccess("", info);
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

	/**
	 * Reduces the response to a single id for callers that only need a number.
	 */
	public void request(final IRequestResult<Integer> result) {
		request(new HttpCallBack<City>() {
			@Override
			public void onSuccess(HttpResult<City> httpResult) {
				if (result != null) {
					City info = httpResult.getData();
					// Stays -1 when the response carries no City.
					int cityId = -1;
					if (info != null) {
						// A positive areaId wins over cityId. For example, areaId 0 with cityId
						// 101 yields 101, while areaId 5 yields 5 whatever cityId is.
						cityId = info.areaId > 0 ? info.areaId : info.cityId;
					}
					result.onSuccess("", cityId);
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
