/*
 * Gets remote ids for a pair of spId and cityId, both required, and returns them as a RemoteList.
 * Both setters should be called first, since each int defaults to 0.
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
public class GetSTBRemoteIds extends SeldeNoBaseRequest<List<Integer>> {
	@RequiredParam(value = "m")
	private String m = "getSTBRemoteIds";

	@RequiredParam(value = "spId")
	private int spId;
	@RequiredParam(value = "cityId")
	private int cityId;

	/**
	 * Same callback shape as the other remote-id lookups: wrap the data on success, pass the code
	 * and message through on failure, and do nothing without a listener.
	 */
	public void request(final IRequestResult<RemoteList> result) {
		request(new HttpCallBack<List<Integer>>() {


			@Override
			public void onSuccess(HttpResult<List<Integer>> httpResult) {
				if (result != null) {
					RemoteList remoteList = new RemoteList();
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

	public int getSpId() {
		return spId;
	}

	public void setSpId(int spId) {
		this.spId = spId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
