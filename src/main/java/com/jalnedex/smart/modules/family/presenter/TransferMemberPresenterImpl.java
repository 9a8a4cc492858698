/*
 * Presenter for handing over family membership. quitHome asks the family API to remove the current
 * user from a family and reports the outcome to the fragment. getMemberList reads the members of a
 * family from the local store and hands them to the fragment. The fragment passed to the
 * constructor is the only view it talks to, and onDestroy releases nothing.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.view.member.TransferMemberFragment;

import java.util.List;

/**
 * 转移成员的实现类
 *
 */
public class TransferMemberPresenterImpl extends SingleBasePresenter<TransferMemberFragment> implements FamilyContract.TransferMemberPresenter {

    private TransferMemberFragment mViewImpl;




    public TransferMemberPresenterImpl(TransferMemberFragment viewImpl) {
        this.mViewImpl = viewImpl;
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void quitHome(String familyId) {
        // Loading is shown before the request and hidden first thing in the callback, on both
        // success and failure.
        mViewImpl.showLoading();
        // The user id is read from the user cache through the fragment's context.
        FamilyApi.leaveFamily(UserCache.getCurrentUserId(mViewImpl.getContext()),familyId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                mViewImpl.hideLoading();
                // A result of 0 means success; any other code is passed to the view to show as an
                // error.
                if (baseEvent.getResult()==0){
                    mViewImpl.quitSuccess();
                }else {
                    mViewImpl.showErrorCode(baseEvent.getResult());
                }
            }
        });

    }

    @Override
    public void getMemberList(String familyId) {
        // The lookup runs synchronously against the local DAO rather than the network. The list
        // goes to the view unchanged, and the hand-off is skipped if the view is null.
        List<FamilyMember> memberList =  FamilyUsersDao.getInstance().getFamiliyMembers(familyId);
        if (mViewImpl!=null){
            mViewImpl.getMemberList(memberList);
        }

    }


}
