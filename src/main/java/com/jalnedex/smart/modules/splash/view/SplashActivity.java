/*
 * Splash screen that hands its startup decision to SplashPresenterImpl and acts on the answer.
 * onCreate asks the presenter to start with initSecreteDialog, and the presenter later calls back
 * through showAutoLogin or withoutHome. showAutoLogin opens the main or login screen and finishes
 * the splash. withoutHome shows a dialog instead. The presenter is released in onDestroy.
 */
package com.jalnedex.smart.modules.splash.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.CreateFamilyActivity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.splash.contract.SplashContract;
import com.jalnedex.smart.modules.splash.SplashPresenterImpl;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.WithoutHomeDialog;

public class SplashActivity extends BaseActivity<SplashPresenterImpl> implements SplashContract.View {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initSecreteDialog(); // 根据是否自动登陆，跳转到不同的页面
    }

    @Nullable
    @Override
    protected SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl(this);
    }

    @Override
    public void showAutoLogin(boolean isLogin) {
        // On success the main screen opens directly; otherwise the stored "token" value is deleted
        // before the login screen is started.
        if (isLogin) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // 登陆失败，清空token
            SPUtils.deleteValue("token");
            startActivity(LoginActivity.buildIntent(SplashActivity.this));
        }
        // Runs in both branches, so pressing back on the next screen does not return to the
        // splash.
        finish();
    }

    @Override
    public void withoutHome() { // 没有家庭
        // Of the four dialog actions, only onCreateFamily and onMain start a screen, and neither
        // calls finish. onAddFamily and onAuthFamily are empty and do nothing.
        WithoutHomeDialog dialog = new WithoutHomeDialog.Builder(this)
                .setActionListener(new WithoutHomeDialog.OnActionListener() {
                    @Override
                    public void onCreateFamily() {
                        Intent intent = CreateFamilyActivity.buildIntent(SplashActivity.this, true);
                        startActivity(intent);
                    }

                    @Override
                    public void onAddFamily() {

                    }

                    @Override
                    public void onAuthFamily() {

                    }

                    @Override
                    public void onMain() {
                        Intent intent = MainActivity.buildIntent(SplashActivity.this);
                        startActivity(intent);
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the destroy event to the presenter after the base class has run its own
        // onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void showTipMsg(String s) {

    }

}
