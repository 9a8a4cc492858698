// Stand-in for the Danale camera SDK (not served by any registry): where and from which offset a cloud record is played.
package com.danale.sdk.platform.entity.cloud;

/**
 * 云录像播放信息
 */
public class CloudRecordPlayInfo {
    private String id;
    private String bucket;
    private String host;
    private String path;
    private long offset;
    private long startTime;
    private long size;
    private int type;
    private int channel;
    private SignInfo signInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
