/*
 * Entry activity of the add-device flow. It picks the first fragment from the add type and product
 * passed in the intent. It finishes itself when a CloseEvent naming this class arrives on the
 * EventBus. It registers in initView and unregisters in onDestroy, so the subscription lasts as
 * long as the activity. ZigBee products need a gateway from the current family, so that branch
 * checks for mixpads first; every other type goes straight to the specification steps with no
 * gateway.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.detail.ColorLightFragment;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.empty.EmptyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends SingleFragmentActivity {
    /**
     * Extra keys; buildIntent writes the same literal strings, so the two must stay in step.
     */
    private static final String TYPE = "type";
    private static final String DATA = "data";


    public static Intent buildIntent(Context context, String type, CategoryBean.Product product) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", product);
        return intent;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        // Only events whose target is exactly this class's simple name close the screen;
        // AddAnJelDeviceFragment posts one after a successful bind.
        if (AddDeviceActivity.class.getSimpleName().equals(event.getCloseTarget())) {
            finish();
        }
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment;
        if (getIntent() == null) {
            fragment = EmptyFragment.getInstance();
        } else {
            String type = getIntent().getStringExtra(TYPE);
            CategoryBean.Product data = (CategoryBean.Product) getIntent().getSerializableExtra(DATA);
            // ZigBee needs a gateway. With no current family the empty page is shown, and with no
            // mixpads the no-gateway page. A missing product or several gateways open gateway
            // selection. Exactly one gateway goes straight to the steps with that gateway.
            if (CategoryBean.AddDeviceType.ZigBee.toString().equals(type)) {
                if (HomeMateManager.getInstance().getCurrentFamily() != null) {
                    List<Device> devices = DeviceDao.getInstance().getMixpads(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
                    if (devices == null || devices.size() == 0) {
                        fragment = WithoutGatewayFragment.getInstance();
                    } else {
                        // data is null in this branch, so SelectGatewayFragment receives null.
                        if (data == null) {//跳转选择网关
                            fragment = SelectGatewayFragment.getInstance(data);
                        } else {
                            if (devices.size() == 1) {
                                // With a single mixpad, devices.get(0) is used as the gateway and
                                // the user is not asked to choose.
                                fragment = AddDeviceSpecificationFragment.getInstance(data, devices.get(0));
                            } else {
                                fragment = SelectGatewayFragment.getInstance(data);
                            }
                        }
                    }
                } else {
                    fragment = EmptyFragment.getInstance();
                }
            } else {
                // Non-ZigBee types start the specification steps with a null gateway.
                fragment = AddDeviceSpecificationFragment.getInstance(data, null);
            }
        }
        return fragment;
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while ColorLightFragment is showing; every other fragment gets the
        // default back handling.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ColorLightFragment) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onFragmentCreated() {

    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
