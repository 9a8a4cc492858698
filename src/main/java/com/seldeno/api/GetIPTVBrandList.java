/*
 * Gets the Stb entries for one spId and wraps the list in a StbList for the caller. spId is
 * required and should be set first, because it holds 0 otherwise.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.StbList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetIPTVBrandList extends SeldeNoBaseRequest<List<StbList.Stb>> {
	@RequiredParam(value = "m")
	private String m = "getIPTVBrandList";
	@RequiredParam(value = "spId")
	private int spId;

	public void request(final IRequestResult<StbList> result) {
		request(new HttpCallBack<List<StbList.Stb>>() {
			@Override
			public void onSuccess(HttpResult<List<StbList.Stb>> httpResult) {
				if (result != null) {
					// The wrapper is created even when the data is empty or null, so a listener
					// always receives a StbList on success.
					StbList list = new StbList();
					list.stbList = httpResult.getData();
					result.onSuccess("", list);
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
}
