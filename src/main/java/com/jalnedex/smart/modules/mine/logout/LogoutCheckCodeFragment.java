/*
 * Handles the verification-code step of the logout flow. When the view is created, the presenter
 * loads the family list and requests a code, and the verify button stays disabled. The presenter
 * answers through getCheckCodeSuccess, which starts a 60-second countdown on the button, or
 * through showTipMsg, which re-enables the button at once. A four-character entry is sent for
 * checking, and checkCodeSuccess passes the presenter's family IDs on to LogoutFragment. A
 * separate link leads to LogoutWithoutCheckCodeFragment instead.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.presenter.AccountLogoutGetCheckCodePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;

public class LogoutCheckCodeFragment extends BaseSingleFragment<AccountLogoutGetCheckCodePresenterImpl> implements PersonalContract.AccountLogoutGetCheckCodeView {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_check_code)
    TextView checkCodeTv;
    @BindView(R.id.btn_verify)
    Button verifyBtn;
    @BindView(R.id.et_code)
    SplitEditTextView codeEt;
    /**
     * The total is 60 * 1000 = 60000 ms, and with a 1000 ms interval the button counts down the
     * remaining whole seconds until onFinish.
     */
    private static int count = 60 * 1000;
    private static int countDownInterval = 1000;
    private CountDownTimer countDownTimer;

    public static LogoutCheckCodeFragment getInstance() {
        return new LogoutCheckCodeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logout_check_code;
    }

    @Override
    protected void onViewCreated() {
        String account = UserCache.getCurrentUserName(getContext());
        checkCodeTv.setText(String.format(getString(R.string.accountSendCheckCodeTip), account));
        // The timer is only built here; it starts from getCheckCodeSuccess, after the presenter
        // reports the code was sent.
        countDownTimer = new CountDownTimer(count, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after the fragment has detached, and getString needs a context,
                // so updates are skipped in that case.
                if(getContext()!=null){
                    // Integer division shows whole seconds, for example 45999 ms left displays as
                    // 45.
                    verifyBtn.setText(String.format(getString(R.string.accountSendCheckCode),millisUntilFinished / 1000));
                }
            }
            @Override
            public void onFinish() {
                // Restores the button to its request-code label and enables it so the user can ask
                // for a new code.
                if(getContext()!=null){
                    verifyBtn.setText(getString(R.string.accountGetCheckCode));
                    verifyBtn.setEnabled(true);
                }
            }
        };
        // The family list is requested alongside the first code, and checkCodeSuccess later reads
        // the IDs from the presenter.
        mPresenter.getRegisterFamilyList();
        mPresenter.getCheckCode();
        // Disabled until the presenter responds, so the user cannot send a second request while
        // the first is pending.
        verifyBtn.setEnabled(false);
        codeEt.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String result) {
                // Only a complete four-character entry goes to the presenter, so an entry like
                // "123" is ignored.
                if(!TextUtils.isEmpty(result)&&result.length()==4){
                    mPresenter.checkCode(result);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.inputCheckCode));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected AccountLogoutGetCheckCodePresenterImpl createPresenter() {
        return new AccountLogoutGetCheckCodePresenterImpl();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so no more ticks or finish callbacks reach a view that is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void showTipMsg(String tip) {
        // The tip text is not shown; the button is simply restored so the user can retry.
        verifyBtn.setText(getString(R.string.accountGetCheckCode));
        verifyBtn.setEnabled(true);
    }

    @Override
    public void getCheckCodeSuccess() {
        verifyBtn.setEnabled(false);
        showEmptyToast(getString(R.string.checkCodeSuccess));
        // The countdown is what later re-enables the button in onFinish.
        countDownTimer.start();
    }

    @OnClick(R.id.tv_without_code)
    public void withoutCheckCode(View view) {
        ((CommonFragmentActivity)getActivity()).showHideFragment(LogoutWithoutCheckCodeFragment.getInstance());
    }

    @OnClick(R.id.btn_verify)
    public void getCheckCode(View view) {
        // Sends a new code request; a success restarts the countdown through getCheckCodeSuccess.
        mPresenter.getCheckCode();
    }

    @Override
    public void checkCodeSuccess() {
        // Stops the countdown before leaving, so it no longer updates this screen's button.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        ArrayList<String> fits = mPresenter.getFamilyIds();
        ((CommonFragmentActivity)getActivity()).showHideFragment(LogoutFragment.getInstance(fits));
    }
}
