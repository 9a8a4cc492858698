/*
 * Builds an alarm thumbnail from a cloud recording whose storage path is already known. run()
 * splits that path into bucket, host and object and hands them, with the offset, to a
 * CloudRecordPlayback. It then waits on a one-shot CountDownLatch. Raw frames go through the base
 * class decoder. The frame receiver, the end-of-stream callback and the failure listener stop the
 * player and release the latch when capture ends or fails.
 */
package com.zenlavex.homemate.camera.danale.alarm;

import android.content.Context;

import com.danale.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.danale.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.danale.sdk.cloud.player.CloudRecordPlayback;
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.danale.thumbnail.alarm.ThumbTaskProxy;
import com.danale.video.jni.CloudPlayback;

import java.util.concurrent.CountDownLatch;

public class GetAlarmThumbTaskVer2 extends GetAlarmThumbTask {

    private final static String TAG = "GetAlarmThumbTaskVer2";

    /**
     * 云存储文件路径
     */
    private final String recordPath;

    /**
     * 播放器, 下载云视频的同时播放云视频
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();

    /**
     * 回调接口，用于对返回的帧数据进行处理
     */
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;

    /**
     * 回调接口，主要用于监听下载状态
     */
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;

    private String bucket;

    private String host;

    private String object;

    /**
     * 倒计时器，主要用于接收完成截图后停止接收数据
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    private final long offset;

    public GetAlarmThumbTaskVer2(Context context, String id, long mockId, ThumbTaskProxy.Ver2Param param) {
        super(context, id, mockId);
        this.recordPath = param.recordPath;
        this.offset = param.offset;
    }

    /**
     * 初始化回调接口
     */
    private void initCallback() {
        // On failure, the player and the decoder are both torn down before run() is released.
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public void onObtainFailed(String s) {
                GetAlarmThumbTaskVer2.super.failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                destroyDecoder();
                mCountDownLatch.countDown();
            }

            @Override
            public boolean onObtainFrameDatasCallback(String s, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int codeType, long timeStamp, boolean isKeyFrame, byte[] data) {
                // 1: H264, 4: H265
                if (codeType != 1 && codeType != 4) {
                    GetAlarmThumbTaskVer2.super.failed("not H264 or H265：" + codeType);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }
                // Results 0 and 1 both stop playback and release the latch; any other result
                // leaves the stream running for the next frame. This path does not destroy the
                // decoder.
                final int result = decode(codeType, timeStamp, isKeyFrame, data);
                if (result == 0) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                } else if (result == 1) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
                // The stream ended; release the await in run() if no frame result did so already.
                if (mCountDownLatch.getCount() > 0) {
                    GetAlarmThumbTaskVer2.super.failed("RawLiveVideoReceiver#onReceiveEnd()");
                }
                // The player and decoder are released whether or not a frame result came first;
                // countDown on a latch already at zero has no effect.
                stopCloudRecord();
                destroyDecoder();
                mCountDownLatch.countDown();
            }
        };
    }

    /**
     * Nulls the player after stopping it, so repeated calls from different callbacks stop it only
     * once.
     */
    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }

    @Override
    public void run() {
        super.run();
        //截图成功，则不再往下执行
        if (bitmapObtained) return;
        try {
            // recordPath is read as bucket, a dot, host, a slash, then the object path:
            // "abc.host.net/dir/f.bin" gives bucket "abc", host "host.net" and object "dir/f.bin".
            // A path with no dot or no slash, or with the first slash before the first dot, makes
            // substring throw, and the task fails.
            int hostIndex = recordPath.indexOf(".");
            int bucketIndex = recordPath.indexOf("/");
            bucket = recordPath.substring(0, hostIndex);
            host = recordPath.substring(hostIndex + 1, bucketIndex);
            object = recordPath.substring(bucketIndex + 1);
        } catch (Exception e) {
            super.failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        initCallback();

        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
        cloudRecordPlayInfo.setBucket(bucket);
        cloudRecordPlayInfo.setHost(host);
        cloudRecordPlayInfo.setPath(object);
        cloudRecordPlayInfo.setOffset(offset);
        // Only bucket, host, path and offset describe the recording here; no signed URL is built.
        final boolean result = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, cloudRecordPlayInfo, mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener);
        if (!result) {
            super.failed("play video failed");
            stopCloudRecord();
            return;
        }
        try {
            // Blocks run() until a callback counts down the latch, so the task finishes only after
            // capture ends or fails.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            super.failed(e.getMessage());
            stopCloudRecord();
        }

    }

}
