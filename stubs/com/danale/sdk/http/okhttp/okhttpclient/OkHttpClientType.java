// Stand-in for the Danale camera SDK (not served by any registry): kinds of HTTP clients.
package com.danale.sdk.http.okhttp.okhttpclient;

public enum OkHttpClientType {
    DEFAULT
}
