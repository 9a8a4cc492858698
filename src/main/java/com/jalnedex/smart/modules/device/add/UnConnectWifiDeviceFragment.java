/*
 * Shows a screen whose setting button opens the system Wi-Fi settings through
 * startActivityForResult with WIFI_SETTING_CODE. When that request returns, the fragment removes
 * itself with popBackCurrent. It has no presenter, and its only state is the bound toolbar.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class UnConnectWifiDeviceFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    public static UnConnectWifiDeviceFragment getInstance(){
        return new UnConnectWifiDeviceFragment();
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so coming back from the settings screen in any way
        // closes this screen.
        if (requestCode == Constants.WIFI_SETTING_CODE) {
            popBackCurrent();
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.unConnectDevice));
    }

    @OnClick(R.id.btn_setting)
    public void setting(View view){
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, Constants.WIFI_SETTING_CODE);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_unconnect_wifi_device;
    }
}
