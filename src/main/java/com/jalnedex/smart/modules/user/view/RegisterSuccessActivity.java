/*
 * Shows a post-registration screen with a family name field prefilled from the my_home string and
 * a button that is enabled only while the trimmed name is non-empty. Both the enter button and the
 * skip text simply finish the activity, and no presenter is created.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.ClearEditText;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.et_family_name)
    ClearEditText mEtFamilyName;
    @BindView(R.id.btnIn)
    Button mBtnIn;

    public static Intent buildIntent(Context context) {
        return new Intent(context, RegisterSuccessActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mEtFamilyName.setText(R.string.my_home);
        //设置光标位置
        mEtFamilyName.setSelection(mEtFamilyName.getText().length());
    }

    @OnClick({R.id.btnIn, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnIn:
                finish();
                break;
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    /**
     * Called from the binding's afterTextChanged on every edit; the platform does not call it
     * under this name.
     */
    public void onTextChanged(Editable mFamilyName) {
        // Whitespace-only input counts as empty: "   " trims to length 0 and disables the button.
        if (mFamilyName.toString().trim().length() > 0) {
            mBtnIn.setEnabled(true);
        } else {
            mBtnIn.setEnabled(false);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
