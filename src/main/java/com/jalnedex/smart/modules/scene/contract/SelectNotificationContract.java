/*
 * Contract that loads the family's users: the presenter's getFamilyUsers returns nothing, and the
 * members arrive through the view's getFamilyMembers.
 */
package com.jalnedex.smart.modules.scene.contract;

import com.zenlavex.homemate.bo.FamilyMember;
import com.jalnedex.smart.base.BaseView;

import java.util.List;

public interface SelectNotificationContract {

    interface SelectNotificationPresenter {
        void getFamilyUsers();
    }

    interface SelectNotificationView extends BaseView {

        void getFamilyMembers(List<FamilyMember> familyMemberList);
    }
}
