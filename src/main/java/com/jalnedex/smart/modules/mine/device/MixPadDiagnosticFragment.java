/*
 * Shows a toolbar with a back button, titled with the passed device's name. The rest of the page
 * comes from its layout alone, since onViewCreated does nothing and no presenter is created.
 */
package com.jalnedex.smart.modules.mine.device;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * @Description: MixPad 单个设备诊断页面
 */
public class MixPadDiagnosticFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    /**
     * The Device is stored under param and must not be null, because initTitle calls getDeviceName
     * on it.
     */
    public static MixPadDiagnosticFragment getInstance(Device device) {
        MixPadDiagnosticFragment fragment = new MixPadDiagnosticFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        // Reads the same param key that getInstance writes.
        Device device = (Device) getArguments().getSerializable("param");
        toolBar.setCenterText(device.getDeviceName());
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter is created, so the page issues no requests.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mixpad_diagnose;
    }
}
