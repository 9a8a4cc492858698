/*
 * A fragment with a titled toolbar and one add-device button, which starts a QR-code scan with an
 * add-device prompt from the host activity and then finishes that activity. It uses no presenter
 * and does nothing extra once its view is created.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.QRCodeManager;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class WithoutMixPadFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    public static Fragment getInstance() {
        return new WithoutMixPadFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_without_mixpad;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText("添加示例智慧屏");
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @OnClick(R.id.btn_add_device)
    public void addMixPad(View view) {
        //扫描二维码
        QRCodeManager.startScan(getActivity(), getString(R.string.addDeviceTip));
        // The host activity is closed as soon as the scan is requested, so getActivity() must be
        // non-null here, which holds while the fragment is attached.
        getActivity().finish();
    }
}
