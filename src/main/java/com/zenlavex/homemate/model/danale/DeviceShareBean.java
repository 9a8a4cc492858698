/*
 * Pairs a uid with the list of ShareAccoutBean entries it is shared with; the setter keeps the
 * given list reference, and DanaleQueryShareUsersModel logs this bean on success.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;
import java.util.List;

public class DeviceShareBean implements Serializable{

    private String uid;
    private List<ShareAccoutBean> mShareAccoutBeenList;

    public List<ShareAccoutBean> getShareAccoutBeenList() {
        return mShareAccoutBeenList;
    }

    public String getUid() {
        return uid;
    }

    public void setShareAccoutBeenList(List<ShareAccoutBean> shareAccoutBeenList) {
        mShareAccoutBeenList = shareAccoutBeenList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
