/*
 * First step of a phone change. It shows the current bound number, formatted by
 * CommonUtil.settingPhone, in a field that touch cannot focus, and the button switches the host
 * activity to ConfirmCurrentPhoneFragment. It uses no presenter.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CurrentPhoneFragment extends BaseSingleFragment {

    @BindView(R.id.btn_modify_phone)
    Button modifyBtn;
    @BindView(R.id.et_current_phone)
    EditText currentPhoneEt;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    public static CurrentPhoneFragment getInstance() {
        return new CurrentPhoneFragment();
    }

    @Override
    protected void onViewCreated() {
        // The toolbar is set up here, not in initTitle, which is empty; its back arrow calls
        // popBackCurrent.
        toolBar.setCenterText(getString(R.string.modifyPhoneTitle));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

        // An account must be cached for the current user id; otherwise getPhone on it throws
        // NullPointerException.
        final Account account = LocalDataApi.getAccount(UserCache.getCurrentUserId(getContext()));
        currentPhoneEt.setText(CommonUtil.settingPhone(account.getPhone()));
        currentPhoneEt.setFocusableInTouchMode(false);//不获取焦点


    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_current_phone;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * The host must be CommonFragmentActivity, since the handler casts getActivity to it to call
     * showHideFragment.
     */
    @OnClick(R.id.btn_modify_phone)
    public void modifyPhone(View view) {
        ((CommonFragmentActivity) getActivity()).showHideFragment(ConfirmCurrentPhoneFragment.getInstance());
    }
}
