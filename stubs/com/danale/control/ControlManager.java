// Stand-in for the Danale camera SDK (not served by any registry): base of a player controller: keeps what is played (ids, sources, devices) and the recording timer.
package com.danale.control;

import com.danale.device.VideoDevice;
import com.danale.player.SPlayer;
import com.danale.player.content.RecordCallback;
import com.danale.player.content.UniqueId;
import com.danale.player.entity.ChannelDevice;
import com.danale.player.entity.CloudRecordDevice;
import com.danale.player.entity.LocalRecord;
import com.danale.player.entity.MultiChannelDevice;
import com.danale.player.entity.SdRecordDevice;
import com.danale.player.listener.MediaState;
import com.danale.player.window.ScreenType;
import com.danale.sdk.platform.entity.device.Device;
import com.zrk.fisheye.render.FishEyeRender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放控制的基类：保存播放对象与录像计时，具体播放由子类驱动 SPlayer 完成
 */
public class ControlManager {
    protected SPlayer sPlayer;
    protected boolean isCardPlayer;
    protected VideoDataType videoDataType;
    protected VideoPlayerModel videoPlayModel;
    protected Device device;
    protected String id;
    protected UniqueId uniqueId;
    protected int[] channels;
    protected ChannelDevice channelDevice;
    protected MultiChannelDevice multiChannelDevice;
    protected CloudRecordDevice cloudRecordDevice;
    protected SdRecordDevice sdRecordDevice;
    protected LocalRecord localRecord;
    protected String cloud_id;
    protected String sd_id;
    protected String local_id;
    protected VideoDevice currentVideoDevice;
    protected OnMediaStateListener onMediaStateListener;
    protected OnPlayerClickListener onPlayerClickListener;

    private int width;
    private float proportion;
    private ScreenType screenType;
    private boolean paused;
    private boolean playing;
    private int seekTime;
    private FishEyeRender.CameraType cameraType;
    private FishEyeRender.DisplayScene displayScene;
    private RecordCallback recordCallback;
    private String localRecordPath;
    private Timer recordTimer;
    /** 本次录像已录的秒数 */
    private int recordSeconds;

    public void initPlay(int width, float proportion, ScreenType screenType) {
        this.width = width;
        this.proportion = proportion;
        this.screenType = screenType;
    }

    public void resize(int width, float proportion) {
        this.width = width;
        this.proportion = proportion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void updateData(String id) {
        this.id = id;
    }

    public void setCurrentVideoDevice(VideoDevice videoDevice) {
        this.currentVideoDevice = videoDevice;
    }

    public void changeChannel(int[] channels) {
        this.channels = channels;
    }

    public void startVideo(boolean needAudio) {
        playing = true;
        paused = false;
    }

    public void stopVideo(boolean isForce) {
        playing = false;
    }

    public void stopVideoData() {
        playing = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seekTo(int time) {
        this.seekTime = time;
    }

    public void setCameraType(FishEyeRender.CameraType type) {
        this.cameraType = type;
    }

    public void setInstallOrientation(FishEyeRender.DisplayScene displayScene) {
        this.displayScene = displayScene;
    }

    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        this.multiChannelDevice = multiChannelDevice;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.recordCallback = callback;
    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        this.sdRecordDevice = sdRecordDevice;
    }

    public void setLocalRecordData(String path) {
        this.localRecordPath = path;
    }

    /**
     * 开始录像计时（每秒加一）
     */
    protected synchronized void startTimer() {
        stopTimer();
        recordSeconds = 0;
        recordTimer = new Timer("record-timer", true);
        recordTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (ControlManager.this) {
                    recordSeconds++;
                }
            }
        }, 1000, 1000);
    }

    protected synchronized void stopTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * 播放状态回调给界面
     */
    public interface OnMediaStateListener {
        void onVideoStateChange(String id, MediaState state);

        void onAudioStateChange(MediaState state);

        void onTalkStateChange(MediaState state);

        void onRecordStateChange(MediaState state, int duration, String path);

        void onCaptureStateChange(MediaState state, String path);
    }

    /**
     * 播放器点击回调给界面
     */
    public interface OnPlayerClickListener {
        void onSingleClick(String id);

        void onDoubleClick();
    }
}
