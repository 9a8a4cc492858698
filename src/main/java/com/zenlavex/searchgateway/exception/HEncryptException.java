/*
 * Checked exception that carries only a message, for encryption failures.
 */
package com.zenlavex.searchgateway.exception;

/**
 * 加密失败
 */
public class HEncryptException extends Exception {

    public HEncryptException(String message) {
        super(message);
    }
}
