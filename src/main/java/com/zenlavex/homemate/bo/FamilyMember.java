/*
 * Holds one user's membership in one family and picks the name to show for that member.
 * getHomeMateFamilyMemberName compares the member's userId with the current user id that UserCache
 * returns for the application context. It then walks a fixed order of fallbacks, which differs for
 * the current user and for other members. getUserName is not declared here and comes from the
 * superclass. When every candidate is empty, or the member is null, the method logs and returns an
 * empty string.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 包含家庭用户信息
 */
public class FamilyMember extends BaseBo {
    private static final long serialVersionUID = -244788559603002074L;
    private String familyUserId;
    private String familyId;
    private String userId;
    private int userType;
    private String phone;
    private String email;
    private String nicknameInFamily;

    /**
     * These constants are static, so transient has no effect on them. familyId and userId have no
     * key constant here.
     */
    public static final transient String PHONE = "phone";
    public static final transient String USER_TYPE = "userType";
    public static final transient String NICKNAME_INFAMILY = "nicknameInFamily";
    public static final transient String EMAIL = "email";
    public static final transient String FAMILY_USER_ID = "familyUserId";

    /**
     * 家庭成员显示名称
     */
    public static String getHomeMateFamilyMemberName(FamilyMember familyMember) {
        if (familyMember != null) {
            String currentUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
            // For the current user, account values rank first: user name, then phone, then email,
            // and the family nickname last. Example: if the current user has nickname Dad, phone
            // 123 and an empty user name, the result is 123.
            if (StringUtil.isEqual(familyMember.getUserId(), currentUserId)) {
                // 当前用户
                if (!StringUtil.isEmpty(familyMember.getUserName())) {
                    return familyMember.getUserName();
                }
                if (!StringUtil.isEmpty(familyMember.getPhone())) {
                    return familyMember.getPhone();
                }
                if (!StringUtil.isEmpty(familyMember.getEmail())) {
                    return familyMember.getEmail();
                }
                if (!StringUtil.isEmpty(familyMember.getNicknameInFamily())) {
                    return familyMember.getNicknameInFamily();
                }
                // After logging, control falls through to the final return of an empty string.
                MyLogger.kLog().w("获取不到管理员名称。" + familyMember);
            } else {
                // 其他家庭成员
                if (!StringUtil.isEmpty(familyMember.getNicknameInFamily())) {
                    return familyMember.getNicknameInFamily();
                }
                if (!StringUtil.isEmpty(familyMember.getPhone())) {
                    return familyMember.getPhone();
                }
                if (!StringUtil.isEmpty(familyMember.getEmail())) {
                    return familyMember.getEmail();
                }
                if (!StringUtil.isEmpty(familyMember.getUserName())) {
                    return familyMember.getUserName();
                }
                MyLogger.kLog().w("获取不到家庭成员名称。" + familyMember);
            }
        } else {
            // A null member is logged as an error rather than thrown, and also yields an empty
            // string.
            MyLogger.kLog().e("FamilyMember is null.");
        }
        return "";
    }

    public String getFamilyUserId() {
        return familyUserId;
    }

    public void setFamilyUserId(String familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNicknameInFamily() {
        return nicknameInFamily;
    }

    public void setNicknameInFamily(String nicknameInFamily) {
        this.nicknameInFamily = nicknameInFamily;
    }

    @Override
    public String toString() {
        // Unlike Family and Floor, this does not append the superclass's toString, so BaseBo's
        // fields are left out.
        return "FamilyMember{" +
                "familyUserId='" + familyUserId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", userType=" + userType +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", nicknameInFamily='" + nicknameInFamily + '\'' +
                '}';
    }
}
