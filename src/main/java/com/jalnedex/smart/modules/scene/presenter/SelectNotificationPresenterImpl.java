/*
 * Loads the current family's members for the notification attribute fragment. It shows loading,
 * queries the server as the current user, then hides loading and passes the list on or shows the
 * error code. Nothing happens when there is no current family.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.add.SetNotificationAttributeFragment;
import com.jalnedex.smart.modules.scene.contract.SelectNotificationContract;

import java.util.List;

public class SelectNotificationPresenterImpl extends SingleBasePresenter<SetNotificationAttributeFragment> implements SelectNotificationContract.SelectNotificationPresenter{
   private SetNotificationAttributeFragment mView;
   public SelectNotificationPresenterImpl(SetNotificationAttributeFragment view){
       this.mView = view;
   }

    @Override
    public void getFamilyUsers() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        // Loading is shown only after the family check, so the early return leaves no spinner to
        // hide.
        mView.showLoading();
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> familyUserList,int result){
                super.onQueryFamilyUserResult(familyUserList,result);
                // When the view has been cleared, the callback returns before hiding loading and
                // before calling stopProcessResult.
                if(mView == null){
                    return;
                }
                mView.hideLoading();
                // A result of 0 takes the success branch; other codes go to the view unchanged.
                if(result == 0){
                    mView.getFamilyMembers(familyUserList);
                }else {
                    mView.showErrorCode(result);
                }
                stopProcessResult();
            }
        };
        queryFamilyUsers.queryFamilyUsers(UserCache.getCurrentUserId(mView.getContext()),family.getFamilyId());
    }

}
