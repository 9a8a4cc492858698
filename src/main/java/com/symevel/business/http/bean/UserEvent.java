package com.symevel.business.http.bean;

/**
 * Body of a user event sent to the backend (e.g. logout): the phone, the push registration id of
 * this device and the client type.
 */
public class UserEvent {
    private String phone;
    private String registrationId;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
