/*
 * Hosts one device-settings fragment chosen from the launch intent. buildIntent packs a device
 * string and a DeviceSettingType. createFragment reads both back, parses the string with GsonUtils
 * into the model class the chosen fragment needs, and returns that fragment. The two Add types
 * pass the string through unparsed.
 */
package com.jalnedex.smart.modules.device.setting;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.bo.Device;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.modules.device.add.AddMixPadDeviceSettingFragment;
import com.jalnedex.smart.modules.device.add.AddZigBeeDeviceSettingFragment;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.mixpad.view.MixPadSettingFragment;

public class DeviceSettingActivity extends SingleFragmentActivity {

    private static final String DEVICE = "device";
    private static final String TYPE = "type";

    /**
     * The device string is stored as given. For DeviceSetting and MixPadSetting it must be JSON
     * that parses into Device; for RLDeviceSetting and CameraSDSetting it must parse into
     * RLDevice.
     */
    public static Intent buildIntent(Context context, String device,DeviceSettingType type) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra(DEVICE, device);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
    @Override
    protected void onFragmentCreated() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        // Without an intent no fragment is created.
        if (getIntent() == null){
            return null;
        }
        String deviceStr = getIntent().getStringExtra(DEVICE);
        DeviceSettingType type = (DeviceSettingType) getIntent().getSerializableExtra(TYPE);
        // The type picks both the fragment and the model class. For example, RLDeviceSetting
        // parses into RLDevice for RLDeviceSettingFragment, while MixPadSetting parses into Device
        // for MixPadSettingFragment.
        switch (type) {
            case DeviceSetting:
                Device device = GsonUtils.parseJson(deviceStr, Device.class);
                return DeviceSettingFragment.getInstance(device);
            case AddZieBeeSetting:
                return AddZigBeeDeviceSettingFragment.getInstance(deviceStr);
            case AddMixPadSetting:
                return AddMixPadDeviceSettingFragment.getInstance(deviceStr);
            case RLDeviceSetting:
                RLDevice rlDevice = GsonUtils.parseJson(deviceStr, RLDevice.class);
                return RLDeviceSettingFragment.getInstance(rlDevice);
            case MixPadSetting:
                // Reuses the device variable declared in the DeviceSetting case, because all
                // switch cases share one scope; rlDevice below does the same.
                device = GsonUtils.parseJson(deviceStr, Device.class);
                return MixPadSettingFragment.getInstance(device);
            case CameraSDSetting:
                rlDevice = GsonUtils.parseJson(deviceStr, RLDevice.class);
                return RLCameraSDSettingFragment.getInstance(rlDevice);
        }
        return EmptyFragment.getInstance();
    }


    /**
     * Names the screens this activity can open. buildIntent stores the constant as a serializable
     * extra, and createFragment casts it back to this enum.
     */
    public enum DeviceSettingType {
        DeviceSetting,
        AddZieBeeSetting,
        AddMixPadSetting,
        RLDeviceSetting,
        MixPadSetting,
        CameraSDSetting,
    }
}
