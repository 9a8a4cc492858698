/*
 * Presenter for a family's member list. getMemberList asks the server to refresh the members, and
 * on result 0 getLocalMemberList reads them from FamilyUsersDao and moves the current user to the
 * front before passing the list to the view. The list shown always comes from the local DAO, not
 * from the list passed to the callback.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.family.contract.MemberContract;
import com.jalnedex.smart.modules.family.view.member.FamilyMemberListFragment;

import java.util.List;

/**
 * 成员列表
 */
public class MemberListPresenterImpl extends SingleBasePresenter<FamilyMemberListFragment> implements
        MemberContract.MemberListPresenter {

    private FamilyMemberListFragment mView;

    public MemberListPresenterImpl(FamilyMemberListFragment mView) {
        this.mView = mView;
    }

    @Override
    public void getMemberList(final String familyId) {
        mView.showLoading();
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> familyMemberList, int result) {
                // The superclass handler runs first, before the view is updated.
                super.onQueryFamilyUserResult(familyMemberList, result);
                if (mView != null) {
                    mView.hideLoading();
                    if (result == 0) {
                        getLocalMemberList(familyId);
                    } else {
                        mView.showErrorCode(result);
                    }
                }
                // Called even when the view is gone, ending result processing for this query
                // object.
                stopProcessResult();
            }
        };
        queryFamilyUsers.queryFamilyUsers(UserCache.getCurrentUserId(mView.getContext()), familyId);
    }

    @Override
    public void getLocalMemberList(String familyId) {
        List<FamilyMember> members = FamilyUsersDao.getInstance().getFamiliyMembers(familyId);
        // The current user's id is compared with each member's user id to find the entry to move.
        String selfId = UserCache.getCurrentUserId(mView.getContext());
        // With zero or one member there is nothing to reorder.
        if (members.size() > 1) {
            int admin = 0;
            for (int i = 0; i < members.size(); i++) {
                if (selfId.equals(members.get(i).getUserId())) {
                    admin = i;
                    break;
                }
            }
            // This is a swap, not a shift: for [A, B, Self, C], Self at index 2 trades places with
            // A, giving [Self, B, A, C]. If Self is already first or not present, admin stays 0
            // and nothing moves.
            if (admin != 0) {
                FamilyMember familyMember = members.get(0);
                members.set(0, members.get(admin));
                members.set(admin, familyMember);
            }
        }
        if(mView!=null){
            mView.getMemberList(members);
        }
    }
}
