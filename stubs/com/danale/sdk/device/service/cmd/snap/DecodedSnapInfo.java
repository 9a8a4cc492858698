// Stand-in for the Danale camera SDK (not served by any registry): one frame taken out of a snapshot file.
package com.danale.sdk.device.service.cmd.snap;

/**
 * 截图文件里的一帧
 */
public class DecodedSnapInfo {
    public byte[] snap_data;
    public int snap_codec;
    public boolean is_key_frame;
    public long clock_realtime;
}
