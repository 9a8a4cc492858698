/*
 * Carries one string set in the constructor, with no setter, read through getCloseTarget.
 */
package com.symevel.business.eventbus;

public class CloseEvent {
    private String closeTarget;

    public CloseEvent(String str) {
        closeTarget = str;
    }

    public String getCloseTarget() {
        return closeTarget;
    }
}
