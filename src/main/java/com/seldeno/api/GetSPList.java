/*
 * Loads the SpList.Sp entries for a cityId and wraps them in an SpList. cityId is required and
 * holds 0 unless setCityId is called.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.SpList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetSPList extends SeldeNoBaseRequest<List<SpList.Sp>> {
	@RequiredParam(value = "m")
	private String m = "getSPList";
	@RequiredParam("cityId")
	private int cityId;

	public void request(final IRequestResult<SpList> result) {
		request(new HttpCallBack<List<SpList.Sp>>() {
			@Override
			public void onSuccess(HttpResult<List<SpList.Sp>> httpResult) {
				if (result != null) {
					// The list is wrapped so the caller receives an SpList rather than a bare
					// list.
					SpList spList = new SpList();
					spList.spList = httpResult.getData();
					result.onSuccess("", spList);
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

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
