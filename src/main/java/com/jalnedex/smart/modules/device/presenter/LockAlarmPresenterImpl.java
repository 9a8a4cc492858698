/*
 * Loads the current family's members as pickable text items for the lock alarm screen and saves
 * the alarm setting. getFamilyMemberList queries the family users for the cached user id and
 * family id. It turns each member into an unchecked PickText ListItem labelled with the member's
 * nickname in the family, or with the phone number when that nickname is empty. saveSetting shows
 * loading, sends the type and extra through SetSecurityWarning, and reports saveSuccess or the
 * error code.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.model.SetSecurityWarning;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockAlarmFragment;

import java.util.ArrayList;
import java.util.List;

public class LockAlarmPresenterImpl extends SingleBasePresenter<GateLockAlarmFragment> implements GateLockContract.GateLockAlarmPresenter{
    /**
     * Set only in the constructor and used by both requests and their callbacks.
     */
    private GateLockAlarmFragment iView;
    public LockAlarmPresenterImpl(GateLockAlarmFragment iView) {
        this.iView=iView;
    }

    @Override
    public void getFamilyMemberList() {
        Family family= HomeMateManager.getInstance().getCurrentFamily();
        if (family==null){
            return;
        }
        // The query is keyed by user id, not user name, together with the current family id.
        String userId=UserCache.getCurrentUserId(iView.getContext());
        QueryFamilyUsers queryFamilyUsers=new QueryFamilyUsers(){
            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> familyMembers, int errorCode) {
                // The base handler runs before the result is turned into list items.
                super.onQueryFamilyUserResult(familyMembers, errorCode);
                if (errorCode==0){
                    List<ListItem> items=new ArrayList<>();
                    for (FamilyMember familyMember:familyMembers){
                        String name;
                        // A member with a null or empty nickname in the family is listed by phone
                        // number. For example, a nickname of "" and a set phone number shows the
                        // phone number.
                        if (TextUtils.isEmpty(familyMember.getNicknameInFamily())){
                            name=familyMember.getPhone();
                        }else {
                            name=familyMember.getNicknameInFamily();
                        }
                        ListItem<String> item=new ListItem<>(name);
                        item.setType(ListItem.ListType.PickText.getValue());
                        // Every member starts unchecked, so the view decides what is selected.
                        item.setCheck(false);
                        items.add(item);
                    }
                    if (iView!=null){
                        iView.getFamilyMemberList(items);
                    }
                }else {
                    iView.showErrorCode(errorCode);
                }
                // Called after the view has been updated, on both the success path and the error
                // path.
                stopProcessResult();
            }
        };
        queryFamilyUsers.queryFamilyUsers(userId,family.getFamilyId());
    }

    @Override
    public void saveSetting(int type,String extra) {
        // Loading is hidden only when the result callback runs and the view is still present.
        iView.showLoading();
        SetSecurityWarning setSecurityWarning=new SetSecurityWarning(iView.getContext()){
            @Override
            public void onSetSecurityWarningResult(long actionId, int errorCode, String uid) {
                super.onSetSecurityWarningResult(actionId, errorCode, uid);
                if (iView!=null){
                    iView.hideLoading();
                    if (errorCode==0){
                        iView.saveSuccess();
                    }else {
                        iView.showErrorCode(errorCode);
                    }
                }
            }
        };
        // type and extra are passed through unchanged together with the cached user id. The
        // remaining three arguments are null.
        setSecurityWarning.startSetSecurityWarning(UserCache.getCurrentUserId(iView.getContext()),extra,type,null,null,null);
    }

}
