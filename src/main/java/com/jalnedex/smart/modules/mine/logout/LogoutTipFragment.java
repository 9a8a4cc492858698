/*
 * Shows the first logout screen: a warning, with the logout button disabled while a five-second
 * countdown shows the seconds left. When the countdown finishes the button is enabled, and
 * pressing it opens LogoutGetCheckCodeFragment. The countdown starts each time the view is created
 * and is cancelled when the view is destroyed.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutTipFragment extends BaseSingleFragment {
    @BindView(R.id.tv_logout_tip)
    TextView logoutTv;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn_logout)
    Button logoutBtn;
    /**
     * The total is 5 * 1000 = 5000 ms, ticking every 1000 ms.
     */
    private static int count = 5*1000;
    private static int countDownInterval = 1000;
    private CountDownTimer countDownTimer;

    public static LogoutTipFragment getInstance() {
        return new LogoutTipFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logout_tip;
    }

    @Override
    protected void onViewCreated() {
        // Kept disabled until onFinish, so the user must wait out the countdown before continuing.
        logoutBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(count, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, so 3999 ms left shows as 3.
                logoutBtn.setText(String.format(getString(R.string.accountLogoutCount),millisUntilFinished / 1000));
            }
            @Override
            public void onFinish() {
                logoutBtn.setText(getString(R.string.accountLogout));
                logoutBtn.setEnabled(true);
            }
        };
        // Started right away, so a recreated view restarts the full five seconds.
        countDownTimer.start();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.accountLogout));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // Null, because this screen makes no requests.
        return null;
    }

    /**
     * The cast requires the host to be a CommonFragmentActivity.
     */
    @OnClick(R.id.btn_logout)
    public void logout(View view) {
        ((CommonFragmentActivity)getActivity()).showHideFragment(LogoutGetCheckCodeFragment.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later ticks from touching the button of a destroyed view.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
