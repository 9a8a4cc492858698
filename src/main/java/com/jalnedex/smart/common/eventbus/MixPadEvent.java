/*
 * Lombok holder for a single Action value, which stays null until setAction is called.
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

@Data
public class MixPadEvent {

    private Action action;

    public enum Action {
        /**
         * 编辑有人来/全模式
         */
        editWakeUp,

        /**
         * 编辑撤防范围
         */
        editRange
    }
}
