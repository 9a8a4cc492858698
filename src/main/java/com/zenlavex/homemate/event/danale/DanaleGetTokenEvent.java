/*
 * Carries the token bean returned by a token request together with the base command, serial and
 * result; the bean is set once in the constructor, read back through its getter and printed by
 * toString ahead of the base text.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;

/**
 * 获取大拿token返回事件
 */
public class DanaleGetTokenEvent extends BaseEvent {
    private DanaleGetTokenBean danaleGetTokenBean;

    public DanaleGetTokenEvent(int cmd, long serial, int result, DanaleGetTokenBean danaleGetTokenBean) {
        super(cmd, serial, result);
        this.danaleGetTokenBean = danaleGetTokenBean;
    }

    public DanaleGetTokenBean getDanaleGetTokenBean() {
        return danaleGetTokenBean;
    }

    @Override
    public String toString() {
        return "DanaleGetTokenEvent{" +
                "danaleGetTokenBean=" + danaleGetTokenBean +
                "}" + super.toString();
    }
}
