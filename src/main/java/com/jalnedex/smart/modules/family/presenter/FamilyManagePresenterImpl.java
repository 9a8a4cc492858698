/*
 * Presenter for leaving or deleting a family, each done as two remote steps: the FamilyApi call
 * first, then, on result 0, a matching call through HomeModel. Loading is shown before the first
 * step and hidden only when the chain ends, either in the first step's failure branch or in the
 * callbacks of the second step. Both second steps report through dismissSuccess. Member removal
 * calls it on failure as well as on success.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.view.FamilyManageFragment;
import com.jalnedex.smart.widgets.CustomerToast;

/**
 * 家庭管理
 */
public class FamilyManagePresenterImpl extends SingleBasePresenter<FamilyManageFragment> implements
        FamilyContract.FamilyManagePresenter {

    /**
     * Set in the constructor; onDestroy here is empty and does not clear it.
     */
    FamilyManageFragment mViewImpl;

    public FamilyManagePresenterImpl(FamilyManageFragment view) {
        this.mViewImpl = view;
    }

    @Override
    public void quitHome(final String homeId) {
        mViewImpl.showLoading();
        // The current user id is read from UserCache; homeId is reused by the next step as the
        // community id.
        FamilyApi.leaveFamily(UserCache.getCurrentUserId(mViewImpl.getContext()), homeId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // On success the loading indicator stays up until deleteRLMember finishes.
                if (event.getResult() == 0) {
                    deleteRLMember(homeId);
                } else {
                    if(mViewImpl!=null){
                        mViewImpl.hideLoading();
                        mViewImpl.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void deleteHome(final String homeId) {
        mViewImpl.showLoading();
        // Follows the same two-step pattern as quitHome, continuing with deleteRLHome on result 0.
        FamilyApi.deleteFamily(UserCache.getCurrentUserId(mView.getContext()), homeId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView == null) {
                    return;
                }

                if (event.getResult() == 0) {
                    deleteRLHome(homeId);
                } else {
                    mViewImpl.hideLoading();
                    mViewImpl.showErrorCode(event.getResult());
                }
            }
        });
    }

    /**
     * 删除瑞联成员
     * @param communityId
     */
    @Override
    public void deleteRLMember(String communityId) {
        HomeModel homeModel=new HomeModel();
        // The current user name identifies the member, and operation code 2 is passed unchanged to
        // addOrDeleteMember.
        homeModel.addOrDeleteMember(communityId, UserCache.getCurrentUserName(mViewImpl.getContext()),
                2, new OnResultCallBack<String>() {
                    @Override
                    public void onResult(String data) {
                        if(mViewImpl!=null){
                            mViewImpl.dismissSuccess();
                            mViewImpl.hideLoading();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if(mViewImpl!=null) {
                            mViewImpl.hideLoading();
                            mViewImpl.showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                            // After the toast, a failure still ends in dismissSuccess, so the
                            // screen is dismissed either way.
                            mViewImpl.dismissSuccess();
                        }
                    }


                });
    }

    /**
     * 删除瑞联家庭
     * @param familyId
     */
    @Override
    public void deleteRLHome(String familyId) {
        HomeModel homeModel=new HomeModel();
        homeModel.deleteHome(familyId, new OnResultCallBack<Integer>(){


            @Override
            public void onResult(Integer errorCode) {
                if(mViewImpl!=null) {
                    mViewImpl.hideLoading();
                    // Codes 200 and 11001 are both treated as success; a response of 11001
                    // dismisses exactly as 200 does.
                    if (errorCode==200 || errorCode==11001) {
                        mViewImpl.dismissSuccess();
                    } else {
                        // Any other code is turned into text through the error code map in
                        // JalnedexManager; a code missing from that map hides the loader and shows
                        // no message.
                        ErrorCodeBean errorCodeBean=JalnedexManager.getInstance().getErrorCodeBeanMap().get(errorCode);
                        if(errorCodeBean!=null){
                            mViewImpl.showEmptyToast(errorCodeBean.getValue(), CustomerToast.ToastType.Fail);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if(mViewImpl!=null) {
                    mViewImpl.hideLoading();
                    mViewImpl.showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                    mViewImpl.dismissSuccess();
                }
            }

        });
    }

    /**
     * There is nothing to release; the fragment reference is kept.
     */
    @Override
    public void onDestroy() {

    }
}
