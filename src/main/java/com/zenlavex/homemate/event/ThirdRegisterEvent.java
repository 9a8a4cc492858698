/*
 * Carries both the local account and the linked third-party account produced by a third-party
 * registration, each in a public field set once by the constructor.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.ThirdAccount;

/**
 * 第三方账号注册返回事件
 */
public class ThirdRegisterEvent extends BaseEvent {
    /**
     * Either field holds whatever the caller passed, null included; nothing here checks them.
     */
    public Account account;
    public ThirdAccount thirdAccount;

    public ThirdRegisterEvent(int cmd, long serial, int result, Account account, ThirdAccount thirdAccount) {
        super(cmd, serial, result);
        this.account = account;
        this.thirdAccount = thirdAccount;
    }

    @Override
    public String toString() {
        return "ThirdRegisterEvent{" +
                "account=" + account +
                ", thirdAccount=" + thirdAccount +
                "}" + super.toString();
    }
}
