/*
 * Deletes the signed-in account in two dependent steps. The account write-off request runs first,
 * and only when it reports 0 does unRegisterJalnedex send the user id and family ids through
 * UserModel. The loading indicator stays up across both steps and is hidden by whichever step ends
 * the flow.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.model.account.AccountWrittenOff;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.logout.LogoutFragment;

import java.util.List;

public class AccountLogoutPresenterImpl extends SingleBasePresenter<LogoutFragment> implements PersonalContract.AccountLogoutPresenter {

    @Override
    public void accountLogout(List<String> familyIds) {
        //先注销账号，成功后再注销对应家庭的注册
        mView.showLoading();
        // Held in a final local so the asynchronous write-off callback can pass it on to the
        // second step.
        final String userId = UserCache.getCurrentUserId(mView.getContext());
        AccountWrittenOff accountWrittenOff = new AccountWrittenOff() {
            @Override
            public void onAccountWrittenOffResult(int result) {
                super.onAccountWrittenOffResult(result);
                if (mView != null) {
                    if (result == 0) {
                        // Loading is left showing here, because the unregister callback hides it.
                        unRegisterJalnedex(userId, familyIds);
                    } else {
                        mView.hideLoading();
                        mView.showErrorCode(result);
                    }
                }
            }
        };
        accountWrittenOff.request();
    }

    @Override
    public void unRegisterJalnedex(final String userId, List<String> familyIds) {
        //开始注销
        new UserModel().unRegister(userId, familyIds, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int resultCode, String data, String info) {
                if (mView != null) {
                    mView.hideLoading();
                    // This step treats the HTTP-style code 200 as success, unlike the 0 used by
                    // the write-off step. On failure the server's info text goes to the view with
                    // the code.
                    if (resultCode == 200) {
                        mView.logoutSuccess();
                    } else {
                        mView.showError(resultCode, info);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
