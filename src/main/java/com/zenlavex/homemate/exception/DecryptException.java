/*
 * Checked exception raised when decryption fails, carrying only a message.
 */
package com.zenlavex.homemate.exception;

/**
 * 解密失败
 */
public class DecryptException extends Exception {

    public DecryptException(String message) {
        super(message);
    }
}
