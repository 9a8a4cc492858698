/*
 * Walks the user through a product's add-device instructions one AddSpecification at a time, then
 * starts the flow that matches the product's add type. onViewCreated reads the step list from
 * mProduct, which initTitle sets from the arguments, so it depends on initTitle having run first.
 * mIndex is the shared cursor: next and the toolbar back arrow move it, and updateUI shows it. On
 * the last step, or earlier if the check box is ticked, next starts ZigBee scanning with the
 * stored gateway, a QR scan, Wi-Fi pairing or the AnJel QR scan.
 */
package com.jalnedex.smart.modules.device.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.symevel.business.R;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.manager.QRCodeManager;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.List;

public class AddDeviceSpecificationFragment extends BaseSingleFragment {

    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(com.jalnedex.smart.helper.R.id.btn_next)
    Button mNextBtn;
    @BindView(com.jalnedex.smart.helper.R.id.tv_pair_des)
    TextView mPairDescTv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_device_icon)
    ImageView mDeviceIv;
    @BindView(R.id.cb_check)
    CheckBox checkBox;

    private final static String ARG_LOCATION_DESCRIBED = "param";
    private final static String Gateway = "Gateway";
    /**
     * Set in initTitle; it stays null when the fragment has no arguments.
     */
    public CategoryBean.Product mProduct;
    private List<CategoryBean.AddSpecification> addSpecificationList;
    /**
     * Index of the step on screen; next only increments it below size-1 and the back arrow only
     * decrements it above 0, so it stays within 0..size-1.
     */
    private int mIndex = 0;


    public static AddDeviceSpecificationFragment getInstance(CategoryBean.Product product, Device device) {
        AddDeviceSpecificationFragment fragment = new AddDeviceSpecificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOCATION_DESCRIBED, product);
        // The gateway may be null for non-ZigBee products; it is read back only in the ZigBee
        // branch of next.
        args.putSerializable(Gateway, device);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_add_device_specification;
    }


    @Override
    protected void onViewCreated() {
        addSpecificationList = mProduct.getSpecificationList();
        updateUI();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCheckBox();
            }
        });
    }

    private void updateCheckBox() {
        // On the last step the check box is hidden and the button reads add device; with 3 steps,
        // for example, that is mIndex 2.
        if (mIndex == addSpecificationList.size() - 1) {
            checkBox.setVisibility(View.GONE);
            mNextBtn.setText(getString(com.jalnedex.smart.helper.R.string.add_device));
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // A ticked box lets the user skip the remaining steps, so the button already reads add
            // device.
            if (checkBox.isChecked()) {
                mNextBtn.setText(getString(com.jalnedex.smart.helper.R.string.add_device));
            } else {
                mNextBtn.setText(getString(com.jalnedex.smart.helper.R.string.next));
            }

        }
    }

    public void updateUI() {
        updateCheckBox();
        // The icon is looked up by name through CommonUtil.getResourceId and set as the image's
        // background.
        int resourceId = CommonUtil.getResourceId(getContext(), addSpecificationList.get(mIndex).getInstructionIcon());
        mDeviceIv.setBackgroundResource(resourceId);
        mPairDescTv.setText(addSpecificationList.get(mIndex).getDescription());
    }


    @OnClick(com.jalnedex.smart.helper.R.id.btn_next)
    public void next(View view) {
        List<CategoryBean.AddSpecification> specificationList = mProduct.getSpecificationList();
        // The steps end on the last one or when the box is ticked; otherwise the cursor moves
        // forward one step and the screen is redrawn.
        if (mIndex == specificationList.size() - 1 || checkBox.isChecked()) {
            String type = mProduct.getAddDeviceType();
            if (CategoryBean.AddDeviceType.ZigBee.toString().equals(type)) //ZigBee
            {
                Device device = (Device) getArguments().getSerializable(Gateway);
                startActivity(ScanDeviceActivity.buildIntent(getContext(), device));
                // The host activity is finished after scanning starts, so going back from scanning
                // does not return to these steps.
                getActivity().finish();
            } else if (CategoryBean.AddDeviceType.QrCode.toString().equals(type))  //二维码
            {
                // The scan uses the hosting AddDeviceActivity as its context; the cast requires
                // that host.
                QRCodeManager.startScan((AddDeviceActivity) getContext(), "扫描设备二维码");
            } else if (CategoryBean.AddDeviceType.Wifi.toString().equals(type)) //Wifi
            {
                ((AddDeviceActivity) getActivity()).showHideFragment(WifiPairFragment.getInstance(mProduct));
            } else if (CategoryBean.AddDeviceType.AnJel.toString().equals(type)) //AnJel
            {
                QRCodeManager.startScan((AddDeviceActivity) getContext(), "扫描净水器上的二维码");
            }
        } else {
            mIndex++;
            updateUI();
        }
    }


    @Override
    protected void initTitle() {
        if (getArguments() == null) {
            return;
        }
        mProduct = (CategoryBean.Product) getArguments().getSerializable(ARG_LOCATION_DESCRIBED);
        mToolbar.setCenterTextColor(getResources().getColor(R.color.colorText));
        if (mProduct == null) {
            mToolbar.setCenterText(getString(com.jalnedex.smart.helper.R.string.findDevice));
        } else {
            mToolbar.setCenterText(mProduct.getProductName());
        }
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow steps through the instructions in reverse; it leaves the fragment
                // only from the first step.
                if (mIndex == 0) {
                    popBackCurrent();
                } else {
                    mIndex--;
                    updateUI();
                }
            }
        });


    }
}
