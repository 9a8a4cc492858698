/*
 * Presenter that sends a family invitation for a mobile number through FamilyApi and reports the
 * outcome on the invite fragment. Loading is shown before the request. When the result returns and
 * the view is still present, loading is hidden and result 0 gives a success toast, while any other
 * result is shown as an error code.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.contract.MemberContract;
import com.jalnedex.smart.modules.family.view.member.InviteMemberFragment;

/**
 * 邀请成员
 */
public class InviteMemberPresenterImpl extends SingleBasePresenter implements
        MemberContract.InviteMemberPresenter {

    private InviteMemberFragment mView;

    public InviteMemberPresenterImpl(InviteMemberFragment mView) {
        this.mView = mView;
    }

    @Override
    public void inviteMember(String familyId, String hostName, String mobile) {
        // The view is used here without a check, so the fragment must be non-null when this is
        // called.
        mView.showLoading();
        FamilyApi.inviteFamily(familyId, hostName, mobile, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    if (event.getResult() == 0) {
                        mView.showToast(mView.getString(R.string.sendInviteSuccess));
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }
}
