/*
 * Decides where the app goes after launch. initSecreteDialog is the entry point. On first use,
 * tracked by the "isUsed" preference, it shows a consent dialog: refusing exits the app, while
 * accepting runs app initialisation, stores the flag and, two seconds later, takes the
 * login-failed route. On later launches it calls start, which tries to log in with the cached user
 * name and MD5 password. Each outcome ends in loginFail or loginSuccess. These either report back
 * to a view that implements SplashContract.View or, for other activities, open LoginActivity or
 * MainActivity and finish the current one.
 */
package com.jalnedex.smart.modules.splash;

import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.ContextManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.splash.contract.SplashContract;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.SecretIndicationDialog;

import java.util.List;

/**
 * 启动页
 */

public class SplashPresenterImpl extends BaseActivityPresenter<BaseActivity> implements LoginContract.SplashPresenter {
    /**
     * Used by start and loginSuccess. onDestroy sets it to null, so both must run before the
     * presenter is destroyed.
     */
    private HomeMateModel homeMateModel = new HomeMateModel();

    public SplashPresenterImpl(BaseActivity view) {
        super(view);
    }

    @Override
    public void start() {
        String currentUserName = UserCache.getCurrentUserName(getContext());
        String md5Password = UserCache.getMd5Password(getContext(), currentUserName);
        // Both values are needed. A missing user name or stored hash skips the network and goes
        // straight to loginFail.
        if (!TextUtils.isEmpty(currentUserName) && !TextUtils.isEmpty(md5Password)) {
            homeMateModel.login(currentUserName, md5Password, new OnLoginListener() {
                @Override
                public void onLoginFinish(int i) {
                    if (getView() != null) {
                        // Result 0 and result 75 are both treated as success, and any other value
                        // is a failure. The callback does nothing once the view is gone.
                        if (i == 0 || i == 75) {
                            loginSuccess();
                        } else {
                            loginFail();
                        }
                    }
                }
            });

        } else {
            loginFail();
        }
    }

    @Override
    public void loginFail() {
        // 启动页(view/SplashActivity)由页面自己跳转
        if (getView() instanceof SplashContract.View) {
            ((SplashContract.View) getView()).showAutoLogin(false);
            return;
        }
        Intent intent = LoginActivity.buildIntent(getContext());
        getView().startActivity(intent);
        finish();
    }

    @Override
    public void loginSuccess() {
        if (getView() instanceof SplashContract.View) {
            // 读取本地家庭并设置当前家庭，没有家庭时提示创建
            homeMateModel.getHomeList(getContext(), new OnResultListener<List<Family>>() {
                @Override
                public void onResult(List<Family> result, int errorId) {
                    if (result.isEmpty()) {
                        ((SplashContract.View) getView()).withoutHome();
                    } else {
                        ((SplashContract.View) getView()).showAutoLogin(true);
                    }
                }
            });
            // Returning here keeps SplashContract views from also being sent to MainActivity.
            return;
        }
        Intent intent = MainActivity.buildIntent(getContext());
        getView().startActivity(intent);
        finish();
    }


    @Override
    public void initSecreteDialog() {
        boolean isUsed = SPUtils.queryBooleanValue("isUsed");
        if (!isUsed) {
            SecretIndicationDialog.Builder builder = new SecretIndicationDialog.Builder(getContext()).setActionListener(new SecretIndicationDialog.OnActionListener() {
                @Override
                public void onDegree() {
                    ContextManager.getInstance().AppExit(MyApplication.getInstance());
                }

                @Override
                public void onAgree() {
                    MyApplication.getInstance().initTask();
                    // The flag is stored only on acceptance, so after a refusal the dialog shows
                    // again on the next launch.
                    SPUtils.keepShared("isUsed", true);
                    // Acceptance never tries auto-login; it always goes through loginFail after
                    // the delay.
                    gotoLoginActivity();
                }
            });
            builder.create().show();
        } else {
            start();
        }
    }

    @Override
    public void onDestroy() {
        homeMateModel = null;
    }


    private void gotoLoginActivity() {
        // After the 2000 ms delay the activity may already be gone, so the view is checked before
        // loginFail runs.
        ThreadUtil.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    loginFail();
                }
            }
        }, 2000L);
    }
}
