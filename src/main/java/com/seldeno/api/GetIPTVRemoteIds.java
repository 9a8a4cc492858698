/*
 * Fetches the integer remote ids for a brandId and wraps them in a RemoteList. It yields the same
 * wrapper type as GetRemoteIds and GetSTBRemoteIds, so one handler can serve all three lookups.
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
public class GetIPTVRemoteIds extends SeldeNoBaseRequest<List<Integer>> {
    @RequiredParam(value = "m")
    private String m = "getIPTVRemoteIds";
    /**
     * Required; an unset brandId is 0.
     */
    @RequiredParam(value = "brandId")
    private int brandId;

    public void request(final IRequestResult<RemoteList> result) {
        request(new HttpCallBack<List<Integer>>() {

            @Override
            public void onSuccess(HttpResult<List<Integer>> httpResult) {
                if (result != null) {
                    RemoteList remoteList = new RemoteList();
                    // The list reference is stored directly, with no copy made here.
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

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
