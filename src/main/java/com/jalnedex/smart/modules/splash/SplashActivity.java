/*
 * Splash screen activity that keeps a light theme, inflates activity_splash and hands control to
 * its SplashPresenterImpl, whose initSecreteDialog is started from initView to run the first-use
 * consent check and auto-login.
 */
package com.jalnedex.smart.modules.splash;

import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity<SplashPresenterImpl> {

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        presenter.initSecreteDialog();
    }

    @Override
    protected SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the presenter drops its model last.
        presenter.onDestroy();
    }
}
