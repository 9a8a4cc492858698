/*
 * Validates login input, calls the login endpoint and turns the result into either a stored
 * session and navigation to the H5 page, or an error state on LoginActivity. login runs local
 * checks and returns at the first failure; only input that passes every check reaches
 * loginRestful. loginRestful shows a loading indicator, and both server callbacks dismiss it. On
 * success the tokens and member id are saved in UserManager before push registration and
 * navigation, so later requests can read them.
 */
package cn.aldevia.h5container.modules.login;

import android.text.TextUtils;

import cn.aldevia.h5container.R;
import cn.aldevia.h5container.base.presenter.BaseActivityPresenter;
import cn.aldevia.h5container.common.http.request.HttpManage;
import cn.aldevia.h5container.common.manager.UserManager;
import cn.aldevia.h5container.common.utils.LogUtil;
import cn.aldevia.h5container.modules.h5.activity.H5Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.apache.http.Header;

/**
 * 登录页面的 Presenter
 */
public class LoginActivityPresenter extends BaseActivityPresenter<LoginActivity> implements LoginActivityContract.Presenter {

    public LoginActivityPresenter(LoginActivity view) {
        super(view);
    }

    /**
     * 初始化账号
     */
    public void initUserNameAndPassword() {
        // Restores only the saved account, not a password, then clears any error state.
        String account = UserManager.getInstance().getAccount();
        getView().setAccount(account);
        getView().showUserNameOrPasswordError(0, null);
    }

    /**
     * 登录
     */
    public void login(String username, String password) {
        // Clears the previous error first, so a retry that passes validation does not keep showing
        // an old message. The checks run in this order: username empty, password empty, password
        // shorter than 6. For example, "bob" with "12345" passes the first two checks and stops at
        // the length check with type 2.
        getView().showUserNameOrPasswordError(0, null);
        if (TextUtils.isEmpty(username)) {
            getView().showUserNameOrPasswordError(1, getString(R.string.hint_username_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showUserNameOrPasswordError(2, getString(R.string.hint_password_empty));
            return;
        }
        if (password.length() < 6) {
            getView().showUserNameOrPasswordError(2, getString(R.string.error_username));
            return;
        }
        loginRestful(username, password);
    }

    private void loginRestful(String email, String password) {

        // Shown before the request; onError and onSuccess both call dismissLoading before any
        // other UI step, so the indicator is removed whichever callback runs.
        showLoading();

        HttpManage.getInstance().login(email, password, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                getView().dismissLoading();
                // A null error only hides the loading indicator and shows no message. The switch
                // matches the error object's code: one value marks the account field, another
                // marks the password field, and any other value shows the network error text under
                // the password field.
                if (error != null) {
                    int errorCode = error.getCode();
                    switch (errorCode) {
                        case 4041003:
                            getView().showUserNameOrPasswordError(1,
                                    LoginActivityPresenter.this.getString(R.string.account_not_exit));
                            break;
                        case 4001007:
                            getView().showUserNameOrPasswordError(2,
                                    LoginActivityPresenter.this.getString(R.string.error_password));
                            break;
                        default:
                            // 网络错误
                            getView().showUserNameOrPasswordError(2,
                                    LoginActivityPresenter.this.getString(R.string.netword_error));
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // the body carries the access and refresh tokens, so only the status is logged
                LogUtil.d("login->onSuccess() " + statusCode);
                getView().dismissLoading();
                if (statusCode == 200) {
                    // Gson reads JSON numbers into a Map<String, Object> as Double, so a numeric
                    // member_id of 42 becomes "42.0". A missing key becomes the string "null"
                    // through String.valueOf.
                    Map<String, Object> map = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    String memberId = String.valueOf(map.get("member_id"));
                    String access_token = String.valueOf(map.get("access_token"));
                    String refresh_token = String.valueOf(map.get("refresh_token"));

                    // The email passed in is saved as the account, and initUserNameAndPassword
                    // later reads it back to prefill the field.
                    UserManager.getInstance().setAccount(email);
                    UserManager.getInstance().setAccessToken(access_token);
                    UserManager.getInstance().setRefreshToken(refresh_token);
                    UserManager.getInstance().setMemberID(memberId);

                    // Push registration starts only after the tokens are stored. Its result is
                    // only logged, and the navigation below does not wait for it.
                    HttpManage.getInstance().registerPush(new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d("registerPush->onError()");
                        }

                        @Override
                        public void onSuccess(int statusCode, String body) {
                            LogUtil.d("registerPush->onSuccess()" + body);
                        }
                    });
                    H5Activity.open(getContext(), "https://mobile-sit.h5host.example/estate-h5-apps/#/native-app/operation-monitoring");
                    finish();
                } else {
                    // A non-200 body is parsed as an ErrorEntity. Malformed JSON shows the network
                    // error text. A body that Gson turns into null, such as an empty body, shows
                    // no message.
                    HttpManage.ErrorEntity errorEntity = null;
                    try {
                        Gson gson = new Gson();
                        errorEntity = gson.fromJson(body, HttpManage.ErrorEntity.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("JsonSyntaxException: " + e.getMessage());
                        // 网络错误
                        getView().showUserNameOrPasswordError(2,
                                LoginActivityPresenter.this.getString(R.string.netword_error));
                    }
                    if (errorEntity != null) {
                        // The switch uses the HTTP status code, not a field of errorEntity, which
                        // is only checked for null. Cases 4001007 and 4001008 share one message,
                        // and any value without a case shows the network error text.
                        int errorCode = statusCode;
                        switch (errorCode) {
                            case 4001007:
                            case 4001008:
                                getView().showUserNameOrPasswordError(2,
                                        LoginActivityPresenter.this.getString(R.string.error_username));
                                break;
                            case 4001061:
                                getView().showUserNameOrPasswordError(2,
                                        LoginActivityPresenter.this.getString(R.string.account_not_exit));
                                break;
                            case 4041011:
                                getView().showUserNameOrPasswordError(2,
                                        LoginActivityPresenter.this.getString(R.string.account_not_exit));
                                break;
                            case 5031001:
                                // 网络错误
                                getView().showUserNameOrPasswordError(2,
                                        LoginActivityPresenter.this.getString(R.string.netword_error));
                                break;
                            default:
                                // 网络错误
                                getView().showUserNameOrPasswordError(2,
                                        LoginActivityPresenter.this.getString(R.string.netword_error));
                                break;
                        }
                    }
                }
            }
        });

    }

}
