/*
 * Confirms the currently bound phone before a change. It shows the stored number as formatted by
 * CommonUtil.settingPhone, sends a code to the stored number and, once the presenter accepts the
 * code, switches to BindNewPhoneFragment in the same activity. The account is read from local data
 * when the view is created and again on each getPhone call, so the number sent comes from the
 * cache, not the screen. The verify button's countdown is cancelled when the fragment is
 * destroyed.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.presenter.ConfirmCurrentPhonePresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.CountDownUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ConfirmCurrentPhoneFragment extends BaseSingleFragment<ConfirmCurrentPhonePresenterImpl> implements PersonalContract.ConfirmPhoneView {
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.et_verify_code)
    EditText codeEt;
    @BindView(R.id.tv_current_phone)
    TextView currentPhoneTv;
    @BindView(R.id.btn_verify)
    Button mVerifyBtn;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    private CountDownUtils countDownTimer;

    public static Fragment getInstance() {
        return new ConfirmCurrentPhoneFragment();
    }

    @Override
    protected ConfirmCurrentPhonePresenterImpl createPresenter() {
        return new ConfirmCurrentPhonePresenterImpl();
    }

    @Override
    protected void onViewCreated() {
        // An account must be cached for the current user id; otherwise account.getPhone throws
        // NullPointerException.
        final Account account = LocalDataApi.getAccount(UserCache.getCurrentUserId(getContext()));
        currentPhoneTv.setText(CommonUtil.settingPhone(account.getPhone()));

        countDownTimer = new CountDownUtils(mVerifyBtn);
        // Sets the countdown text on the verify button to white.
        countDownTimer.setTextColor(Color.WHITE);
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(submitBtn);
        buttonEnableUtil.addEditText(codeEt);
        // Submit is enabled only when the trimmed code has exactly 4 characters; "12345" keeps it
        // disabled, and surrounding spaces do not count toward the length.
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean hasAllContent) {
                String code = codeEt.getText().toString().trim();
                if (hasAllContent && code.length() == 4) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_confirm_phone;
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setCenterText(getString(R.string.currentBindPhoneTip));
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // checkCode takes no arguments; the code and phone are exposed through getCode and
        // getPhone.
        mPresenter.checkCode();
    }

    @OnClick(R.id.btn_verify)
    public void getVerifyCode(View view) {
        String phone = getPhone();

        // The countdown starts before the request and whatever its outcome.
        countDownTimer.start();
        mPresenter.getVerifyCode(phone);
    }

    @Override
    public String getPhone() {
        // 注意要获取当前手机号（界面上显示的是打了星号的号码）
        return LocalDataApi.getAccount(UserCache.getCurrentUserId(getContext())).getPhone();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString().trim();
    }

    /**
     * Called once the code is accepted; the cast requires this fragment to be hosted by
     * CommonFragmentActivity, and any other host throws ClassCastException.
     */
    @Override
    public void checkCodeSuccess() {
        ((CommonFragmentActivity) getActivity()).showHideFragment(BindNewPhoneFragment.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer stops it from updating the verify button after the
        // fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
