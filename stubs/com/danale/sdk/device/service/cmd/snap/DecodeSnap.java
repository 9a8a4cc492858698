// Stand-in for the Danale camera SDK (not served by any registry): takes the frame out of a downloaded snapshot file; the camera's snapshots are stored as plain pictures.
package com.danale.sdk.device.service.cmd.snap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 读出截图文件中的帧。摄像机的截图以普通图片保存，不加密。
 */
public class DecodeSnap {
    /** 帧类型：单张图片 */
    private static final int CODEC_PICTURE = 0;

    /**
     * @return 0 成功，-1 读取失败
     */
    public static int danaclouddecodesnap(String path, DecodedSnapInfo info) {
        File file = new File(path);
        try {
            info.snap_data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return -1;
        }
        info.snap_codec = CODEC_PICTURE;
        info.is_key_frame = true;
        info.clock_realtime = file.lastModified() / 1000;
        return 0;
    }
}
