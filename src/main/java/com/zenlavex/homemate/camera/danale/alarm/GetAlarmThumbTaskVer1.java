/*
 * Builds an alarm thumbnail from a cloud video recording. It asks the cloud service for a signed
 * security token covering the alarm time, turns the token into a playback URL and play info, and
 * starts a CloudRecordPlayback that streams raw frames into the base class decoder. The subscriber
 * then waits on a one-shot CountDownLatch. The frame receiver, the end-of-stream callback and the
 * failure listener each stop the player through stopCloudRecord and count the latch down.
 * initCallback() must run before playback starts, because the listeners are handed to the player.
 */
package com.zenlavex.homemate.camera.danale.alarm;

import android.content.Context;

import com.danale.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.danale.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.danale.sdk.cloud.player.CloudRecordPlayback;
import com.danale.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.danale.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.danale.sdk.platform.entity.cloud.CloudSecurityToken;
import com.danale.sdk.platform.entity.cloud.SignInfo;
import com.danale.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.danale.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.danale.sdk.platform.service.CloudService;
import com.danale.thumbnail.alarm.ThumbTaskProxy;
import com.danale.video.jni.CloudPlayback;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAlarmThumbTaskVer1 extends GetAlarmThumbTask {

    private final static String TAG = "GetAlarmThumbTaskVer1";

    /**
     * 必要参数，主要用于得到视频播放地址
     */
    private final long timestamp;
    /**
     * Timestamp, device and channel come from the proxy parameter and are sent in the token
     * request; chanNo is also set on the play info.
     */
    private final String deviceId;
    private final int chanNo;

    /**
     * 播放器, 主要用于播放云视频
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();

    /**
     * 回调接口，用于对返回的帧数据进行处理
     */
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;

    /**
     * 回调接口，主要用于监听播放状态
     */
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;

    /**
     * 倒计时器，主要用于接收完成截图后停止接收数据
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    public GetAlarmThumbTaskVer1(Context context, String id, long mockId, ThumbTaskProxy.Ver1Param param) {
        super(context, id, mockId);
        this.timestamp = param.timestamp;
        this.deviceId = param.deviceId;
        this.chanNo = param.chanNo;
    }

    /**
     * 初始化回调接口
     */
    private void initCallback() {
        // Reports failure and tears down both the player and the decoder before releasing the
        // latch, so the waiting subscriber resumes with everything stopped.
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public void onObtainFailed(String s) {
                GetAlarmThumbTaskVer1.super.failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                destroyDecoder();
                mCountDownLatch.countDown();
            }

            @Override
            public boolean onObtainFrameDatasCallback(String s, CloudPlayback.RecordFrameData recordFrameData) {
                // Frame data is taken from the raw receiver instead; this callback ignores its
                // arguments and returns false.
                return false;
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int codeType, long timeStamp, boolean isKeyFrame, byte[] data) {
                // 1: H264, 4: H265
                if (codeType != 1 && codeType != 4) {
                    GetAlarmThumbTaskVer1.super.failed("Not H264 or H265：" + codeType);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }
                // Only a decode result of 2 keeps frames coming; any other value stops playback
                // and releases the latch. This path does not destroy the decoder.
                final int result = decode(codeType, timeStamp, isKeyFrame, data);
                if (result != 2) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
                // Releases the waiting thread if the record ended before any frame finished it.
                if (mCountDownLatch.getCount() > 0) {
                    GetAlarmThumbTaskVer1.super.failed("onReceiveEnd before frame decoded");
                    stopCloudRecord();
                    destroyDecoder();
                    mCountDownLatch.countDown();
                }
            }
        };
    }

    /**
     * Stops the player and drops the reference, so later calls from the other callbacks or from
     * run() do nothing.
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
        // If the base run already produced the bitmap, no token request or playback is made.
        if (bitmapObtained) return;
        // The listeners must exist before the play call below hands them to the player.
        initCallback();
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(chanNo);
        request.setDevice_id(deviceId);
        CloudService.getService()
                .getCloudSecurityTokens(1001, request)
                .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult response) {
                        // Only the first token and its first sign info are checked. A missing or
                        // empty sign list, or a nonzero ret_code, becomes an error that reaches
                        // the failure action below.
                        CloudSecurityToken cloudSecurityToken = response.getCloudSecurityTokens().get(0);
                        List<SignInfo> signInfoList = cloudSecurityToken.getSign_info();//签名后的列表
                        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        }
                        // The whole token list is then emitted, one item per token, into the map
                        // step.
                        return Observable.from(response.getCloudSecurityTokens());
                    }
                })
                .map(new Func1<CloudSecurityToken, CloudRecordPlayInfo>() {
                    @Override
                    public CloudRecordPlayInfo call(CloudSecurityToken cloudSecurityToken) {
                        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        // The signed URL is the prefix, the object name, the suffix and the
                        // signature joined in that order.
                        String playUrl =
                                cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                        cloudRecordPlayInfo.setPath(playUrl);//设置播放地址
                        cloudRecordPlayInfo.setOffset(cloudSecurityToken.getOffset());//设置偏移量
                        cloudRecordPlayInfo.setStartTime(cloudSecurityToken.getCur_time());//设置起始时间
                        cloudRecordPlayInfo.setSize(signInfo.getSize());//设置数据总大小
                        cloudRecordPlayInfo.setType(1);
                        cloudRecordPlayInfo.setChannel(GetAlarmThumbTaskVer1.this.chanNo);
                        cloudRecordPlayInfo.setSignInfo(signInfo);
                        return cloudRecordPlayInfo;
                    }
                })
                .subscribe(new Action1<CloudRecordPlayInfo>() {
                    @Override
                    public void call(CloudRecordPlayInfo cloudRecordPlayInfo) {

                        // The id joins the device id and the start time with an underscore; for
                        // example, device "d1" at start time 1000 gives "d1_1000".
                        cloudRecordPlayInfo.setId(deviceId + "_" + cloudRecordPlayInfo.getStartTime());
                        MyLogger.wlog().i("获取云录像播放信息并签名成功,准备进入下载器");
                        boolean result = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, cloudRecordPlayInfo,
                                mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener);
                        // If the player refuses to start, the failure is reported and the latch is
                        // counted down so nothing stays waiting.
                        if (!result) {
                            GetAlarmThumbTaskVer1.super.failed("播放视频失败");
                            stopCloudRecord();
                            mCountDownLatch.countDown();
                            return;
                        }

                        try {
                            // Blocks the subscribing thread until one of the callbacks counts the
                            // latch down.
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            // An interrupt reports failure with its message and stops the player
                            // without destroying the decoder.
                            GetAlarmThumbTaskVer1.super.failed(e.getMessage());
                            stopCloudRecord();
                            return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both token request errors and the empty-sign error from flatMap end
                        // here.
                        GetAlarmThumbTaskVer1.super.failed("查询设备云录像记录信息失败:" + throwable.getMessage());
                    }
                });
    }

}
