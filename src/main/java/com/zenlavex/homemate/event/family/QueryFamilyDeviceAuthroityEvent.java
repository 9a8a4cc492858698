/*
 * Reply event for a family device authority query, holding the authorised device list, a
 * HomeMateAuthority list and a total count. Only the BaseEvent goes through the constructor. The
 * two lists start null and total starts at 0 until the setters fill them.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryFamilyDeviceAuthroityEvent extends BaseEvent implements Serializable{
    private List<AuthorityDevice> authorityDevices;
    private List<HomeMateAuthority> homeMateAuthorityList;
    /**
     * Defaults to 0 when setTotal is never called, which looks the same as a genuinely empty
     * result.
     */
    private int total;

    public QueryFamilyDeviceAuthroityEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public List<AuthorityDevice> getAuthorityDevices() {
        return authorityDevices;
    }

    public List<HomeMateAuthority> getHomeMateAuthorityList() {
        return homeMateAuthorityList;
    }

    public int getTotal() {
        return total;
    }

    public void setAuthorityDevices(List<AuthorityDevice> authorityDevices) {
        this.authorityDevices = authorityDevices;
    }

    public void setHomeMateAuthorityList(List<HomeMateAuthority> homeMateAuthorityList) {
        this.homeMateAuthorityList = homeMateAuthorityList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "QueryFamilyRoomAuthroityEvent{" +
                "authorityDevices=" + authorityDevices +
                "} " + super.toString();
    }
}
