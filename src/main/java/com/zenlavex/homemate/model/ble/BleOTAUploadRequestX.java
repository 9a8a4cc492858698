/*
 * Uploads a firmware image over Bluetooth in chunks of at most ONE_PACKET_SIZE bytes. request()
 * sends the chunk at offset; when the device answers with status 0, offset grows by the length of
 * the returned data and request() calls itself for the next chunk, until offset reaches the file
 * length and onSuccess fires. A nonzero status ends the chain and reports the offset reached,
 * which setOffset() can use to resume. One FirmwareUploadRequest and its listener are created
 * lazily and reused for every chunk.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.FirmwareUploadRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;

public class BleOTAUploadRequestX {

    public static final int ONE_PACKET_SIZE = 1024;

    private byte[] file;
    private FirmwareUploadRequest bleOTAUploadRequest;
    private onUploadListener onUploadListener;

    /**
     * Bytes confirmed so far; it grows by the length the device returns in onResult, not by the
     * length sent.
     */
    private int offset = 0;

    private int otaType;

    public BleOTAUploadRequestX(byte[] file, int otaType) {
        this.otaType = otaType;
        this.file = file;
    }


    /**
     * Returns null for a null file or an offset past the end, and an empty array when offset
     * equals the length; a 2500-byte file at offset 2048 with length 1024 gives 452 bytes.
     */
    private byte[] copy(byte[] file, int offset, int length) {
        if (file == null || offset > file.length) {
            return null;
        }
        byte[] b = new byte[Math.min(file.length - offset, length)];
        System.arraycopy(file, offset, b, 0, b.length);
        return b;
    }

    /**
     * 设置文件
     * @param file
     */
    public void setFile(byte[] file) {
        this.offset = 0;
        this.file = file;
    }


    public byte[] getBytes() {
        // The last chunk is shorter: for 2500 bytes at offset 2048, c is min(452, 1024) = 452.
        int c = Math.min(file.length - offset, ONE_PACKET_SIZE);
        return copy(file, offset, c);
    }

    private long cur = System.currentTimeMillis();

    public void request() {
        // Also true for an empty file, which reports success at once without sending anything.
        if (offset >= file.length) {
            MyLogger.hlog().e("the file upload finish");
            onSuccess();
            return;
        }

        // The listener reads offset and file when it runs, so one instance serves every chunk and
        // sees changes made by setFile() and setOffset().
        if (bleOTAUploadRequest == null) {
            bleOTAUploadRequest = new FirmwareUploadRequest();
            bleOTAUploadRequest.setListener(new FirmwareUploadRequest.FirmwareUploadListener() {
                @Override
                public void onProgress(String item, long packetProgress, long total) {
                    // Offset plus the chunk's progress minus DIFF_OFFSET, floored at 0: offset
                    // 2048 with packetProgress 500 gives 2519, and offset 0 with packetProgress 10
                    // gives -19, reported as 0.
                    long curProgress = offset + packetProgress - DIFF_OFFSET;
                    MyLogger.hlog().i("分包的进度：" + offset + "," + packetProgress + ">>>" + total);
                    onUploadProgress(curProgress>0?curProgress:0, file.length);
                }

                @Override
                public void onResult(int status, byte[] data) {
                    if (status == 0) {
                        // With null data offset stays the same, so the next request() resends the
                        // same chunk.
                        if (data == null) {
                            MyLogger.hlog().e("error: the data is null");
                        } else {
                            offset += data.length;
                        }
                        MyLogger.hlog().i("分包发送完成,继续发送"  + offset + "," + file.length);
                        request();
                    } else {
                         onFail(status, offset);
                    }
                }
            });
        }

        bleOTAUploadRequest.uploadFirmware(getBytes());
    }

    public void stopRequest() {
        // Dropping the request means the next request() builds a fresh one with a new listener.
        if (bleOTAUploadRequest != null) {
            bleOTAUploadRequest.stopProcessResult();
            bleOTAUploadRequest = null;
        }
    }

    /**
     * Lets an upload resume from a byte position, such as the currentSize passed to onFail.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnUploadListener(onUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    protected void onUploadProgress(long progress, long total) {
        MyLogger.wulog().i("onUploadProgress " + progress );
        if (onUploadListener != null) {
            onUploadListener.onProgress(progress, total, otaType);
        } else {
            MyLogger.wulog().i("onUploadListener is null");
        }
    }

    protected void onSuccess() {
        if (onUploadListener != null) {
            onUploadListener.onSuccess(otaType);
        }
    }

    protected void onFail(int errorCode, long currentSize) {
        if (onUploadListener != null) {
            onUploadListener.onFail(errorCode, currentSize, otaType);
        }
    }

    public static final int DIFF_OFFSET = 29;

    public interface onUploadListener {

        void onProgress(long size, long total, int otaType);

        void onSuccess(int otaType);

        void onFail(int errorCode, long currentSize, int otaType);
    }
}
