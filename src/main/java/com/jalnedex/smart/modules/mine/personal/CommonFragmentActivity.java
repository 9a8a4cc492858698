/*
 * Hosts one screen chosen by an enum passed in the launching Intent. buildIntent stores a
 * PersonalSettingType under the "param" extra, and createFragment reads it back to pick the
 * fragment. The phone-change flow starts here with CurrentPhoneFragment; later steps cast their
 * host to this class to call showHideFragment. No presenter is created.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.modules.community.view.ContactHouseKeeperFragment;
import com.jalnedex.smart.modules.community.view.FeedbackComplaintFragment;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.mine.device.DeviceManageFragment;
import com.jalnedex.smart.modules.mine.logout.AccountAndSecurityFragment;
import com.jalnedex.smart.modules.mine.message.view.InfoCenterFragment;
import com.jalnedex.smart.modules.mine.setting.SettingFragment;

import java.io.Serializable;

public class CommonFragmentActivity extends SingleFragmentActivity {
    /**
     * Each constant maps to one fragment in createFragment; a constant without a case there falls
     * back to EmptyFragment.
     */
    public enum PersonalSettingType {
        ModifyBindPhone,
        ContactHouseKeeper,
        FeedbackComplaint,
        AccountAndSecurity,
        Setting, //设置
        DeviceManage, //设备管理
        InfoCenter, //消息中心
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    /**
     * The enum is Serializable, which lets putExtra store it; the "param" key must match the one
     * read in createFragment.
     */
    public static Intent buildIntent(Context context, PersonalSettingType type) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("param", type);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // This default is returned when no case matches the type.
        Fragment fragment = EmptyFragment.getInstance();
        // The extra must be present: switching on a null enum throws NullPointerException, so
        // start this activity through buildIntent or an Intent with the same extra.
        Serializable serializableExtra = getIntent().getSerializableExtra("param");
        PersonalSettingType type = (PersonalSettingType) serializableExtra;
        switch (type) {
            case ContactHouseKeeper:
                fragment = ContactHouseKeeperFragment.getInstance();
                break;
            case ModifyBindPhone:
                fragment = CurrentPhoneFragment.getInstance();
                break;
            case FeedbackComplaint:
                fragment = FeedbackComplaintFragment.getInstance();
                break;
            case AccountAndSecurity:
                fragment = AccountAndSecurityFragment.getInstance();
                break;
            case Setting:
                fragment = SettingFragment.getInstance();
                break;
            case DeviceManage:
                fragment = DeviceManageFragment.getInstance();
                break;
            case InfoCenter:
                fragment = InfoCenterFragment.getInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter; this activity only routes to a fragment.
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onFragmentCreated() {

    }

}
