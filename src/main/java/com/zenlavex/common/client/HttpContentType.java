/*
 * MIME type strings. The client treats JSON as the only body-producing type and falls back to TEXT
 * when no Content-Type is given.
 */
package com.zenlavex.common.client;

/**
 * <p>File descripition:http ContentType</p>
 */
public class HttpContentType {
    public static final String TEXT = "text/xml";
    public static final String URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String JSON = "application/json";

    public static final String MULTIPART = "multipart/form-data";
    public static final String IMAGE_PNG = "image/png";
}
