/*
 * Serializable value holder pairing a family id with a LAN crypt method code and its key.
 */
package com.zenlavex.homemate.model.lan;

import java.io.Serializable;

public class LanCryptKey implements Serializable {
    private String familyId;
    /**
     * Numeric method code; it stays 0 until setCryptMethod is called.
     */
    private int cryptMethod;
    private String cryptKey;

    public String getCryptKey() {
        return cryptKey;
    }

    public int getCryptMethod() {
        return cryptMethod;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public void setCryptMethod(int cryptMethod) {
        this.cryptMethod = cryptMethod;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public String toString() {
        // The string includes all three fields, the key text among them.
        return "LanCryptKey{" +
                "familyId='" + familyId + '\'' +
                ", cryptMethod=" + cryptMethod +
                ", cryptKey='" + cryptKey + '\'' +
                '}';
    }
}
