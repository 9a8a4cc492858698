/*
 * Declares the member list, member detail and invite interfaces; only MemberDetailView extends
 * BaseView, and the others extend nothing.
 */
package com.jalnedex.smart.modules.family.contract;

import com.zenlavex.homemate.bo.FamilyMember;
import com.jalnedex.smart.base.BaseView;

import java.util.List;

/**
 * Describe:家庭成员管理相关Contract接口
 */

public interface MemberContract {
  interface MemberListView {
    /**
     * 获取家庭成员列表
     *
     * @param familyMemberList
     */
    void getMemberList(List<FamilyMember> familyMemberList);
  }

  interface MemberListPresenter {
    /**
     * 刷新
     */
    void getMemberList(String homeId);

    void getLocalMemberList(String homeId);
  }

  interface MemberDetailView extends BaseView {
    void authSuccess(int authority);

    void deleteSuccess();
  }

  interface MemberDetailPresenter {
    void updateRole(String homeId, String memberId, int role);

    /**
     * deleteMember also takes a from string, which deleteRLMember lacks; both need the member id
     * and phone.
     */
    void deleteMember(String from, String memberId, String phone);

    void deleteRLMember(String memberId, String phone);
  }

  interface InviteMemberPresenter {
    void inviteMember(String phoneNumber, String homeId, String nickName);
  }
}
