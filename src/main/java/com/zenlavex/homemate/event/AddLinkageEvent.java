/*
 * Reports an added linkage, storing the uid in an inherited field. The Linkage is attached only
 * later through setLinkage, so getLinkage returns null until that call.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Linkage;

public class AddLinkageEvent extends LinkageEvent {

    private Linkage linkage;


    /**
     * @param cmd
     * @param serial
     * @param result
     */
    public AddLinkageEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, result);
        this.uid = uid;
    }

    public Linkage getLinkage() {
        return linkage;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setLinkage(Linkage linkage) {
        this.linkage = linkage;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        super.toString();
        // The returned text contains only uid and linkage; cmd, serial and result are not
        // included.
        return "AddLinkageEvent{" +
                "uid='" + uid + '\'' +
                ", linkage=" + linkage +
                '}';
    }
}
