/*
 * Shows the product type parsed from a scanned QR code and, when that type is a MixPad, binds it
 * when the button is pressed. initView reads the code from the intent, stores it and sets
 * isMixPad. addMixPad derives a token from the stored code, queries BindMixPadTool, and on success
 * sends the returned devices plus the MixPad to DeviceSettingActivity as JSON. The activity stays
 * registered with EventBus from initView to onDestroy, so a FamilyEvent also opens the settings
 * screen with that family's devices.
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

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnResultListener;
import com.jalnedex.smart.manager.QrCodeTool;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.mixpad.model.BindMixPadTool;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMixPadActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  CustomerToolBar toolBar;
  @BindView(R.id.tv_device_tip)
  TextView tipTv;
  @BindView(R.id.iv_device)
  ImageView deviceIv;
  @BindView(R.id.btn_add_device)
  Button addDeviceBtn;

  /**
   * Kept from initView so that addMixPad can derive the token later.
   */
  private String qrCode;
  /**
   * Stays false for any other product type, and then the add button does nothing.
   */
  private boolean isMixPad = false;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_without_mixpad;
  }

  @Override
  protected boolean isDarkMode() {
    return true;
  }

  /**
   * The raw QR code string travels as the "param" extra that initView reads back.
   */
  public static Intent buildIntent(Context context, String param) {
    Intent intent = new Intent(context, BindMixPadActivity.class);
    intent.putExtra("param", param);
    return intent;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because it starts an activity; any exception, such as event data that
   * is not a Family, is caught and only printed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void bindFamily(FamilyEvent event) {
    try {
      Family family = (Family) event.getData();
      // The device list is turned into a JSON string because the settings screen takes its list in
      // that form.
      startActivity(DeviceSettingActivity.buildIntent(this, GsonUtils.toJsonString(DeviceDao.getInstance().getDevicesByRoom(family.getFamilyId(), null)), DeviceSettingActivity.DeviceSettingType.AddMixPadSetting));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initView() {
    // Registration comes before the null-intent return, so once initView has run the unregister in
    // onDestroy has a matching register.
    EventBus.getDefault().register(this);
    toolBar.setCenterText(getString(R.string.scanResult));
    addDeviceBtn.setText(getString(R.string.add_device));
    if (getIntent() == null) {
      return;
    }
    String qrCode = getIntent().getStringExtra("param");
    String productType = QrCodeTool.getProductType(qrCode);
    LogUtils.e(BindMixPadActivity.class.getSimpleName(), qrCode);
    this.qrCode = qrCode;
    tipTv.setText(productType);

    if (QrCodeTool.isMixPadQrCode(productType)) {
      isMixPad = true;
      deviceIv.setBackgroundResource(R.drawable.icon_device_mixpad);
    }
  }

  @OnClick(R.id.btn_add_device)
  public void addMixPad(View view) {
    if (isMixPad) {
      showLoading();
      String qrCodeToken = QrCodeTool.getQrCodeToken(qrCode);
      new BindMixPadTool().getMixPadQrCodeTokenInfo(this, qrCodeToken, new OnResultListener() {
        @Override
        public void onResult(Object result, int errorId) {
          // The loading indicator is dismissed before any branch, so it clears on every outcome.
          dismissLoading();
          if (errorId == 0) {
            // The result map is keyed by class simple names: "List" holds the other devices and
            // "Device" holds the MixPad, which is appended last.
            Map<String, Object> resultMap = (Map) result;
            List<Device> mixPadList = (List<Device>) resultMap.get(List.class.getSimpleName());
            mixPadList.add((Device) resultMap.get(Device.class.getSimpleName()));
            Intent intent = DeviceSettingActivity.buildIntent(BindMixPadActivity.this, GsonUtils.toJsonString(mixPadList), DeviceSettingActivity.DeviceSettingType.AddMixPadSetting);
            startActivity(intent);
            finish();
          } else if (errorId == 8888) {
            showTipDialog("mixPad版本过低,需要升级。");
          } else if (errorId == 9999) {
            finish();
          } else {
            showErrorCodeDialog(errorId);
          }
        }
      });
    }
  }

  @Override
  protected BaseActivityPresenter createPresenter() {
    return null;
  }
}
