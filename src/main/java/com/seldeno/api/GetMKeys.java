/*
 * Retrieves IrData for the remote ids given as a single rids string and wraps the list in an
 * IrDataList through its setter. The language code falls back to the device locale when unset.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetMKeys extends SeldeNoBaseRequest<List<IrData>> {
    @RequiredParam(value = "m")
    private String m = "getMKeys";

    /**
     * A String, not a list, so the caller must build the text in the form the server expects
     * before calling setRids.
     */
    @RequiredParam("rids")
    private String rids;

    @OptionalParam("lanCode")
    private String lanCode;

    public void request(final IRequestResult<IrDataList> result) {

        // Runs before request(...) is called, so the field already holds the language when the
        // request is sent.
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }

        request(new HttpCallBack<List<IrData>>() {
            @Override
            public void onSuccess(HttpResult<List<IrData>> httpResult) {
                if (result != null) {
                    IrDataList irDataList = new IrDataList();
                    // Uses setIrDataList instead of direct field access, unlike the other list
                    // wrappers here.
                    irDataList.setIrDataList(httpResult.getData());
                    result.onSuccess("", irDataList);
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

    public String getRids() {
        return rids;
    }

    public void setRids(String rids) {
        this.rids = rids;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }
}
