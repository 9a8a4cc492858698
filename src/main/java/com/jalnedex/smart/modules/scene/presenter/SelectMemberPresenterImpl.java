/*
 * Lists family members for picking in go-home and leave-home conditions. updateData asks the
 * server for the current family's members on behalf of the current user. The reply callback builds
 * pick-text items and checks each member already named in the matching condition held by
 * LinkageHelper. Each check reads one fixed key of the condition map and counts a member only
 * through conditions whose relation is "or". selectType must be set before getTitle or
 * getItemList, since both switch on it.
 */
package com.jalnedex.smart.modules.scene.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.add.SelectMemberFragment;
import com.jalnedex.smart.modules.scene.contract.SelectMemberContact;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberPresenterImpl extends SingleBasePresenter<SelectMemberContact.SelectMemberView> implements SelectMemberContact.SelectMemberPresenter {

    private SelectMemberFragment mIView;
    private SelectDataEvent.SelectType selectType;

    public SelectDataEvent.SelectType getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectDataEvent.SelectType selectType) {
        this.selectType = selectType;
    }

    public SelectMemberPresenterImpl(SelectMemberFragment iView){
        mIView = iView;
    }

    /**
     * The plain and limit variants of each mode share a title; any other mode gets the generic
     * one.
     */
    @Override
    public String getTitle() {
        String title = "";
        switch (selectType){
            case SelectLeaveHomeMember:
            case SelectLimitLeaveHomeMember:
                title = "选择离家成员";
                break;
            case SelectLimitGoHomeMember:
            case SelectGoHomeMember:
                title = "选择回家成员";
                break;
            default:
                title = "选择成员";
                break;
        }
        return title;
    }

    @Override
    public void updateData() {
        // The fragment supplies the Context before the family check, so mIView must be non-null
        // when this runs.
        String userId = UserCache.getCurrentUserId(mIView.getContext());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> familyUsers, int result) {
                // stopProcessResult runs before the view check, so it is called even when the
                // fragment has been cleared.
                super.onQueryFamilyUserResult(familyUsers,result);
                stopProcessResult();
                if(mIView == null){
                    return;
                }
                // A result of 0 takes the success branch; any other code goes to the fragment for
                // display.
                if(result == 0){
                    getItemList(familyUsers);
                }else {
                    mIView.showErrorCode(result);
                }
            }
        };
        queryFamilyUsers.queryFamilyUsers(userId,family.getFamilyId());
    }

    @Override
    public void getItemList(List<FamilyMember> familyMembers){
        List<ListItem<FamilyMember>> list = new ArrayList<>();
        for(FamilyMember item : familyMembers){
            // The label falls back to the phone number when the user name is null or empty, since
            // TextUtils.isEmpty covers both.
            ListItem<FamilyMember> listItem = new ListItem<>(TextUtils.isEmpty(item.getUserName())?item.getPhone():item.getUserName());
            listItem.setType(ListItem.ListType.PickText.getValue());
            listItem.setItem(item);
            listItem.setCheck(false);
            // The limit and plain variants check against the same go-home or leave-home condition;
            // other modes leave every member unchecked.
            switch (selectType) {
                case SelectLeaveHomeMember:
                case SelectLimitLeaveHomeMember:
                    listItem.setCheck(isLeaveHomeSelected(item));
                    break;
                case SelectGoHomeMember:
                case SelectLimitGoHomeMember:
                    listItem.setCheck(isGoHomeSelected(item));
                    break;
            }
            list.add(listItem);
        }

        if(mIView != null){
            mIView.showMemberList(list);
        }
    }

    @Override
    public boolean isGoHomeSelected(FamilyMember member) {
        // Go-home reads key "9" of the condition map, in the limit mode too; a missing bean, or
        // one marked for deletion, means no member is selected.
        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(String.valueOf(9));
        if(linkageConditionBean == null){
            return false;
        }
        if(linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete){
            return false;
        }
        boolean isSelected = false;
        for(LinkageCondition linkageCondition : linkageConditionBean.getConditionList()){
            // A member is selected when any condition names their user id and has relation "or",
            // and the scan stops at the first match. For example, conditions for user A with "or"
            // and user B with "and" select only A.
            if(member.getUserId().equals(linkageCondition.getAuthorizedId()) && linkageCondition.getConditionRelation().equals("or")){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    @Override
    public boolean isLeaveHomeSelected(FamilyMember member) {
        // Leave-home reads key "10" and, like go-home, requires relation "or".
        LinkageConditionBean linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(String.valueOf(10));
        if(linkageConditionBean == null){
            return false;
        }
        // A bean marked for deletion is treated as absent, so its members show unchecked while
        // that edit is pending.
        if(linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete){
            return false;
        }
        boolean isSelected = false;
        for(LinkageCondition linkageCondition : linkageConditionBean.getConditionList()){
            if(member.getUserId().equals(linkageCondition.getAuthorizedId()) && linkageCondition.getConditionRelation().equals("or")){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }


}
