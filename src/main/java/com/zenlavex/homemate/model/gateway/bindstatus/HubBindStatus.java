/*
 * Holds one gateway's binding record and turns it into a status code by comparing it with the
 * signed-in user and the current family. The bind query fills uid, userId, familyId, bindId and
 * accountType. isSuccess tells getBindStatus whether that fill happened, so an unfilled record
 * yields 5.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 网关绑定状态
 */
public class HubBindStatus implements Serializable {


    private String familyId;
    private String userId;
    private String uid;
    private String bindId;
    private int accountType;
    /**
     * 是否成功
     */
    private transient boolean isSuccess = true;
    /**
     * Public and left out of toString; the bind query copies it from the LAN search result for the
     * same uid.
     */
    public String version;

    public String getFamilyId() {
        return familyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getBindId() {
        return bindId;
    }

    public int getAccountType() {
        return accountType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 是否成功
     *
     * @param success 设置为true表示成功,isSuccess值是内部赋值，如果进行绑定状态解析成功就置为true,并计算返回类型
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return "HubBindStatus{" +
                "familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", uid='" + uid + '\'' +
                ", bindId='" + bindId + '\'' +
                ", accountType=" + accountType +
                ", isSuccess=" + isSuccess +
                '}';
    }

    /**
     * 获取绑定状态
     * <p>
     * --主机未绑定
     * <p>
     * --自己家庭
     * <p>
     * --其他人家庭
     * <p>
     * --mixPad
     *
     * @return 绑定状态
     */
    public int getBindStatus() {
        if (isSuccess()) {
            return getBindStatus(getUserId(), getFamilyId(), getAccountType());
        }
        //1.如果异常的话，那么查询不出来结果，但是“返回查询结果”仍然是0，要加一个“未获取到此主机绑定状态”的状态，防止出现未处理绑定状态异常
        return 5;

    }


    /**
     * 获取绑定状态
     *
     * @return 绑定状态
     */
    public static int getBindStatus(String userId, String familyId, int accountType) {
        // Both current values are read on every call, so the same record can give a different code
        // after the user or family changes.
        String currentUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        // Checked first: an empty userId and familyId, e.g. for a uid absent from the server's
        // bindList, gives 0 before any user comparison.
        if ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(familyId)) || accountType == AccountType.MIXPAD_APP) {
            // 未绑定
            return 0;
        } else if (!TextUtils.isEmpty(currentUserId) && StringUtil.isEqual(currentUserId, userId)
                && !StringUtil.isEqual(currentFamilyId, familyId)) {//返回的userId相同，但家庭ID不一样，代表：模块绑定和用户相同，但不是本家庭绑定
            // Needs a signed-in user and a family other than the current one; e.g. with current
            // user u1 and family f1, a record u1/f2 gives 2.
            return 2;
        } else if (!TextUtils.isEmpty(currentUserId) && !StringUtil.isEqual(currentUserId, userId)
                && !StringUtil.isEqual(currentFamilyId, familyId)) {//用户和家庭都不同，代表：绑定到其他人
            // Same preconditions as above with a different user: with current user u1 and family
            // f1, a record u9/f2 gives 1.
            return 1;
        } else if (!TextUtils.isEmpty(familyId) && StringUtil.isEqual(familyId, currentFamilyId)) {//绑定到当前家庭
            // Reached only when no user id is cached or the family matches; a non-empty matching
            // familyId gives 4, anything else falls through to 5.
            return 4;
        }
        // 无法确定绑定状态
        return 5;
    }
}
