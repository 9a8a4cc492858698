/*
 * Produces a thumbnail for an alarm recording id. run() first tries the disk cache and records the
 * result in bitmapObtained. Otherwise, decode() takes frames one per call. It lazily creates a
 * native decoder and copies each frame into a direct buffer. On the first complete picture it
 * builds an ARGB bitmap, writes it to the disk cache and reports. Every outcome goes out as a
 * local ACTION_RESULT broadcast with id, code and message, and the id is removed from
 * ThumbTaskManager.
 */
package com.zenlavex.homemate.camera.danale.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.danale.thumbnail.BitmapLoader;
import com.danale.thumbnail.ThumbTask;
import com.danale.util.DensityConverter;
import com.danale.video.jni.Decoder;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.camera.danale.thumb.ThumbTaskManager;

import java.nio.ByteBuffer;

public abstract class GetAlarmThumbTask extends ThumbTask {

    private static final String TAG = "GetAlarmThumbTask";
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";

    /**
     * These are computed once when the class loads. At 287 by 161.4 dp, the ratio is about 1.778,
     * which is 16:9.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(ViHomeApplication.getAppContext(), 287f);
    public static final int REQ_HEIGHT = DensityConverter.dp2px(ViHomeApplication.getAppContext(), 161.4f);
    private BitmapLoader bitmapLoader;
    private Decoder decoder;
    protected final Context context;

    protected GetAlarmThumbTask(Context context, String id, long recStartTimestamp) {
        super(id, recStartTimestamp);
        this.context = context;
        bitmapLoader = BitmapLoader.getInstance(context);
    }


    /**
     * Set true when the cache hit has already reported success, and false when frames still have
     * to be decoded.
     */
    protected boolean bitmapObtained;

    @Override
    public void run() {
        // Background priority keeps thumbnail work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        //从磁盘读取图片
        Bitmap bitmap = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT);
        if (bitmap != null) {
            success(bitmap);
            bitmapObtained = true;
        } else {
            bitmapObtained = false;
        }
    }

    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;
    /**
     * frames counts decode calls and time holds the millis of the first call. Neither is reset, so
     * both limits apply across the whole life of the task.
     */
    private int frames = 0;
    private long time = 0L;
    private static final int MAX_TIME_SPEND = 10;        //秒
    private static final int MAX_DECODE_COUNT = 200;
    private static final int DEFAULT_BUFFER_SIZE = 100000;
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    /**
     * These are the return codes of decode. GOON means the caller should pass the next frame.
     */
    public static final int GOON = 2;

    /*** 解码 **/
    protected int decode(int decodeType, long recStartTimestamp, boolean keyFrame, byte[] frame) {
        Log.e("decode_debug", "decodeType = " + decodeType + "; timeStamp = " + recStartTimestamp + "; isKey = " + keyFrame + ";id = " + id);
        // The decoder is created only on the first call, so decodeType is ignored while a decoder
        // already exists.
        initDecoder(decodeType);
        frames++;
        // For example, the 201st call fails before touching its frame. Because the timer starts at
        // the first call, any call 10,000 ms or more later also fails and frees the decoder.
        if (frames > MAX_DECODE_COUNT) {
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            Log.e("decode_debug", "解码帧数超过 id = " + id);
            destroyDecoder();
            return FAILED;
        } else {
            if (time == 0) {
                time = System.currentTimeMillis();
            } else {
                long after = System.currentTimeMillis();
                long timeDf = after - time;
                if (timeDf >= MAX_TIME_SPEND * 1000) {
                    failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
                    Log.e("decode_debug", "解码时间超过 id = " + id);
                    destroyDecoder();
                    return FAILED;
                }
            }
        }
        // An existing buffer that is large enough is rewound so that put writes from position 0.
        // Otherwise a larger buffer is allocated through the decoder.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, frame.length);
        mPreDecodeByteBuffer.put(frame);
        Log.e("decode_debug", "consumeNalUnitsFromDirectBuffer before");
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, frame.length, recStartTimestamp, keyFrame);
        if (decoder.isFrameReady()) {
            Log.e("decode_debug", "consumeNalUnitsFromDirectBuffer isFrameReady");
            int outputSize = decoder.getOutputByteSize();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // A frame may be ready before its size is known, and -1 values mean keep feeding
            // frames.
            if (outputSize == -1 || height == -1 || width == -1) {
                return GOON;
            }
            mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputSize);
            long decodeResult = decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
            if (decodeResult != -1) {
                // copyPixelsFromBuffer reads from the current position, so it is reset to 0.
                // ARGB_8888 needs width times height times 4 bytes; for example, 1280 by 720 needs
                // 3,686,400.
                mDecodedByteBuffer.position(0);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                successAndDiskCache(bitmap);
                destroyDecoder();
                return SUCCESS;
            }
        }
        return GOON;
    }

    /**
     * Writes the bitmap, then reads it back at the requested size to confirm the cache. Success is
     * reported only when the read-back returns a bitmap.
     */
    private void successAndDiskCache(Bitmap bitmap) {
        bitmapLoader.putBitmapToDiskCache(id, bitmap);
        Bitmap resultBitmap = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT);
        if (resultBitmap != null) {
            success(bitmap);
        } else {
            failed("disk cache write or read failed");
        }
    }

    /**
     * The broadcast carries an empty message, and the bitmap argument is not included in it.
     */
    private void success(Bitmap bitmap) {
        Log.e(TAG, id + "->success");
        sendResult(SUCCESS, "");
        ThumbTaskManager.getInstance().removeFinishedTaskId(id);
    }

    /**
     * Allocation goes through the decoder, so it must already exist, which decode ensures by
     * calling initDecoder first.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer bb, int minSize) {
        if (bb == null) {
            bb = decoder.allocDecodeBuffer(minSize);
        } else if (bb.capacity() < minSize) {
            if (decoder != null) {
                decoder.freeDecodeBuffer(bb);
            }
            bb = decoder.allocDecodeBuffer(minSize);
        } else {
            bb.rewind();
        }
        return bb;
    }

    private void sendResult(int code, String errInfo) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, code);
        intent.putExtra(EXTRA_RESULT_DATA, errInfo);
        // LocalBroadcastManager delivers only within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    protected void failed(String errInfo) {
        Log.e(TAG, id + "->" + errInfo);
        sendResult(FAILED, errInfo);
        ThumbTaskManager.getInstance().removeFinishedTaskId(id);
    }

    /**
     * Both buffers came from the decoder, so they are freed before it is destroyed. Nulling the
     * fields lets a later decode call start again with a fresh decoder.
     */
    protected void destroyDecoder() {
        if (mPreDecodeByteBuffer != null) {
            decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    private void initDecoder(int decodeType) {
        if (decoder == null) {
            decoder = new Decoder(context, decodeType);
            decoder.setFormat(2);
        }
    }
}
