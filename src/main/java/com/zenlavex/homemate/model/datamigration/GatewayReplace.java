/*
 * Plain data holder for one gateway replacement record: the replacement, family and backup ids,
 * the source and destination gateway uids, and an integer status. QueryGatewayReplaceStatus fills
 * it with Gson from the server's gatewayReplace text, so these field names must match the JSON
 * keys. toString prints all six fields.
 */
package com.zenlavex.homemate.model.datamigration;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 网关替换
 */

public class GatewayReplace extends BaseBo {

    /**
     * 迁移对象，网关替换对象
     */
    private String gatewayReplaceId;

    /**
     * 迁移对象，家庭id
     */
    private String familyId;

    /**
     * 迁移对象，网关备份id
     */
    private String backupId;

    /**
     * 迁移对象，网关备份时的uid
     */
    private String srcUid;

    /**
     * 迁移对象，指定迁移到到网关uid
     */
    private String destUid;

    /**
     * 迁移状态
     */
    private int replaceStatus;

    public String getBackupId() {
        return backupId;
    }

    public String getDestUid() {
        return destUid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getGatewayReplaceId() {
        return gatewayReplaceId;
    }

    /**
     * This is a primitive int, so a record parsed from JSON without this key reads as 0 rather
     * than null.
     */
    public int getReplaceStatus() {
        return replaceStatus;
    }

    public String getSrcUid() {
        return srcUid;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public void setDestUid(String destUid) {
        this.destUid = destUid;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGatewayReplaceId(String gatewayReplaceId) {
        this.gatewayReplaceId = gatewayReplaceId;
    }

    public void setReplaceStatus(int replaceStatus) {
        this.replaceStatus = replaceStatus;
    }

    public void setSrcUid(String srcUid) {
        this.srcUid = srcUid;
    }

    /**
     * Ids are quoted in the output, so a null id prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "GatewayReplace{" +
                "gatewayReplaceId='" + gatewayReplaceId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", backupId='" + backupId + '\'' +
                ", srcUid='" + srcUid + '\'' +
                ", destUid='" + destUid + '\'' +
                ", replaceStatus=" + replaceStatus +
                '}';
    }
}
