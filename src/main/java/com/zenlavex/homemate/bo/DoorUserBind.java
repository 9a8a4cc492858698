/*
 * Records a door-lock user binding: up to four fingerprint, two password and two card entries as
 * strings, plus a nickname, authorization id, device address, user id, sequence number and
 * modification record. String constants name each stored column. clearAllAuthInfo wipes the
 * credential slots but leaves the identity fields intact. The fields have package access, so
 * classes in the same package can read and write them without going through the accessors.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class DoorUserBind extends BaseBo implements Serializable {
    /**
     * 门锁用户绑定ID
     */
    public static final String COL_DOOR_USER_BINDID = "bindId";
    /**
     * 授权ID
     */
    public static final String COL_AUTHORIZED_ID = "authorizedId";
    /**
     * 昵称
     */
    public static final String COL_NAME = "name";
    /**
     * 指纹1
     */
    public static final String COL_FP1 = "fp1";
    /**
     * 指纹2
     */
    public static final String COL_FP2 = "fp2";
    /**
     * 指纹3
     */
    public static final String COL_FP3 = "fp3";
    /**
     * 指纹4
     */
    public static final String COL_FP4 = "fp4";
    /**
     * 密码1
     */
    public static final String COL_PWD1 = "pwd1";
    /**
     * 密码2
     */
    public static final String COL_PWD2 = "pwd2";
    /**
     * 卡片1
     */
    public static final String COL_RF1 = "rf1";
    /**
     * 卡片2
     */
    public static final String COL_RF2 = "rf2";
    /**
     * 设备唯一地址
     */
    public static final String COL_EXTADDR = "extAddr";
    /**
     * 用户Id
     */
    public static final String COL_USER_ID = "userId";
    /**
     * 序号
     */
    public static final String COL_UNIQUE_ID = "uniqueId";
    /**
     * 修改情况
     */
    public static final String COL_MODIFIED_RECORD = "modifiedRecord";


    /**
     * Package-private rather than private, so same-package code can bypass the setters.
     */
    String bindId;
    /**
     * An int, so an unset value reads as 0.
     */
    int authorizedId;
    String name;
    String fp1;
    String fp2;
    String fp3;
    String fp4;
    String pwd1;
    String pwd2;
    String rf1;
    String rf2;
    String extAddr;
    String authorizer;
    String userId;
    int uniqueId;
    int modifiedRecord;

    /**
     * Sets all eight credential slots to the empty string rather than null, so afterwards the
     * getters return "" and toString prints fp1='' and so on. bindId, name, authorizedId, extAddr,
     * userId, uniqueId and modifiedRecord keep their values.
     */
    public void clearAllAuthInfo(){
        fp1 = "";
        fp2 = "";
        fp3 = "";
        fp4 = "";
        pwd1 = "";
        pwd2 = "";
        rf1 = "";
        rf2 = "";
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getBindId() {
        return bindId;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public String getFp1() {
        return fp1;
    }

    public String getFp2() {
        return fp2;
    }

    public String getFp3() {
        return fp3;
    }

    public String getFp4() {
        return fp4;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public String getName() {
        return name;
    }

    public String getPwd1() {
        return pwd1;
    }

    public String getPwd2() {
        return pwd2;
    }

    public String getRf1() {
        return rf1;
    }

    public String getRf2() {
        return rf2;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public void setFp1(String fp1) {
        this.fp1 = fp1;
    }

    public void setFp2(String fp2) {
        this.fp2 = fp2;
    }

    public void setFp3(String fp3) {
        this.fp3 = fp3;
    }

    public void setFp4(String fp4) {
        this.fp4 = fp4;
    }

    public void setModifiedRecord(int modifiedRecord) {
        this.modifiedRecord = modifiedRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd1(String pwd1) {
        this.pwd1 = pwd1;
    }

    public void setPwd2(String pwd2) {
        this.pwd2 = pwd2;
    }

    public void setRf1(String rf1) {
        this.rf1 = rf1;
    }

    public void setRf2(String rf2) {
        this.rf2 = rf2;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints every credential string verbatim together with the identity fields, and takes uid
     * from the base class through getUid. userId is printed without quotes, unlike the other
     * strings.
     */
    @Override
    public String toString() {
        return "DoorUserBind{" +
                "bindId='" + bindId + '\'' +
                ", authorizedId=" + authorizedId +
                ", name='" + name + '\'' +
                ", fp1='" + fp1 + '\'' +
                ", fp2='" + fp2 + '\'' +
                ", fp3='" + fp3 + '\'' +
                ", fp4='" + fp4 + '\'' +
                ", pwd1='" + pwd1 + '\'' +
                ", pwd2='" + pwd2 + '\'' +
                ", rf1='" + rf1 + '\'' +
                ", rf2='" + rf2 + '\'' +
                ", extAddr='" + extAddr + '\'' +
                ", userId=" + userId +
                ", uniqueId=" + uniqueId +
                ", modifiedRecord=" + modifiedRecord +
                ", uid='" + getUid() + '\'' +
                "} ";
    }
}
