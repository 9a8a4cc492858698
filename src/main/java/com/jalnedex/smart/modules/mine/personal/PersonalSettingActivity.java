/*
 * Opens one of two personal-setting screens chosen by the caller. buildIntent stores a
 * PersonalSettingType under the "param" extra, and createFragment reads it back to choose either
 * the password-change fragment or the bound-phone fragment.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.modules.empty.EmptyFragment;

public class PersonalSettingActivity extends SingleFragmentActivity {
    /**
     * Like every Java enum this is Serializable, so it can be stored as an intent extra.
     */
    public enum PersonalSettingType{
        ModifyPassword,
        ModifyBindPhone
    }
    public static Intent buildIntent(Context context,PersonalSettingType type){
        Intent intent=new Intent(context,PersonalSettingActivity.class);
        intent.putExtra("param",type);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // The key must match the "param" key written in buildIntent.
        PersonalSettingType type= (PersonalSettingType) getIntent().getSerializableExtra("param");
        if (type==PersonalSettingType.ModifyPassword){
            return ModifyPasswordFragment.getInstance();
        }else if (type==PersonalSettingType.ModifyBindPhone){
            return CurrentPhoneFragment.getInstance();
        }
        // A missing extra or any unmatched value falls through to here, so an intent not built by
        // buildIntent still gets EmptyFragment rather than null.
        return EmptyFragment.getInstance();
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onFragmentCreated() {

    }
}
