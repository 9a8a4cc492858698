/*
 * Prompts the user before any code is sent. It fills a prompt with the current account name, and
 * pressing submit moves on to LogoutCheckCodeFragment, which requests the code itself once its
 * view is created. This screen has no presenter.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutGetCheckCodeFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_check_code)
    TextView checkCodeTv;

    public static LogoutGetCheckCodeFragment getInstance() {
        return new LogoutGetCheckCodeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logout_get_checkcode;
    }

    @Override
    protected void onViewCreated() {
        // The account name from UserCache fills the placeholder in the format string resource.
        String account = UserCache.getCurrentUserName(getContext());
        checkCodeTv.setText(String.format(getString(R.string.accountLogoutGetCheckCode),account));
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.accountGetCheckCode));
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
        // No presenter is needed because this screen makes no requests of its own.
        return null;
    }

    /**
     * No request happens here; opening LogoutCheckCodeFragment triggers the code request when that
     * screen's view is created.
     */
    @OnClick(R.id.btn_submit)
    public void getCheckCode(View view) {
        ((CommonFragmentActivity)getActivity()).showHideFragment(LogoutCheckCodeFragment.getInstance());
    }
}
