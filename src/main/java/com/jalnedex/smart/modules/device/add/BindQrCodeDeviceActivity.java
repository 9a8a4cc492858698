/*
 * Shows a scanned device passed in as a serializable RLDevice and lets the user bind it. initView
 * sets the device name and an icon chosen by device type. bindDevice either hands an AnJerPurify
 * device to AddAnJelDeviceActivity or asks the presenter to bind it. The presenter reports back
 * through bindDeviceSuccess, which shows a toast, posts an ADD DeviceEvent on EventBus and closes
 * the screen.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.BindQrCodeDevicePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class BindQrCodeDeviceActivity extends BaseActivity<BindQrCodeDevicePresenterImpl> implements DeviceContract.AddQrCodeDeviceView{
  @BindView(R.id.toolbar)
  CustomerToolBar toolBar;
  @BindView(R.id.tv_device_tip)
  TextView tipTv;
  @BindView(R.id.iv_device)
  ImageView deviceIv;
  @BindView(R.id.btn_add_device)
  Button addDeviceBtn;

  /**
   * Set from the intent in initView and read again in bindDevice.
   */
  private RLDevice mDevice;

  public static Intent buildIntent(Context context, RLDevice rlDevice) {
    Intent intent = new Intent(context, BindQrCodeDeviceActivity.class);
    intent.putExtra("param", rlDevice);
    return intent;
  }

  @Override
  protected BindQrCodeDevicePresenterImpl createPresenter() {
    return new BindQrCodeDevicePresenterImpl(this);
  }

  @Override
  public void initView() {
    toolBar.setCenterText(getString(R.string.scanResult));
    if (getIntent() == null) {
      return;
    }
    mDevice = (RLDevice) getIntent().getSerializableExtra("param");
    tipTv.setText(mDevice.getDeviceName());
    // Comparing each enum's getValue() with the device type string picks the icon; any other type
    // keeps the layout's default image.
    if (RLDevice.RLDeviceType.HiVisionCamera.getValue().equals(mDevice.getDeviceType())) {
      deviceIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_add_camera);
    } else if (RLDevice.RLDeviceType.AnJerPurify.getValue().equals(mDevice.getDeviceType())) {
      deviceIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_add_purify);
    }
    addDeviceBtn.setText(getString(R.string.add_device));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_without_mixpad;
  }

  @Override
  protected boolean isDarkMode() {
    return true;
  }

  @OnClick(R.id.btn_add_device)
  public void bindDevice(View view) {
    // Purifiers go through a separate flow, so this screen finishes and does not call the
    // presenter for them.
    if (RLDevice.RLDeviceType.AnJerPurify.getValue().equals(mDevice.getDeviceType())) {
      startActivity(AddAnJelDeviceActivity.buildIntent(this, mDevice));
      finish();
    } else {
      presenter.bindDevice(mDevice);
    }
  }

  @Override
  public void bindDeviceSuccess() {
    showEmptyToast(getString(R.string.bindSuccess), CustomerToast.ToastType.Success);
    // The addition is broadcast on the default EventBus for other subscribers; this activity does
    // not subscribe to it itself.
    DeviceEvent deviceEvent = new DeviceEvent(EnumConstants.ActionType.ADD);
    EventBus.getDefault().post(deviceEvent);
    finish();
  }
}
