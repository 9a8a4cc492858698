/*
 * Returns the user names matched by a user name search as a plain string list, stored by reference
 * as passed, so changes the caller makes after construction are visible through the getter.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 搜索大拿用户名返回事件
 */
public class DanaleSearchUserNameEvent extends BaseEvent {
    private List<String> userNameList;

    public DanaleSearchUserNameEvent(int cmd, long serial, int result, List<String> userNameList) {
        super(cmd, serial, result);
        this.userNameList = userNameList;
    }

    public List<String> getUserNameList() {
        return userNameList;
    }

    @Override
    public String toString() {
        return "DanaleSearchUserNameEvent{" +
                "userNameList=" + userNameList +
                "}" + super.toString();
    }
}
