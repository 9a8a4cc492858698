/*
 * Declares one shared constant, an app key string, exposed as an implicitly public static final
 * field.
 */
package com.jalnedex.smart.common.constants;

public interface HiVisionConstants{

    String AppKey = "YOUR_HIVISION_APP_KEY";
}
