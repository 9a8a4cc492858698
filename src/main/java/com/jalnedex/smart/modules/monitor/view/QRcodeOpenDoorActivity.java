/*
 * Renders a single-use visitor pass as a QR code on screen. initView sets the toolbar title. It
 * then builds a visitor key with a fixed room value, a begin time of now in whole seconds, a valid
 * time of 1440 and a use limit of 1. It encodes the key to a string with QRCodeApi, logs that
 * string and draws it into the bound ImageView through QRUtils.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bertsir.zbar.utils.QRUtils;

import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.DeviceInfo;
import com.mili.smartsdk.qrcode.QRCodeApi;
import com.mili.smartsdk.qrcode.entity.EKeyInfo;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class QRcodeOpenDoorActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    ImageView qrCodeIv;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    /**
     * Returns a plain explicit intent with no extras, so nothing the caller passes changes the key
     * that is generated.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, QRcodeOpenDoorActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_open_door;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        DeviceInfo mDeviceInfo = DongConfiguration.mDeviceInfo;
        toolBar.setCenterText(getString(R.string.service_pass_visitor));
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        // Integer division drops the milliseconds, e.g. 1700000123456 ms becomes a begin time of
        // 1700000123.
        long beginTime = System.currentTimeMillis() / 1000;
        // The valid time 24 * 60 evaluates to 1440. The begin time is part of the key, so codes
        // built in different seconds differ.
        String qrCode = QRCodeApi.genQrCodeString(
                EKeyInfo.newVisitorKey()
                        .setUserRoom("01010102")
                        .setBeginTime(beginTime)
                        .setValidTime(24 * 60)
                        .setLimitCount(1)
        );
        LogUtils.e(TAG, qrCode);
        // The string is turned into a bitmap and shown in place. Nothing here caches or
        // regenerates it later.
        Bitmap bitmap = QRUtils.getInstance().createQRCode(qrCode);
        qrCodeIv.setImageBitmap(bitmap);
    }
}
