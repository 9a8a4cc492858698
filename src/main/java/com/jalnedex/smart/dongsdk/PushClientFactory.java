/*
 * Chooses the push client; create() and getDefault() both return the JGPushClient singleton,
 * whatever the device brand.
 */
package com.jalnedex.smart.dongsdk;

public final class PushClientFactory {

    private static final String BRAND_XIAOMI = "XIAOMI";
    private static final String BRAND_REDMI = "REDMI";
    private static final String BRAND_HUAWEI = "HUAWEI";
    private static final String BRAND_HONOR = "HONOR";

    public static PushClient create() {
        return getDefault();
    }

    public static PushClient getDefault() {
        return JGPushClient.getInstance();
    }

}
