/*
 * BaseEvent subclass that can also carry the family the user picked; the no-argument constructor
 * calls BaseEvent's no-argument constructor.
 */
package com.jalnedex.smart.common.eventbus;

import com.zenlavex.homemate.bo.Family;
import com.symevel.business.constants.EnumConstants;

public class FamilyEvent extends BaseEvent{
    //用户选择的家
    private Family selectFamily;

    /**
     * selectFamily stays null until setSelectFamily is called.
     */
    public FamilyEvent() {
    }

    public FamilyEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }

    public Family getSelectFamily() {
        return selectFamily;
    }

    public void setSelectFamily(Family selectFamily) {
        this.selectFamily = selectFamily;
    }
}
