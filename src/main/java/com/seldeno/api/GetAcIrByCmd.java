/*
 * Fetches an AcIr by sending a GET with a command and remote id, plus optional device, value and
 * save fields. The decoded result goes straight to the caller's IRequestResult. Callers set cmd
 * and rid, the required params, through the setters and then call request. The base class adds the
 * signing fields before the call is sent.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.AcIr;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod("GET")
public class GetAcIrByCmd extends SeldeNoBaseRequest<AcIr> {
    /**
     * Fixed value sent as the required "m" parameter. It selects the server method and has no
     * setter.
     */
    @RequiredParam("m")
    private String m = "getAcIrByCmd";
    @OptionalParam("deviceId")
    private String deviceId;
    @RequiredParam("cmd")
    private String cmd;
    @OptionalParam("value")
    private String value;
    /**
     * Holds 0 unless setSave is called.
     */
    @OptionalParam("save")
    private int save = 0;
    @RequiredParam("rid")
    private String rid;

    /**
     * Adapts the base HttpCallBack to IRequestResult. A null requestResult still lets the request
     * run, but its outcome is dropped.
     */
    public void request(final IRequestResult<AcIr> requestResult) {
        request(new HttpCallBack<AcIr>() {
            @Override
            public void onSuccess(HttpResult<AcIr> httpResult) {
                if (requestResult != null) {
                    // The message argument is always an empty string; only the data carries the
                    // result.
                    requestResult.onSuccess("", httpResult.getData());
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (requestResult != null) {
                    requestResult.onFail(i, s);
                }
            }
        });
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
