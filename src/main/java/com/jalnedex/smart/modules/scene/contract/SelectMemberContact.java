/*
 * Contract for picking family members. From a member list, the presenter builds ListItem rows for
 * the view. It reports separately whether each member is selected for going home and for leaving
 * home, and supplies the title.
 */
package com.jalnedex.smart.modules.scene.contract;

import com.zenlavex.homemate.bo.FamilyMember;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;

import java.util.List;

public interface SelectMemberContact {

    interface SelectMemberPresenter {
        void getItemList(List<FamilyMember> familyMembers);

        String getTitle();

        boolean isGoHomeSelected(FamilyMember familyMember);

        boolean isLeaveHomeSelected(FamilyMember familyMember);

        void updateData();
    }

    interface SelectMemberView extends BaseView {
        void showMemberList(List<ListItem<FamilyMember>> memberList);
    }

}
