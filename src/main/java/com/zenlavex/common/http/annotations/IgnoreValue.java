/*
 * Field annotation kept at run time that holds one long value for a field also marked
 * OptionalParam.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与 {@link OptionalParam} 一起使用：字段值等于此值时不发送该参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IgnoreValue {
    long value();
}
