/*
 * Launch screen that, once its view is set up, adapts the layout for notch screens in full-screen
 * mode through NotchFit and then asks its presenter to auto-login. What happens after that depends
 * on SplashActivityPresenter.
 */
package cn.aldevia.h5container.modules.splash;

import android.os.Bundle;

import cn.aldevia.h5container.R;
import cn.aldevia.h5container.base.activity.BaseActivity;

import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class SplashActivity extends BaseActivity<SplashActivityPresenter> implements SplashActivityContract.View {


    @Override
    protected int getLayoutId() {
        return R.layout.dsbrige_activity_splash;
    }

    @Override
    protected SplashActivityPresenter createPresenter() {
        return new SplashActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // The notch callback is empty, so autoLogin runs right after the fit is requested and the
        // reported notch properties go unused.
        NotchFit.fit(this,
                NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
                    @Override
                    public void onNotchReady(NotchProperty notchProperty) {
                    }
                });
        presenter.autoLogin();
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
