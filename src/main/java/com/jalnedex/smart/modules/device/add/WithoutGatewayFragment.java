/*
 * Shows a screen with a toolbar and one button that opens MixPadActivity, built with a true flag,
 * from the fragment's context. The back item pops this fragment. It has no presenter and keeps no
 * state beyond the bound views.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class WithoutGatewayFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.btn_add_device)
    Button mAddDeviceBtn;

    public static WithoutGatewayFragment getInstance(){
        return new WithoutGatewayFragment();
    }

    @Override
    protected void onViewCreated() {

    }

    @OnClick(R.id.btn_add_device)
    public void addGateway() {
        // The activity is started without a request code, so this fragment stays on the back stack
        // and gets no result.
        Intent intent = MixPadActivity.buildIntent(getContext(), true);
        getContext().startActivity(intent);
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setCenterText(getString(R.string.add_gateway));
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_without_gateway;
    }
}
