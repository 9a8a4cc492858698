/*
 * Opens the detail screen for one device and picks the fragment that shows it. buildIntent stores
 * the device as a serializable extra. createFragment reads it back, looks up the product config
 * for the device's type and maps the config's parent code to a fragment for that kind of device.
 * It falls back to an empty-state fragment when nothing matches. A static field keeps the most
 * recent instance so that other code can reach it.
 */
package com.jalnedex.smart.modules.device.detail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.bo.Device;
import com.symevel.business.constants.DeviceType;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockFragment;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.utils.LogUtils;

public class DeviceActivity extends SingleFragmentActivity {

    private static final String DEVICE = "device";

    /**
     * Holds the last instance that ran initView. It is cleared when that instance is destroyed.
     */
    public static DeviceActivity activity;

    private Device mDevice;

    /**
     * Null until createFragment has read the intent.
     */
    public Device getDevice() {
        return mDevice;
    }

    public static Intent buildIntent(Context context, Device device) {
        Intent intent = new Intent(context, DeviceActivity.class);
        // The key must match the one createFragment reads.
        intent.putExtra(DEVICE, device);
        return intent;
    }

    @Override
    public void initView() {
        // Set on every initView, so the most recent instance to run it wins.
        activity = this;
    }

    @Override
    protected Fragment createFragment() {
        // Without an intent, no fragment is created.
        if (getIntent() == null) {
            return null;
        }
        mDevice = (Device) getIntent().getSerializableExtra(DEVICE);
        LogUtils.e(DeviceActivity.class.getSimpleName(), GsonUtils.toJsonString(mDevice));
        // Product configs are keyed by device type. A type with no config gets the empty-state
        // fragment and never reaches the parent-code checks.
        ProductBean productBean = HomeMateManager.getInstance().getProductConfigMap().get(mDevice.getDeviceType());
        if (null == productBean)
            return EmptyFragment.getInstance("未知设备类型", "暂不支持此项业务", R.drawable.icon_empty_device_diagnose);
        String parentCode = productBean.getParentCode();
        // The checks run in order and the first matching parent code wins. Each compares the
        // enum's toString with the config string, so a null parent code matches none of them and
        // ends in the fallback.
        if (DeviceType.DeviceParentCode.Sensor.toString().equals(parentCode)) {
            return SensorFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.Light.toString().equals(parentCode)) {
            return LightFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.ScenePanel.toString().equals(parentCode)) {
            return ScenePanelFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.SixScenePanel.toString().equals(parentCode)) {
            return SixScenePanelFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.SixWirelessSwitch.toString().equals(parentCode)) {
            return SixWirelessSwitchFragment.getInstance(mDevice);
        }

        if (DeviceType.DeviceParentCode.Curtain.toString().equals(parentCode)) {
            return CurtainFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.FloorHeating.toString().equals(parentCode)) {
            return FloorHeatingFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.ColorLight.toString().equals(parentCode)) {
            return ColorLightFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.ColorTempLight.toString().equals(parentCode)) {
            return DimmingAndColorFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.AirCondition.toString().equals(parentCode)) {

            //格力
            if (mDevice.getDeviceType() == 153) {
                return GreeAirConditioningFragment.getInstance(mDevice);
            }
            return AirConditioningFragment.getInstance(mDevice);
        }
        if (DeviceType.DeviceParentCode.ModBusControl.toString().equals(parentCode)) {
            return ModBusControlFragment.getInstance(mDevice);
        }

        if (DeviceType.DeviceParentCode.GateLock.toString().equals(parentCode)) {
            return GateLockFragment.getInstance(mDevice);
        }

        if (DeviceType.DeviceParentCode.Environment.toString().equals(parentCode)) {
            return HumidityTempSensorFragment.getInstance(mDevice);
        }

        if (DeviceType.DeviceParentCode.FreshAir.toString().equals(parentCode)) {
            return FreshAirFragment.getInstance(mDevice);
        }
        // Returns the same empty-state fragment as for a missing config, but with a different
        // second message.
        return EmptyFragment.getInstance("未知设备类型", "暂未开通此项业务", R.drawable.icon_empty_device_diagnose);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onFragmentCreated() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points to this instance, so destroying an older
        // instance does not wipe a newer one's reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This activity has no presenter.
        return null;
    }
}
