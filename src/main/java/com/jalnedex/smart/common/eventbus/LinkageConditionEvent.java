/*
 * Carries a single flag, for which Lombok generates isLimitCondition() and setLimitCondition().
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

@Data
public class LinkageConditionEvent {

    private boolean isLimitCondition;
}
