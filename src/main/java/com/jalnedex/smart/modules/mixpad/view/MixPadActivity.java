/*
 * Hosts the MixPad screens as a single-fragment activity and picks the first fragment from an
 * intent flag and the current family's MixPad devices. It registers with EventBus in initView and
 * unregisters in onDestroy, finishing itself when a CloseEvent names this class. Fragments shown
 * here, such as the linkage editor, cast their activity to this type to push screens with
 * showHideFragment.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.manager.HomeMateManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixPadActivity extends SingleFragmentActivity {
    private static final String addMixPad = "addMixPad";

    /**
     * addPad true always opens the no-MixPad fragment, whatever devices the family has.
     */
    public static Intent buildIntent(Context context, boolean addPad) {
        Intent intent = new Intent(context, MixPadActivity.class);
        intent.putExtra(addMixPad, addPad);
        return intent;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        // The close target must equal this class's simple name exactly.
        if (MixPadActivity.class.getSimpleName().equals(event.getCloseTarget())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Fragment createFragment() {
        // Trace: flag false and a current family with two MixPads gives MixPadFragment. No family,
        // a null list or an empty list gives WithoutMixPadFragment.
        if (getIntent().getBooleanExtra(addMixPad, false)) {
            return WithoutMixPadFragment.getInstance();
        } else {
            Family family = HomeMateManager.getInstance().getCurrentFamily();
            if (family != null){
                List<Device> deviceList =DeviceDao.getInstance().getMixpads(family.getFamilyId());
                if (deviceList == null || deviceList.size() == 0){
                    return WithoutMixPadFragment.getInstance();
                }else {
                    return MixPadFragment.getInStance();
                }
            }
            return WithoutMixPadFragment.getInstance();

        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This activity has no presenter of its own.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected void onFragmentCreated() {

    }
}
