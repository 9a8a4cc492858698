/*
 * Reports the result of changing a family member's permissions. The command, serial and result
 * code are held in BaseEvent, and the affected rooms, devices and scenes are held as three lists
 * that are set after construction.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeScene;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;

import java.util.List;

/**
 * 修改家庭成员权限事件
 */

public class ModifyFamilyUserAuthroityEvent extends BaseEvent {
    private List<AuthorityRoom> authorityRoomList;
    private List<AuthorityChangeDevice> changeDeviceList;
    private List<AuthorityChangeScene> changeSceneList;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it at 0.
     */
    private int authroityType;

    /**
     * The three lists start as null and are filled through their setters, which store the given
     * references.
     */
    public ModifyFamilyUserAuthroityEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public List<AuthorityRoom> getAuthorityRoomList() {
        return authorityRoomList;
    }

    public List<AuthorityChangeDevice> getChangeDeviceList() {
        return changeDeviceList;
    }

    public List<AuthorityChangeScene> getChangeSceneList() {
        return changeSceneList;
    }

    public void setAuthorityRoomList(List<AuthorityRoom> authorityRoomList) {
        this.authorityRoomList = authorityRoomList;
    }

    public void setChangeDeviceList(List<AuthorityChangeDevice> changeDeviceList) {
        this.changeDeviceList = changeDeviceList;
    }

    public void setChangeSceneList(List<AuthorityChangeScene> changeSceneList) {
        this.changeSceneList = changeSceneList;
    }

    public ModifyFamilyUserAuthroityEvent(int cmd, long serial, int result, int authroityType) {
        super(cmd, serial, result);
        this.authroityType = authroityType;
    }
}
