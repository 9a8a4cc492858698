/*
 * Records one security warning: its own id, the security entry it belongs to, the family, the user
 * and an int warning type. It has getters, setters and a short toString only.
 */
package com.zenlavex.homemate.bo;

public class SecurityWarning extends BaseBo {

    private static final long serialVersionUID = 2039029807686030385L;
    /**
     * Key strings; WARNING_TYPE is "warning_type" with an underscore, unlike the warningType
     * field, so lookups must use the key as written.
     */
    public final static transient String SEC_WARNING_ID = "secWarningId";
    public final static transient String SECURITYID = "securityId";
    public final static transient String WARNING_TYPE = "warning_type";

    private String secWarningId;
    private String securityId;
    private String familyId;
    private String userId;
    private int warningType;

    public SecurityWarning() {
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getSecWarningId() {
        return secWarningId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getUserId() {
        return userId;
    }

    public int getWarningType() {
        return warningType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setSecWarningId(String secWarningId) {
        this.secWarningId = secWarningId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }

    @Override
    public String toString() {
        // Only the warning id, security id and warning type are printed; familyId and userId are
        // left out.
        return "SecurityWarning{" +
                "secWarningId='" + secWarningId + '\'' +
                ", securityId='" + securityId + '\'' +
                ", warningType=" + warningType +
                '}';
    }
}
