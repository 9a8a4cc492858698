/*
 * Static entry points for family management: listing, creating, deleting and leaving families,
 * switching the current family, inviting, joining and renaming members. Each method builds a fresh
 * request model, attaches a listener, then starts the request, so results arrive asynchronously
 * through the listener rather than as return values. Methods that take a DataListener wrap it in
 * an EventDataListener that pulls the payload out of the typed event and passes it alongside the
 * event. The others hand the caller's listener straight to the model. Switching family goes
 * through a server login that names the family, not through a family model.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.FamilyMemberResponse;
import com.zenlavex.homemate.model.family.AddFamily;
import com.zenlavex.homemate.model.family.DeleteFamily;
import com.zenlavex.homemate.model.family.DeleteFamilyUsers;
import com.zenlavex.homemate.model.family.InviteFamily;
import com.zenlavex.homemate.model.family.JoinFamily;
import com.zenlavex.homemate.model.family.JoinFamilyResponse;
import com.zenlavex.homemate.model.family.LeaveFamily;
import com.zenlavex.homemate.model.family.ModifyFamilyMember;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;

/**
 * 家庭接口
 */
public class FamilyApi extends ZenlavexApi {

    /**
     * 邀请的成员为普通成员，0为管理员
     */
    private static final int USER_TYPE_MEMBER = 1;

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private FamilyApi() {
    }

    /**
     * 查询用户下的家庭列表
     *
     * @param userId            用户id
     * @param eventDataListener 返回QueryFamilyEvent及家庭列表
     */
    public static void queryFamilys(String userId, final BaseResultListener.DataListener eventDataListener) {
        // The result hook is overridden with an empty body, so the caller hears about the result
        // only through the event listener attached next.
        QueryFamilys queryFamilys = new QueryFamilys() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
            }
        };
        // The listener is attached before queryFamilys is called below, so the request already has
        // somewhere to deliver its event.
        queryFamilys.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // The list is taken only when the event is a QueryFamilyEvent. Any other event
                    // type, such as a plain BaseEvent, yields null data, but the event itself is
                    // still passed on so the caller can check its result.
                    Object familyList = event instanceof QueryFamilyEvent ? ((QueryFamilyEvent) event).getFamilyList() : null;
                    eventDataListener.onResultReturn(event, familyList);
                }
            }
        });
        // QUERYFAMILYS_TYPE_NORMAL is fixed here, so this entry point always requests the normal
        // query type.
        queryFamilys.queryFamilys(userId, QueryFamilys.QUERYFAMILYS_TYPE_NORMAL);
    }

    /**
     * 创建家庭
     *
     * @param userId            用户id
     * @param familyName        家庭名称
     * @param eventDataListener 返回结果及新建的家庭
     */
    public static void createFamily(String userId, String familyName, final BaseResultListener.DataListener eventDataListener) {
        AddFamily addFamily = new AddFamily() {
            @Override
            public void onAddFamilyResult(BaseEvent baseEvent) {
            }
        };
        addFamily.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // Same pattern as the family query: the new family is read only from an
                    // AddFamilyEvent, and otherwise null is passed with the event.
                    Object family = event instanceof AddFamilyEvent ? ((AddFamilyEvent) event).getFamily() : null;
                    eventDataListener.onResultReturn(event, family);
                }
            }
        });
        addFamily.addFamily(userId, familyName);
    }

    /**
     * 切换家庭，用md5密码登录服务器并指定家庭
     *
     * @param userName          用户名
     * @param md5Password       md5密码
     * @param familyId          要切换到的家庭id
     * @param eventDataListener 返回结果监听
     */
    public static void switchFamilyByMd5Password(String userName, String md5Password, String familyId, BaseResultListener eventDataListener) {
        // The listener is registered on the Login object before login starts. Both steps go
        // through Login.getInstance(context), where context is inherited from ZenlavexApi.
        Login.getInstance(context).setEventDataListener(eventDataListener);
        // Packs the user name, md5 password and target family id into one server login parameter.
        LoginParam loginParam = LoginParam.getLoginServerParam(userName, md5Password, familyId);
        Login.getInstance(context).login(loginParam);
    }

    /**
     * 删除家庭
     *
     * @param userId            用户id
     * @param familyId          家庭id
     * @param eventDataListener 返回结果监听
     */
    public static void deleteFamily(String userId, String familyId, BaseResultListener eventDataListener) {
        DeleteFamily deleteFamily = new DeleteFamily() {
            @Override
            public void onDeleteFamilyResult(BaseEvent baseEvent) {
            }
        };
        // The caller's listener is passed through unchanged, so it receives the raw event with no
        // extra data.
        deleteFamily.setEventDataListener(eventDataListener);
        deleteFamily.deleteFamily(userId, familyId);
    }

    /**
     * 退出家庭
     *
     * @param userId            用户id
     * @param familyId          家庭id
     * @param eventDataListener 返回结果监听
     */
    public static void leaveFamily(String userId, String familyId, BaseResultListener eventDataListener) {
        LeaveFamily leaveFamily = new LeaveFamily() {
            @Override
            public void onLeaveFamilyResult(BaseEvent event) {
            }
        };
        leaveFamily.setEventDataListener(eventDataListener);
        leaveFamily.leaveFamily(userId, familyId);
    }

    /**
     * 删除家庭成员
     *
     * @param familyUserId      家庭成员id
     * @param eventDataListener 返回结果监听
     */
    public static void deleteFamilyUser(String familyUserId, BaseResultListener eventDataListener) {
        DeleteFamilyUsers deleteFamilyUsers = new DeleteFamilyUsers() {
            @Override
            public void onDeleteFamilyMembersResult(BaseEvent baseEvent) {
            }
        };
        deleteFamilyUsers.setEventDataListener(eventDataListener);
        // Only the family member id is sent; no user or family id goes with the deletion.
        deleteFamilyUsers.deleteFamilyUsers(familyUserId);
    }

    /**
     * 邀请家庭成员
     *
     * @param userId            邀请人的用户id
     * @param userName          被邀请人的账号
     * @param familyId          家庭id
     * @param eventDataListener 返回结果监听
     */
    public static void inviteFamily(String userId, String userName, String familyId, BaseResultListener eventDataListener) {
        InviteFamily inviteFamily = new InviteFamily() {
            @Override
            public void onInviteFamilyResult(BaseEvent event) {
            }
        };
        inviteFamily.setEventDataListener(eventDataListener);
        // USER_TYPE_MEMBER (1) fixes the invitee as an ordinary member, and the last two arguments
        // are passed as null.
        inviteFamily.inviteFamily(userId, userName, familyId, USER_TYPE_MEMBER, null, null);
    }

    /**
     * 回复家庭邀请
     *
     * @param familyInviteId    邀请id
     * @param type              1接受2拒绝
     * @param eventDataListener 返回结果监听
     */
    public static void inviteFamilyResponse(String familyInviteId, int type, BaseResultListener eventDataListener) {
        // Unlike the other family models here, FamilyMemberResponse takes the context, and its
        // hook receives a serial and a result code. The hook is still left empty.
        FamilyMemberResponse familyMemberResponse = new FamilyMemberResponse(context) {
            @Override
            public void onFamilyMemberResponseResult(long serial, int result) {
            }
        };
        familyMemberResponse.setEventDataListener(eventDataListener);
        // type is forwarded as given; per the parameter doc, 1 accepts and 2 refuses the
        // invitation.
        familyMemberResponse.startResponse(familyInviteId, type);
    }

    /**
     * 申请加入家庭
     *
     * @param userId            用户id
     * @param familyId          家庭id
     * @param eventDataListener 返回结果监听
     */
    public static void requestJoinFamily(String userId, String familyId, BaseResultListener eventDataListener) {
        JoinFamily joinFamily = new JoinFamily() {
            @Override
            public void onJoinFamilyResult(BaseEvent event) {
            }
        };
        joinFamily.setEventDataListener(eventDataListener);
        joinFamily.joinFamily(userId, familyId);
    }

    /**
     * 回复加入家庭的申请
     *
     * @param familyJoinId      申请id
     * @param type              1接受2拒绝
     * @param eventDataListener 返回结果监听
     */
    public static void requestJoinFamilyResponse(String familyJoinId, int type, BaseResultListener eventDataListener) {
        JoinFamilyResponse joinFamilyResponse = new JoinFamilyResponse() {
            @Override
            public void onJoinFamilyResponse(BaseEvent event) {
            }
        };
        joinFamilyResponse.setEventDataListener(eventDataListener);
        // familyJoinId and type are forwarded unchanged, with the same convention as invitation
        // replies: 1 accepts and 2 refuses.
        joinFamilyResponse.joinFamilyResponse(familyJoinId, type);
    }

    /**
     * 修改家庭成员昵称
     *
     * @param familyUserId      家庭成员id
     * @param nickname          新昵称
     * @param eventDataListener 返回结果及成功时的新昵称
     */
    public static void modifyFamilyMemberNick(String familyUserId, final String nickname, final BaseResultListener.DataListener eventDataListener) {
        ModifyFamilyMember modifyFamilyMember = new ModifyFamilyMember() {
            @Override
            public void onModifyMemberFamilyResult(BaseEvent event) {
            }
        };
        modifyFamilyMember.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // On success the caller gets back the nickname it sent, not a value read from
                    // the server; on failure the data is null. For example, a successful rename to
                    // "Mum" delivers "Mum", and a failed event delivers null.
                    eventDataListener.onResultReturn(event, event.isSuccess() ? nickname : null);
                }
            }
        });
        modifyFamilyMember.modifyFamilyMember(familyUserId, nickname);
    }
}
