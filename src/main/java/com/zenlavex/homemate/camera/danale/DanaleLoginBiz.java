/*
 * Logs the user into the Danale SDK in two steps. getDanaleAccessTokenLogin asks DeviceApi for a
 * Danale access token for the current family. The listener built in the constructor then passes a
 * complete token and secret to LoginPresenterImpl. The presenter is built with the same
 * ILoginResult given to the constructor. A failed or incomplete token response calls that
 * ILoginResult's getAccessTokenFail instead.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.account.ILoginResult;
import com.danale.account.LoginPresenterImpl;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.danale.DanaleGetTokenEvent;
import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;
import com.zenlavex.homemate.model.family.FamilyManager;

public class DanaleLoginBiz {


    private ILoginResult danaleLoginResult;
    private LoginPresenterImpl danaleLoginPresenter;
    /**
     * Stays null until a complete token arrives, then keeps the last such token; a later failure
     * does not clear it.
     */
    private String globalAccessToken;


    private BaseResultListener mBaseResultListener;


    public DanaleLoginBiz(ILoginResult danaleLoginResult) {

        this.danaleLoginResult = danaleLoginResult;
        danaleLoginPresenter = new LoginPresenterImpl(this.danaleLoginResult);
        // Runs in the constructor so the listener exists before getDanaleAccessTokenLogin hands it
        // to DeviceApi.
        initListener();
    }


    private void initListener() {

        mBaseResultListener = new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {

                // 148: 获取danale访问token的命令
                if (148 == baseEvent.getCmd()) {
                    // Events with any other command are ignored. For this one, anything short of a
                    // successful DanaleGetTokenEvent carrying both a token and a secret ends in
                    // getAccessTokenFail.
                    if (baseEvent.isSuccess() && baseEvent instanceof DanaleGetTokenEvent) {
                        DanaleGetTokenBean danaleGetTokenBean = ((DanaleGetTokenEvent) baseEvent).getDanaleGetTokenBean();
                        if (danaleGetTokenBean == null || danaleGetTokenBean.getAccessToken() == null ||
                                danaleGetTokenBean.getTokenSecret() == null) {


                            if (danaleLoginResult != null) {
                                danaleLoginResult.getAccessTokenFail();
                            }

                        } else {
                            globalAccessToken = danaleGetTokenBean.getAccessToken();
                            loginByAccessToken(danaleGetTokenBean.getAccessToken(), danaleGetTokenBean.getTokenSecret());
                        }
                    } else {
                        if (danaleLoginResult != null) {
                            danaleLoginResult.getAccessTokenFail();
                        }
                    }
                }
            }
        };
    }

    private void loginByAccessToken(String accessToken, String tokenSecret) {
        danaleLoginPresenter.login(accessToken, tokenSecret);
    }

    /**
     * 获取danale的访问token
     */
    public void getDanaleAccessTokenLogin() {
        DeviceApi.danaleGetAccessToken(FamilyManager.getCurrentFamilyId(), "", mBaseResultListener);
    }

    public String getGlobalAccessToken() {
        return globalAccessToken;
    }
}
