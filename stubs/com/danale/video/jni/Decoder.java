// Stand-in for the Danale camera SDK (not served by any registry): frame decoder; decodes frames that hold a still picture (JPEG/PNG snapshots) into ARGB pixels, video frames give no picture.
package com.danale.video.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * 帧解码器。能解出静态图片帧（JPEG/PNG 截图）；H264/H265 视频帧在这里解不出图像。
 */
public class Decoder {
    private final int codecType;
    private int format;
    private Bitmap frame;

    public Decoder(Context context, int codecType) {
        this.codecType = codecType;
    }

    /**
     * 输出像素格式
     */
    public void setFormat(int format) {
        this.format = format;
    }

    public ByteBuffer allocDecodeBuffer(int size) {
        return ByteBuffer.allocateDirect(size);
    }

    public void freeDecodeBuffer(ByteBuffer buffer) {
        buffer.clear();
    }

    /**
     * 送入一帧：buffer 从 0 开始的 length 个字节
     */
    public void consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int length, long timestamp, boolean keyFrame) {
        byte[] data = new byte[length];
        ByteBuffer source = buffer.duplicate();
        source.position(0);
        source.get(data, 0, length);
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, length);
        if (decoded != null) {
            frame = decoded.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    public boolean isFrameReady() {
        return frame != null;
    }

    public int getOutputByteSize() {
        return frame != null ? frame.getByteCount() : -1;
    }

    public int getWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    public int getHeight() {
        return frame != null ? frame.getHeight() : -1;
    }

    /**
     * 把已解出的图像按 ARGB_8888 写入 output，返回写入的字节数；没有图像时返回 -1
     */
    public long decodeFrameToDirectBuffer(ByteBuffer output, int offset, int[] info, int flags) {
        if (frame == null) {
            return -1;
        }
        output.position(offset);
        frame.copyPixelsToBuffer(output);
        return frame.getByteCount();
    }

    public void destroy() {
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }
}
