/*
 * Extends BaseBleResponse with a last received size, a version string and a local CRC. The size
 * and version have non-zero defaults, so an unset reply is distinguishable.
 */
package com.zenlavex.homemate.bo.lock.response;

public class BleOTAStartResponse  extends BaseBleResponse {
    /**
     * INVALID (-1) is the initial lastReceSize, so a reply that never sets it reads -1 rather than
     * 0. The transient modifier has no effect on a static field.
     */
    public static final transient  int INVALID = -1;
    int lastReceSize = INVALID;
    /**
     * The version field starts as an empty string rather than null.
     */
    String version = "";
    long localCrc;

    public int getLastReceSize() {
        return lastReceSize;
    }

    public long getLocalCrc() {
        return localCrc;
    }

    public String getVersion() {
        return version;
    }

    public void setLastReceSize(int lastReceSize) {
        this.lastReceSize = lastReceSize;
    }

    public void setLocalCrc(long localCrc) {
        this.localCrc = localCrc;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
