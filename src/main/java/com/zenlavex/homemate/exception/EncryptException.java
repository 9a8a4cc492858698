/*
 * Checked exception raised when encryption fails, carrying only a message.
 */
package com.zenlavex.homemate.exception;

/**
 * 加密失败
 */
public class EncryptException extends Exception {

    public EncryptException(String message) {
        super(message);
    }
}
