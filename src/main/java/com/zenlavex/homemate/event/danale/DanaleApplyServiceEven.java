/*
 * Carries the response bean from a service application request together with the base command,
 * serial and result. The bean is stored exactly as passed and returned unchanged by its getter,
 * and toString prints it before the base event's text.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DanaleApplyServiceResponeBean;

/**
 * 大拿申请服务返回事件
 */
public class DanaleApplyServiceEven extends BaseEvent {
    private DanaleApplyServiceResponeBean danaleApplyServiceResponeBean;

    public DanaleApplyServiceEven(int cmd, long serial, int result, DanaleApplyServiceResponeBean danaleApplyServiceResponeBean) {
        super(cmd, serial, result);
        this.danaleApplyServiceResponeBean = danaleApplyServiceResponeBean;
    }

    public DanaleApplyServiceResponeBean getDanaleApplyServiceResponeBean() {
        return danaleApplyServiceResponeBean;
    }

    @Override
    public String toString() {
        return "DanaleApplyServiceEven{" +
                "danaleApplyServiceResponeBean=" + danaleApplyServiceResponeBean +
                "}" + super.toString();
    }
}
