/*
 * Holds a single private flag with no accessors or behaviour.
 */
package com.zenlavex.homemate.model.push;

public class MessageInterceptor {
    private boolean isInterceptor;
}
