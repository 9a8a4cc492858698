/*
 * Class annotation kept at run time, giving the character encoding for a request class's content.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求内容的编码，例如 utf-8
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Encoding {
    String value();
}
