/*
 * Presenter for a single family member: it removes the member or changes their role. Removal calls
 * FamilyApi.deleteFamilyUser and, on result 0, deleteRLMember through HomeModel with the family id
 * and phone number. Role changes go through a one-off ModifyAdminAuthority whose callback reports
 * to the view and then stops its own requests.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.ModifyAdminAuthority;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.modules.family.contract.MemberContract;
import com.jalnedex.smart.modules.family.view.member.MemberDetailFragment;
import com.jalnedex.smart.widgets.CustomerToast;

/**
 * 成员详情
 */
public class MemberDetailPresenterImpl extends SingleBasePresenter implements
        MemberContract.MemberDetailPresenter {

    private MemberDetailFragment mView;

    public MemberDetailPresenterImpl(MemberDetailFragment mView) {
        this.mView = mView;
    }

    @Override
    public void deleteMember(final String userId, final String familyId, final String phone) {
        mView.showLoading();
        FamilyApi.deleteFamilyUser(userId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // The loader is hidden before deleteRLMember starts, so no loading is shown during
                // that second request.
                mView.hideLoading();
                if (event.getResult() == 0) {
                    deleteRLMember(familyId, phone);
                } else {
                    mView.showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void updateRole(String userId, String familyId, final int roleType) {
        mView.showLoading();
        // A new anonymous subclass is created on each call so that the callback can capture
        // roleType and pass it to authSuccess.
        ModifyAdminAuthority modifyAdminAuthority = new ModifyAdminAuthority() {
            @Override
            public void onModifyAdminResult(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    // Success is read with isSuccess here rather than by comparing the result to
                    // 0.
                    if (event.isSuccess()) {
                        mView.authSuccess(roleType);
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
                // Stops this request object once its result is handled, whether or not the view is
                // still present.
                BaseRequest.stopRequests(this);
            }
        };
        modifyAdminAuthority.modifyAdminAuthority(familyId, userId, roleType);
    }

    @Override
    public void deleteRLMember(String familyId, String phone) {
        HomeModel homeModel=new HomeModel();
        // The phone number identifies the member, with operation code 2 as in
        // FamilyManagePresenterImpl's member removal.
        homeModel.addOrDeleteMember(familyId, phone,
                2, new OnResultCallBack<String>(){


                    @Override
                    public void onResult(String data) {
                        if(mView!=null) {
                            // deleteSuccess is reported before the loader is hidden; a failure
                            // only shows a toast and does not call deleteSuccess.
                            mView.deleteSuccess();
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if(mView!=null) {
                            mView.hideLoading();
                            mView.showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                        }
                    }

                });

    }
}
