// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the player of one camera channel. Live view
// and playback of a camera that the camera cloud (standin.camera.CameraCloud) holds post their results to the handler (102 live started, 103 live failed, 205 playback started,
// 206 playback failed, 201 playback finished); while live view runs the camera records onto its SD card.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 一个通道的播放器：直播、回放、抓图、本地录像、对讲。
 */
public class EZPlayer {

    private static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    private static final int MSG_REALPLAY_PLAY_FAIL = 103;
    private static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
    private static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    private static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    /** 设备不在、不在线或验证码不对时的取流错误码 */
    private static final int ERROR_PLAY = 380355;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;

    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private EZOpenSDKListener.EZStreamDownloadCallback streamDownloadCallback;
    private EZOpenSDKListener.OriginDataCallback originDataCallback;

    private boolean realPlaying;
    private Calendar realPlayStart;

    private boolean playingBack;
    private Calendar playbackStart;
    private Calendar playbackStop;
    private long playbackStartedAt;
    private long playbackPausedAt;

    private boolean soundOpen;
    private boolean talking;
    private boolean talkStatus;
    private String recordFile;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /** 这里的摄像机不送码流，回调只保存。 */
    public void setOriginDataCallback(EZOpenSDKListener.OriginDataCallback callback) {
        this.originDataCallback = callback;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        this.streamDownloadCallback = callback;
    }

    // ---------------- 直播 ----------------

    public synchronized boolean startRealPlay() {
        if (surfaceHolder == null) {
            post(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(400, "没有播放窗口"));
            return false;
        }
        String error = sdk.playError(deviceSerial, verifyCode);
        if (error != null) {
            post(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(ERROR_PLAY, error));
            return false;
        }
        if (!realPlaying) {
            realPlaying = true;
            realPlayStart = Calendar.getInstance();
        }
        // Success is posted at once without connecting to any stream, and nothing is drawn on the
        // surface; EZOpenSDK posts it only after the video has started to play.
        post(MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public synchronized boolean stopRealPlay() {
        if (!realPlaying) {
            return false;
        }
        realPlaying = false;
        sdk.addRecord(deviceSerial, cameraNo, realPlayStart, Calendar.getInstance());
        return true;
    }

    // ---------------- 回放 ----------------

    public boolean startPlayback(EZDeviceRecordFile recordFile) {
        return startPlayback(recordFile.getStartTime(), recordFile.getStopTime());
    }

    public synchronized boolean startPlayback(Calendar startTime, Calendar stopTime) {
        if (surfaceHolder == null || !sdk.hasRecord(deviceSerial, cameraNo, startTime, stopTime)) {
            post(MSG_REMOTEPLAYBACK_PLAY_FAIL, new ErrorInfo(400, "该时间段没有录像"));
            return false;
        }
        playingBack = true;
        playbackStart = (Calendar) startTime.clone();
        playbackStop = (Calendar) stopTime.clone();
        playbackStartedAt = SystemClock.elapsedRealtime();
        playbackPausedAt = 0;
        post(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        scheduleFinish();
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playingBack || playbackPausedAt != 0) {
            return false;
        }
        playbackPausedAt = SystemClock.elapsedRealtime();
        if (handler != null) {
            handler.removeMessages(MSG_REMOTEPLAYBACK_PLAY_FINISH);
        }
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playingBack || playbackPausedAt == 0) {
            return false;
        }
        playbackStartedAt += SystemClock.elapsedRealtime() - playbackPausedAt;
        playbackPausedAt = 0;
        scheduleFinish();
        return true;
    }

    public synchronized boolean stopPlayback() {
        if (!playingBack) {
            return false;
        }
        playingBack = false;
        if (handler != null) {
            handler.removeMessages(MSG_REMOTEPLAYBACK_PLAY_FINISH);
        }
        return true;
    }

    private void scheduleFinish() {
        if (handler == null) {
            return;
        }
        long left = playbackStop.getTimeInMillis() - getOSDTime().getTimeInMillis();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_REMOTEPLAYBACK_PLAY_FINISH), Math.max(0, left));
    }

    /**
     * 画面上的时间：回放时为录像中的时刻，直播时为当前时刻。
     */
    public synchronized Calendar getOSDTime() {
        if (playingBack) {
            // No stream is played back: the shown time comes from the clock, as the start time
            // plus the time elapsed since start, frozen while paused and capped at the stop time.
            long now = playbackPausedAt != 0 ? playbackPausedAt : SystemClock.elapsedRealtime();
            long osd = Math.min(playbackStart.getTimeInMillis() + now - playbackStartedAt,
                    playbackStop.getTimeInMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(osd);
            return calendar;
        }
        if (realPlaying) {
            return Calendar.getInstance();
        }
        return null;
    }

    // ---------------- 声音与对讲 ----------------

    public synchronized boolean openSound() {
        // Only a flag is set; no sound is played.
        soundOpen = true;
        return true;
    }

    public synchronized boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public synchronized boolean startVoiceTalk() {
        if (!realPlaying) {
            return false;
        }
        // Only a flag is set; no audio is captured or sent.
        talking = true;
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        if (!talking) {
            return false;
        }
        talking = false;
        return true;
    }

    /**
     * 半双工对讲时的方向：true 手机说话，false 手机收听。
     */
    public synchronized void setVoiceTalkStatus(boolean talk) {
        this.talkStatus = talk;
    }

    // ---------------- 抓图与本地录像 ----------------

    /**
     * 抓取当前画面（画面上带时间），没有在播放时返回 null。
     */
    public Bitmap capturePicture() {
        Calendar osdTime = getOSDTime();
        if (osdTime == null) {
            return null;
        }
        int width = 640;
        int height = 360;
        if (surfaceHolder != null) {
            Rect frame = surfaceHolder.getSurfaceFrame();
            if (frame != null && frame.width() > 0 && frame.height() > 0) {
                width = frame.width();
                height = frame.height();
            }
        }
        // The picture is a black frame with the serial and time written on it, not a frame of the
        // video as EZOpenSDK captures.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 15f);
        String osd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(osdTime.getTime());
        canvas.drawText(deviceSerial + "  " + osd, height / 20f, height / 10f, paint);
        return bitmap;
    }

    public synchronized boolean startLocalRecordWithFile(String filePath) {
        if (getOSDTime() == null || recordFile != null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Only an empty file is created and nothing is written to it; EZOpenSDK saves the
            // stream into the file while recording.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordFile = filePath;
        return true;
    }

    public boolean stopLocalRecord() {
        String path;
        EZOpenSDKListener.EZStreamDownloadCallback callback;
        synchronized (this) {
            path = recordFile;
            recordFile = null;
            callback = streamDownloadCallback;
        }
        if (path == null) {
            if (callback != null) {
                callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_EZSTREAM_DOWNLOAD_STOP);
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess(path);
        }
        return true;
    }

    public void release() {
        if (recordFile != null) {
            stopLocalRecord();
        }
        stopPlayback();
        stopRealPlay();
        handler = null;
        surfaceHolder = null;
    }

    private void post(int what, Object obj) {
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, obj).sendToTarget();
        }
    }
}
