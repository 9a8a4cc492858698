/*
 * Changes the signed-in user's password by passing the old and new passwords to
 * UserApi.modifyPassword. It shows loading until the result arrives, then tells the fragment of
 * success (result 0) or passes on the error code. Results that arrive after mView is null are
 * ignored.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.mine.personal.ModifyPasswordFragment;
import com.jalnedex.smart.modules.user.contract.LoginContract;

public class ModifyPasswordPresenterImpl extends SingleBasePresenter<ModifyPasswordFragment>
        implements LoginContract.ModifyPasswordPresenter {
    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        mView.showLoading();
        UserApi.modifyPassword(oldPassword, newPassword, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    // Only 0 means the change went through. Every other result is shown as an
                    // error code.
                    if (event.getResult() == 0) {
                        mView.modifyPassword();
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
