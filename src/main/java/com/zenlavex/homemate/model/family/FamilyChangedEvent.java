package com.zenlavex.homemate.model.family;

/**
 * Posted by CheckFamilyChange.noticeFamilyChanged when the family list of a user has changed.
 */
public class FamilyChangedEvent {
    private String userId;

    public FamilyChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
