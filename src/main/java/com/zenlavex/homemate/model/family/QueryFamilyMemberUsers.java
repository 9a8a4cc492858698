/*
 * Shares one process-wide instance that runs family member queries and passes each result to every
 * registered listener. Callers add a listener, call queryFamilyMemberUsers and get the member list
 * through that listener. release clears all listeners and stops the wrapped request, but
 * getInstance keeps returning the same instance afterwards.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:QueryFamilyMemberUsers成员相关列表查询
 */
public class QueryFamilyMemberUsers {

    /**
     * 查询成员列表回调接口
     */
    public interface OnQueryFamilyMemberUsersListener {
        void onQueryFamilyMemberUserResult(int result, List<FamilyMember> familyMembers);
    }

    /**
     * Created lazily on the first getInstance call and never reset, not even by release.
     */
    private static QueryFamilyMemberUsers sQueryFamilyMemberUsers;

    /**
     * Null listeners are skipped on add. Duplicates are not checked, so a listener added twice is
     * called twice, and one remove call drops only its first occurrence.
     */
    private List<OnQueryFamilyMemberUsersListener> mOnQueryFamilyMemberUsersListeners = new ArrayList<>();

    private QueryFamilyMemberUsers() {
    }

    public static QueryFamilyMemberUsers getInstance() {
        if (sQueryFamilyMemberUsers == null) {
            sQueryFamilyMemberUsers = new QueryFamilyMemberUsers();
        }
        return sQueryFamilyMemberUsers;
    }

    /**
     * 添加成员列表查询结果监听
     */
    public void addQueryFamilyMemberUsersListener(OnQueryFamilyMemberUsersListener onQueryFamilyMemberUsersListener) {
        if (onQueryFamilyMemberUsersListener != null) {
            mOnQueryFamilyMemberUsersListeners.add(onQueryFamilyMemberUsersListener);
        }
    }

    /**
     * The single wrapped request. Its result hook forwards to the listeners and swaps the argument
     * order from (list, result) to (result, list). The listener list is read when the reply
     * arrives, so a listener added after a query starts still receives that query's result.
     */
    private QueryFamilyUsers mQueryFamilyUsers = new QueryFamilyUsers() {

        @Override
        public void onQueryFamilyUserResult(List<FamilyMember> familyMembers, int result) {
            if (CollectionUtils.isNotEmpty(mOnQueryFamilyMemberUsersListeners)) {
                for (OnQueryFamilyMemberUsersListener onQueryFamilyMemberUsersListener : mOnQueryFamilyMemberUsersListeners) {
                    if (onQueryFamilyMemberUsersListener != null) {
                        onQueryFamilyMemberUsersListener.onQueryFamilyMemberUserResult(result, familyMembers);
                    }
                }
            }
        }
    };

    public void queryFamilyMemberUsers(String userId, String familyId) {
        mQueryFamilyUsers.queryFamilyUsers(userId, familyId);
    }

    /**
     * 释放
     */
    public void release() {
        mOnQueryFamilyMemberUsersListeners.clear();
        BaseRequest.stopRequests(mQueryFamilyUsers);
    }

    public void removeQueryFamilyMemberUsersListener(OnQueryFamilyMemberUsersListener onQueryFamilyMemberUsersListener) {
        if (onQueryFamilyMemberUsersListener != null) {
            mOnQueryFamilyMemberUsersListeners.remove(onQueryFamilyMemberUsersListener);
        }
    }
}
