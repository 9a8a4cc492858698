/*
 * Shows a read-only specification page for a gate lock by reusing the add-device specification
 * layout. The check box and next button are hidden, a lock icon becomes the image's background,
 * and the specification text fills the description view. The toolbar title comes from the "param"
 * string that getInstance stores, and the left toolbar item pops the fragment.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.symevel.business.R;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockSpecificationFragment extends BaseSingleFragment {

    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(com.jalnedex.smart.helper.R.id.btn_next)
    Button mNextBtn;
    @BindView(com.jalnedex.smart.helper.R.id.tv_pair_des)
    TextView mPairDescTv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_device_icon)
    ImageView mDeviceIv;
    /**
     * This id resolves through the imported business-module R, while the other bound views name
     * the helper-module R in full. The binding class uses the same split.
     */
    @BindView(R.id.cb_check)
    CheckBox checkBox;

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        checkBox.setVisibility(View.GONE);
        mNextBtn.setVisibility(View.GONE);
        // The drawable here and the toolbar color in initTitle come from the imported business R.
        // The layout, view ids and specification string come from the helper R.
        mDeviceIv.setBackgroundResource(R.drawable.icon_device_add_lock);
        mPairDescTv.setText(getString(com.jalnedex.smart.helper.R.string.lockSpecification));
    }

    @Override
    protected void initTitle() {
        String title = getArguments().getString("param");
        mToolbar.setCenterTextColor(getResources().getColor(R.color.colorText));
        mToolbar.setCenterText(title);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    /**
     * Stores the title as a plain string under "param", which initTitle reads back as the
     * toolbar's center text.
     */
    public static GateLockSpecificationFragment getInstance(String title) {
        GateLockSpecificationFragment fragment = new GateLockSpecificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_add_device_specification;
    }

}
