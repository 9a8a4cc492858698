/*
 * Result codes: 0 success and 1 failure, 200 translated to success, 408 timeout, 400 unknown host.
 */
package com.zenlavex.common.client;

/**
 * HTTP状态码
 */
public class HttpStatus {
    public static final int FAIL = 1;
    public static final int SUCCESS = 0;
    public static final int HTTP_SUCCESS = 200;
    public static final int SC_REQUEST_TIMEOUT = 408;
    public static final int SC_REQUEST_NETWORK_ERROR = 400;
}
