/*
 * Shows a static account-logout notice screen that reuses the fragment_logout_tip layout but hides
 * its logout button, so the screen only informs the user. initTitle puts a title and a back icon
 * on the toolbar, and the back icon pops this fragment. onViewCreated fills the two text views
 * from string resources. No presenter is created, so the screen makes no requests.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class LogoutWithoutCheckCodeFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn_logout)
    Button logoutBtn;
    @BindView(R.id.tv_logout_tip)
    TextView logoutTipTv;
    @BindView(R.id.tv_logout)
    TextView logoutTv;


    public static LogoutWithoutCheckCodeFragment getInstance(){
        return new LogoutWithoutCheckCodeFragment();
    }

    @Override
    protected void onViewCreated() {
        // INVISIBLE rather than GONE keeps the button's space in the shared layout, so the texts
        // keep the same positions they have on the other logout screen.
        logoutBtn.setVisibility(View.INVISIBLE);
        logoutTipTv.setText(getString(R.string.accountLogoutTip2));
        logoutTv.setText(getString(R.string.accountLogoutTip3));
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // Returning null means this screen has no presenter for the base class to attach.
        return null;
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.accountWithoutCode));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back item leaves this screen by popping it from the back stack.
                popBackCurrent();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logout_tip;
    }

}
