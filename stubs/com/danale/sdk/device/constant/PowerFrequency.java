// Stand-in for the Danale camera SDK (not served by any registry): mains power frequency setting of a camera.
package com.danale.sdk.device.constant;

/**
 * 市电频率
 */
public enum PowerFrequency {
    HZ_50
}
