/*
 * Class annotation kept at run time that holds the endpoint path segment a request class adds
 * after its RestMethodUrl address.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接在 {@link RestMethodUrl} 之后的接口路径，例如 getAppInfo
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RestMethodExtUrlParam {
    String value();
}
