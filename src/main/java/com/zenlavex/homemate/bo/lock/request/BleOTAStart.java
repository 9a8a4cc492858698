/*
 * Extends BaseBleCmd with the fields a firmware update start needs: a version string, the file
 * size, the file CRC, a packet size and an int type code. All are set and read through plain
 * accessors.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

public class BleOTAStart extends BaseBleCmd {
    String version;
    /**
     * Both size and CRC are longs, so each takes values beyond the int range.
     */
    long fileSize;
    long fileCRC;
    int pktHexSize;// size的单位是 hex，
    /**
     * The type field is a bare int. This class defines no named constants for its values.
     */
    int type;

    public long getFileCRC() {
        return fileCRC;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getPktHexSize() {
        return pktHexSize;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setFileCRC(long fileCRC) {
        this.fileCRC = fileCRC;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPktHexSize(int pktHexSize) {
        this.pktHexSize = pktHexSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
