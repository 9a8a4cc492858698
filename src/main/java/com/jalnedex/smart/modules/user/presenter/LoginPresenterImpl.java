/*
 * Drives the login screen through two entry points that both report to onLoginFinish. onClickLogin
 * hashes the typed password and starts the shared Login instance with this presenter as listener.
 * login checks connectivity and then runs HomeMateModel.login with a hash that is already made. A
 * successful result then logs the account into the app backend through UserModel. If that backend
 * answers 10001, the presenter registers the cached user id and reports the registration outcome
 * instead. onDestroy detaches from the shared Login instance and cancels it.
 */
package com.jalnedex.smart.modules.user.presenter;

import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;
import com.zenlavex.homemate.util.NetworkUtil;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.bean.User;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.view.LoginActivity;

public class LoginPresenterImpl extends BaseActivityPresenter<LoginActivity> implements LoginContract.LoginPresenter, OnLoginListener {
    /**
     * Backend model used by both onLoginFinish and register.
     */
    private UserModel mLoginModel = new UserModel();

    public LoginPresenterImpl(LoginActivity activity) {
        super(activity);
    }

    @Override
    public void onClickLogin() {
        showLoading();
        //登录
        LoginParam loginParam = new LoginParam();
        loginParam.userName = getView().getAccount();
        String md5Password = MD5.encryptMD5(getView().getPassword());
        loginParam.md5Password = md5Password;

        Login login = Login.getInstance(MyApplication.getInstance());
        // Registering this presenter routes the outcome to onLoginFinish. onDestroy removes it
        // again, so the shared instance stops calling back into this screen.
        login.addOnLoginListener(this);
        login.login(loginParam);
    }

    @Override
    public void login(String userName, String md5Password) {
        showLoading();
        // Both the network-available check and the ping must pass. Either failure shows the same
        // networkErrorTip toast, and no login is attempted.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            if (CommonUtil.ping()) {
                HomeMateModel homeMateModel = new HomeMateModel();
                homeMateModel.login(userName, md5Password, this);
            } else {
                if (getView() != null) {
                    dismissLoading();
                    getView().showEmptyToast(getString(R.string.networkErrorTip));
                }
            }
        } else {
            if (getView() != null) {
                dismissLoading();
                getView().showEmptyToast(getString(R.string.networkErrorTip));
            }
        }
    }

    @Override
    public void onDestroy() {
        Login.getInstance(MyApplication.getInstance()).removeOnLoginListener(this);
        Login.getInstance(MyApplication.getInstance()).cancelLogin();
    }

    @Override
    public void showError(int error) {
        if (getView() != null) {
            getView().showErrorCode(error);
        }
    }

    @Override
    public void register(String userId) {
        // A 200 code counts as logged in. Any other code shows the error and reports failure to
        // the view.
        mLoginModel.register(getView().getAccount(), userId, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String data, String msg) {
                if (getView() != null) {
                    if (200 == code) {
                        getView().login(true);
                    } else {
                        showError(code);
                        getView().login(false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoginFinish(int result) {
        // Exceptions raised while handling the result are printed and swallowed rather than
        // rethrown.
        try {
            // Results 0 and 75 both pass on to the backend step. For example, 75 leads to
            // UserModel.login; a backend code of 10001 there triggers register with the cached
            // user id, and a 200 from that reports login(true).
            if (result == 0 || result == 75) {
                mLoginModel.login(getView().getAccount(), new OnHttpResultCallBack<User>() {
                    @Override
                    public void onResult(int code, User data, String msg) {
                        if (getView() != null) {
                            if (code == 200) {
                                getView().login(true);
                            } else {
                                if (code == 10001) {
                                    String userId = UserCache.getCurrentUserId(getContext());
                                    register(userId);
                                } else {
                                    showError(code);
                                    getView().login(false);
                                }
                            }
                        }
                    }
                });
            } else {
                // Any other result dismisses the loading indicator and shows the result code as an
                // error.
                if (getView() != null) {
                    dismissLoading();
                    showError(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
