/*
 * Checked exception that carries only a message, for decryption failures.
 */
package com.zenlavex.searchgateway.exception;

/**
 * 解密失败
 */
public class HDecryptException extends Exception {

    public HDecryptException(String message) {
        super(message);
    }
}
