/*
 * Told the client's type code and the new token whenever it changes.
 */
package com.jalnedex.smart.dongsdk;

public interface PushTokenListener {
    void onNewToken(int type, String token);
}
