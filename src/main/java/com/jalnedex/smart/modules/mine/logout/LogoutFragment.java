/*
 * Shows the final confirmation screen of the logout flow. The family ID list arrives in the
 * arguments under "param", and the logout button passes it to the presenter. On success the screen
 * shows a toast, logs out through UserApi and HomeMateManager, closes other activities, starts
 * LoginActivity in a new cleared task and finishes its host.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.presenter.AccountLogoutPresenterImpl;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;

public class LogoutFragment extends BaseSingleFragment<AccountLogoutPresenterImpl>implements PersonalContract.AccountLogoutView {
    @BindView(R.id.tv_logout_tip)
    TextView logoutTipTv;
    @BindView(R.id.tv_logout)
    TextView logoutTv;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn_logout)
    Button logoutBtn;


    /**
     * The list is stored in the arguments under the key "param", which logout reads back; a null
     * list is stored as null.
     */
    public static LogoutFragment getInstance(ArrayList<String> familyList){
        LogoutFragment fragment = new LogoutFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("param",familyList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_logout_confirm;
    }

    @Override
    protected void onViewCreated(){
        // All three labels are set in code rather than left to the layout.
        logoutTv.setText(getString(R.string.accountLogoutResultTip));
        logoutTipTv.setText(getString(R.string.accountLogoutTipSure));
        logoutBtn.setText(getString(R.string.accountLogout));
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

    @OnClick(R.id.btn_logout)
    public void logout(View view){
        // Depends on the arguments set by getInstance; if the fragment is created any other way,
        // getArguments returns null.
        ArrayList<String> families = getArguments().getStringArrayList("param");
        mPresenter.accountLogout(families);
    }

    @Override
    protected AccountLogoutPresenterImpl createPresenter() {
        return new AccountLogoutPresenterImpl();
    }


    @Override
    public void logoutSuccess() {
        showEmptyToast(getString(R.string.logoutSuccess), CustomerToast.ToastType.Success);
        // The current user name is read from the cache at this point, before the manager-level
        // logout runs.
        UserApi.logout(UserCache.getCurrentUserName(getContext()));
        HomeMateManager.getInstance().logout();
        MyApplication.getInstance().removeOtherActivity(CommonFragmentActivity.class.getSimpleName());
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so Back from the login
        // screen cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishes the host activity as well.
        finishCurrent();
    }

    @Override
    public void showTipMsg(String tip) {}
}
