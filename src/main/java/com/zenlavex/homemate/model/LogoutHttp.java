/*
 * Logs out by sending the token as a query parameter to the "logout" endpoint through
 * HMHttpRequest.getSync. Every outcome goes to the abstract onLogoutResult as an error code and a
 * message. A transport failure passes its status and message straight through. A transport success
 * reads "errorCode" and "errorMessage" from the JSON body.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UrlManager;
import com.zenlavex.homemate.model.base.HMHttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登出
 */
public abstract class LogoutHttp {

	private static final String LOGOUT_URL_API = "logout";
	private static final String KEY_TOKEN = "token";

	/**
	 *   请求登出
	 *
	 * @param token 登录token
	 */
	public void startLogout(String token) {
		Map<String, String> loginParams = new HashMap<String, String>();
		loginParams.put(KEY_TOKEN, token);
		new HMHttpRequest<LogoutHttp>().getSync(
				UrlManager.getHMCompleteUrl(LOGOUT_URL_API, loginParams), new HttpCallBack() {
					@Override
					public void onFail(int status, String message) {
						onLogoutResult(status, message);
					}

					@Override
					public void onSuccess(HttpResult result) {
						// Transport status 0 means the body is parsed for the server's own code.
						// Any other status is reported as is, with its message.
						if (result.getStatus() == 0) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(result.getRawData());
							} catch (JSONException e) {
								MyLogger.commLog().e(e);
							}
							// These defaults are reported when the body is not JSON or is missing
							// fields. For example, a body with "errorCode":0 but no "errorMessage"
							// keeps the parsed 0, because getInt has already run, and reports ""
							// as the message.
							int errorCode=1;
							String errorMessage="";
							if(jsonObject!=null) {
								try {
									errorCode = jsonObject.getInt("errorCode");
									errorMessage = jsonObject.getString("errorMessage");
									MyLogger.commLog().i(errorMessage);
								} catch (JSONException e) {
									e.printStackTrace();
									MyLogger.commLog().e(e);
								}
							}
							onLogoutResult(errorCode, errorMessage);
						}
						else{
							onLogoutResult(result.getStatus(),result.getMessage());
						}
					}
				});
	}

	/**
	 * 处理服务器返回的结果
	 *
	 * @param errorCode   错误码，0表示请求成功
     * @param errorMessage 错误信息
	 */

	public abstract void onLogoutResult(int errorCode, String errorMessage);

}
