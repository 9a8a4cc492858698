/*
 * Fetches the public live-monitor device list and a live path for a home over HttpManager, and
 * syncs user auth with the XLHolderApi library. The two HTTP methods parse replies differently.
 * getLiveDeviceList uses BaseResponseAnalyze with an error listener, while getLivePath parses the
 * envelope with GsonUtils and checks the code itself. authXLink passes the caller's token and
 * mobile to XLHolderApi and maps its three outcomes onto onFailed or onResult.
 */
package com.jalnedex.smart.common.model;

import android.content.Context;

import cn.aldevia.restful.XLinkCallback;
import cn.aldevia.restful.XLinkRestfulError;
import cn.aldevia.xlholder.XLHolderApi;
import cn.aldevia.xlholder.XLHolderApiMCAdapter;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.common.bean.PublicMonitorBean;
import com.jalnedex.smart.common.http.BaseResponseAnalyze;
import com.jalnedex.smart.manager.HttpManager;
import com.jalnedex.smart.widgets.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SymevelModel {
    /**
     * The TypeToken keeps the generic element type so the parser can build PublicMonitorBean
     * items; errors found while parsing go to the listener.
     */
    public void getLiveDeviceList(final OnResultCallBack<List<PublicMonitorBean>> callBack) {
        HttpManager.getInstance().getLiveDeviceList(new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final List<PublicMonitorBean> dataBase = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<List<PublicMonitorBean>>>() {
                }.getType(), new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        if (callBack != null) {
                            callBack.onFailed(error);
                        }
                    }
                });
                // Only a non-null list reaches onResult, so a reply the parser rejects yields at
                // most the listener's failure.
                if(dataBase!=null){
                    if(callBack!=null){
                        callBack.onResult(dataBase);
                    }
                }

            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    public void getLivePath(String homeId, final OnResultCallBack<String> callBack) {
        HttpManager.getInstance().getLivePath(homeId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The whole envelope is kept here, not just its data, because the code and msg are
                // needed below to build the failure text.
                BaseResponse<String> data = GsonUtils.parseJson(result, new TypeToken<BaseResponse<String>>() {
                }.getType());
                // If GsonUtils returns null, a fixed failure message is sent and the method
                // returns before getCode would be read on null.
                if (data == null) {
                    if (callBack != null) {
                        callBack.onFailed("请求失败");
                    }
                    return;
                }
                // Only code 200 counts as success. For example, a reply with code 401 and msg "x"
                // gives the failure text 请求失败:code=401::x.
                boolean success = data.getCode() == 200;
                if (success) {
                    if (callBack != null) {
                        // The data string is passed on as it is, so a 200 reply without data
                        // delivers null to onResult.
                        callBack.onResult(data.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed("请求失败:" + "code=" + data.getCode() + "::" + data.getMsg());
                    }
                }


            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }

            }
        });
    }

    /**
     * The token and mobile come from the caller and the device id comes from Utils.getDeviceId();
     * the other positional arguments are fixed in this call.
     */
    public void authXLink(Context context, String token, String mobile, final OnResultCallBack<Map<String,Object>> callBack) {
        XLHolderApi.syncXLinkUserAuthInfo(
                context,
                "YOUR_XLINK_APP_ID",//Appid
                mobile,
                token,
                "10",
                "",
                Utils.getDeviceId(),
                null,
                XLHolderApiMCAdapter.UserType.USER,
                new XLinkCallback<Map<String, Object>>() {
                    // HTTP errors and API errors both end in onFailed, taken from the throwable's
                    // message and from the error's msg field respectively.
                    @Override
                    public void onHttpError(Throwable throwable) {
                        if(callBack!=null){
                            callBack.onFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                        if(callBack!=null){
                            callBack.onFailed(error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                       // The map returned by XLink is handed to the caller directly.
                       if(callBack!=null){
                           callBack.onResult(map);
                       }

                    }
                }
        );
    }
}
