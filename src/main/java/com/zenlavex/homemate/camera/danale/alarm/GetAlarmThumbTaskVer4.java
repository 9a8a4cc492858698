/*
 * Fetches an alarm thumbnail from a cloud recording when the base class run has not already
 * produced a bitmap. It splits the record path into bucket, host and object, and starts a
 * frame-capture cloud playback. It then blocks the calling thread on a one-count latch until a
 * callback ends the attempt. Raw frames go to the base class decode; a result of 0 or 1, an
 * unsupported encoding, a listener failure or the end of the stream each stop playback and count
 * the latch down.
 */
package com.zenlavex.homemate.camera.danale.alarm;

import android.content.Context;

import com.danale.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.danale.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.danale.sdk.cloud.player.CloudRecordPlayback;
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.danale.thumbnail.ThumbTask;
import com.danale.thumbnail.alarm.ThumbTaskProxy;
import com.danale.video.jni.CloudPlayback;

import java.util.concurrent.CountDownLatch;

public class GetAlarmThumbTaskVer4 extends GetAlarmThumbTask {

    private static final String TAG = GetAlarmThumbTaskVer4.class.getSimpleName();
    /**
     * Rewritten in run to drop ":8080" before it is split into bucket, host and object.
     */
    private String recordPath;
    private final long offset;
    private String deviceId;

    private String bucket;
    private String host;
    private String object;

    /**
     * Set to null by stopCloudRecord, so after the first stop, later stop calls from other
     * callbacks do nothing.
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;

    /**
     * One count: run waits on it, and every ending path counts it down; extra countDown calls
     * after zero have no effect.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    public GetAlarmThumbTaskVer4(Context context, String id, long priority, ThumbTaskProxy.Ver4Param param) {
        super(context, id, priority);
        recordPath = param.recordPath;
        offset = param.offset;
        deviceId = param.deviceId;
    }

    /**
     * Must run before playback starts, because both listeners are passed into
     * playVideoToCatchPicByCloudRecordPlayInfo.
     */
    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String id, final CloudPlayback.RecordFrameData frameData) {
                // Frame data delivered here is ignored and false is returned; decoding is done in
                // the raw receiver below.
                return false;
            }

            @Override
            public void onObtainFailed(final String msg) {
                // Unlike the unsupported-encoding path, this path also destroys the decoder before
                // releasing the waiting run.
                failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                destroyDecoder();
                mCountDownLatch.countDown();
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {

            @Override
            public void onReceive(final int channel, final int videoEncodingType, final long presentationTimestamps, final boolean frameEnd, final byte[] videoByte) {
                // only H264 and H265 streams can be decoded
                if (videoEncodingType != 1 && videoEncodingType != 4) {
                    failed("not H264 or H265：" + videoEncodingType);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }

                // Both 0 and 1 end the attempt; any other result leaves playback running, so the
                // next received frame is decoded in turn.
                int result = decode(videoEncodingType, presentationTimestamps, frameEnd, videoByte);
                if (result == 0) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                } else if (result == 1) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(final OnCloudRecordPlaybackStateListener arg0) {
                // The stream ending without a decode result also ends the attempt.
                if (mCountDownLatch.getCount() > 0) {
                    // A count above zero means no earlier callback has already reported success or
                    // failure.
                    failed("cloud record ended before a frame was decoded");
                }
                stopCloudRecord();
                destroyDecoder();
                mCountDownLatch.countDown();
            }
        };
    }

    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }

    @Override
    public void run() {
        super.run();
        // bitmapObtained comes from the base class, checked after super.run.
        if (bitmapObtained) {
            return;
        }

        try {
            // For example "a.b:8080/c/d" becomes "a.b/c/d".
            if (recordPath.contains(":8080")) {
                recordPath = recordPath.replace(":8080", "");
            }

            // save_path has the form bucket.host/object
            int fileSeparator = recordPath.indexOf(".");
            // The first dot and the first slash split the path: "a.b/c/d" gives bucket "a", host
            // "b" and object "c/d". A path with no dot or slash, or with the slash before the dot,
            // makes substring throw, and the catch below fails the task.
            int pathSeparator = recordPath.indexOf("/");
            bucket = recordPath.substring(0, fileSeparator);
            host = recordPath.substring(fileSeparator + 1, pathSeparator);
            object = recordPath.substring(pathSeparator + 1);
        } catch (Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        initCallback();

        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
        // The playback id joins the device id and the task id with an underscore.
        cloudRecordPlayInfo.setId(deviceId + "_" + id);
        cloudRecordPlayInfo.setBucket(bucket);
        cloudRecordPlayInfo.setHost(host);
        cloudRecordPlayInfo.setPath(object);
        cloudRecordPlayInfo.setOffset(offset);
        boolean isSuccess = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, cloudRecordPlayInfo, mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener, false);

        // When playback does not start, run returns without waiting, because no callback will
        // count the latch down.
        if (!isSuccess) {
            failed("play video failed");
            stopCloudRecord();
        } else {
            try {
                // Waits with no time limit until a callback counts down. An interrupt, such as the
                // one from shutdownNow on the worker pool, fails the task instead.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                failed(e.getMessage());
                stopCloudRecord();
            }
        }
    }
}
