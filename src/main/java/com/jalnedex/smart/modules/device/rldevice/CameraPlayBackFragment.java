/*
 * Plays back one recorded clip from a camera through the EZOpenSDK player onto a SurfaceView, with
 * a seek bar, sound, fullscreen, pause/resume, recording and snapshot controls. initTitle reads
 * the device and clip from the arguments, onViewCreated sizes the seek bar from the clip's start
 * and stop times, and playback begins once the surface is created. The player reports its results
 * as messages to mHandler, which moves the PlayStatus state and calls playSuccess or playFail;
 * polling tasks on PollingScheduler post UPDATE and UPDATE_RECORD back to the same handler. A new
 * clip can arrive as an EventBus event, which stops the current player and restarts on that clip.
 * Boolean tags on several views hold toggle states that the click handler, stopPlay and the UI
 * methods all read and write.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.FullScreenEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.CameraPlayPresenterImpl;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.task.PollingScheduler;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPlayBackFragment extends BaseSingleFragment implements SurfaceHolder.Callback, RLDeviceContract.CameraPlayView {
    private static final String TAG = CameraPlayBackFragment.class.getSimpleName();
    /**
     * Private message codes for mHandler, kept apart from the player's own codes 201, 205, 206 and
     * 216 handled in handleMessage.
     */
    private static final int UPDATE = 10002;
    private static final int UPDATE_RECORD = 10003;
    /**
     * Camera channel number passed to both createPlayer and setVideoLevel.
     */
    private static final int CameraNo = 1;
    /**
     * Bundle key for the record file; the device is stored under "param".
     */
    private static final String FILE = "File";
    private EZPlayer ezPlayer;
    /**
     * Decides what a tap on the video frame does in controlCamera.
     */
    private PlayStatus playStatus;
    private RLDevice mCameraBean;
    private SurfaceHolder mSurfaceHolder;
    private Animation mAnimation;
    private CameraPlayPresenterImpl presenter;
    private EZDeviceRecordFile mEZDeviceRecordFile;
    @BindView(com.symevel.business.R.id.iv_loading)
    ImageView loadingIv;
    @BindView(R.id.defaultIv)
    ImageView defaultImage;
    @BindView(R.id.tv_error)
    TextView errorTv;
    @BindView(R.id.iv_voice)
    ImageView voiceIv;
    @BindView(R.id.iv_fullscreen)
    ImageView fullScreenIv;
    @BindView(R.id.videoSurface)
    SurfaceView surfaceView;
    @BindView(R.id.layoutPlay)
    ConstraintLayout playLayout;
    @BindView(R.id.layout_horizontal)
    LinearLayout layoutHorizontal;
    @BindView(R.id.iv_record_horizontal)
    ImageView recordHorizontalIv;
    @BindView(R.id.tv_start_time)
    TextView startTimeTv;
    @BindView(R.id.tv_end_time)
    TextView endTimeTv;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * Seconds elapsed while recording, incremented once per UPDATE_RECORD message and shown as
     * mm:ss.
     */
    private int recordTime = 0;
    @BindView(R.id.tv_record_progress)
    TextView recordProgressTv;


    /**
     * Used to keep the horizontal control bar hidden while the screen is in portrait.
     */
    public boolean isScreenOrientationPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Init is set in onViewCreated, Loading in startPlay, Playing in playSuccess or on resume,
     * Pause from the play button, PlayFail and PlayFinish from the handler; a frame tap ignores
     * Loading and Init.
     */
    private enum PlayStatus {
                Loading, Playing, Pause, PlayFail, PlayFinish, Init,
    }

    /**
     * Packs the device as Serializable and the clip as Parcelable; initTitle reads both back under
     * the same keys.
     */
    public static Fragment getInstance(RLDevice cameraBean, EZDeviceRecordFile ezDeviceRecordFile) {
        CameraPlayBackFragment fragment = new CameraPlayBackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", cameraBean);
        bundle.putParcelable(FILE, ezDeviceRecordFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_camera_play_back;
    }

    /**
     * No base-class presenter; a CameraPlayPresenterImpl is built in initTitle instead and used
     * for recording and snapshots.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        // Registration lets switchRecordFile receive posted EZDeviceRecordFile events;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        mSurfaceHolder = surfaceView.getHolder();
        // The surfaceCreated callback is what starts the first playback.
        mSurfaceHolder.addCallback(this);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        // Uses the clip read from the arguments in initTitle.
        Calendar startTime = mEZDeviceRecordFile.getStartTime();//开始时间
        Calendar stopTime = mEZDeviceRecordFile.getStopTime();//停止时间
        // The seek bar runs in whole seconds: a clip from 10:00:00 to 10:05:30 gives total 330000
        // ms, maxProgress 330 and an end label of 00:05:30.
        long total = stopTime.getTimeInMillis() - startTime.getTimeInMillis();
        startTimeTv.setText(getTimeStr(0));
        int maxProgress = (int) total / 1000;
        endTimeTv.setText(getTimeStr(maxProgress));
        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is seconds from the clip start, so progress 90 on a clip starting at T
                // restarts playback at T + 90000 ms and runs to the clip's stop time. The player
                // is only stopped, not released, so the same instance plays the new range.
                int startProgress = seekBar.getProgress();
                long startMillis = mEZDeviceRecordFile.getStartTime().getTimeInMillis() + startProgress * 1000;
                startTimeTv.setText(getTimeStr(startProgress));
                ezPlayer.stopPlayback();
                // Shows the loading spinner again; playSuccess hides it when the player posts 205.
                startUI();
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(startMillis);
                ezPlayer.startPlayback(startCalendar, mEZDeviceRecordFile.getStopTime());
            }
        });
        playStatus = PlayStatus.Init;
        try {
            // A system version above 10 hides the record button, keeping its space with INVISIBLE;
            // a version string that is not an integer leaves the visibility unchanged.
            int v = Integer.valueOf(CommonUtil.getSystemVersion());
            if (v > 10) {
                recordHorizontalIv.setVisibility(View.INVISIBLE);
            } else {
                recordHorizontalIv.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits, and fills the
     * timeFormat string; 3725 gives hour 1, remainder 125, min 2, sec 5, so "01", "02", "05".
     * Hours of 100 or more print three digits.
     */
    private String getTimeStr(int progress) {
        int hour = progress / 3600;
        int temp = progress % 3600;
        int min = temp / 60;
        int sec = temp % 60;
        String hourStr = String.valueOf(hour);
        hourStr = hour < 10 ? "0" + hourStr : hourStr;
        String minStr = String.valueOf(min);
        minStr = min < 10 ? "0" + minStr : minStr;
        String secStr = String.valueOf(sec);
        secStr = sec < 10 ? "0" + secStr : secStr;
        return String.format(getString(R.string.timeFormat), hourStr, minStr, secStr);
    }

    /**
     * 更新进度条
     */
    private void updateSeekBar() {
        // The task only posts UPDATE, so reading the player's OSD time and touching views both
        // happen in the handler.
        PollingScheduler.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(UPDATE);
            }
        }, 1);
    }

    /**
     * Receives the player's status messages, since initPlayer passes it to setHandler, and the
     * ticks from the polling tasks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 回放成功
                case 205:
                    // Code 205 marks a successful playback start.
                    playSuccess();
                    break;
                // 回放失败
                case 206:
                case 216:
                    // For failure codes the message object is read as ErrorInfo; text from
                    // getErrorCodeStr is preferred, and the SDK's own description is used when
                    // that text is empty.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    int errorCode = errorInfo.errorCode;
                    String errorMsg = getErrorCodeStr(errorCode);
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = errorInfo.description;
                    }
                    playStatus = PlayStatus.PlayFail;
                    playFail(errorCode, errorMsg);
                    break;
                // 回放结束
                case 201:
                    // At the end of the clip the replay prompt is shown with code -1, so playFail
                    // prints it without the error format, and polling stops so the bar stays put.
                    playStatus = PlayStatus.PlayFinish;
                    playFail(-1, getString(R.string.playAgain));
                    PollingScheduler.getInstance().clearScheduleTasks();
                    break;
                case UPDATE:
                    // A queued UPDATE can arrive after stopPlay has released and nulled the
                    // player.
                    if (ezPlayer == null) {
                        return;
                    }
                    Calendar osdTime = ezPlayer.getOSDTime();
                    if (osdTime != null) {
                        // If the OSD time is 45 s past the clip start, progress becomes 45 and the
                        // label 00:00:45; a null OSD time leaves the bar unchanged.
                        long interval = osdTime.getTimeInMillis() - mEZDeviceRecordFile.getStartTime().getTimeInMillis();
                        LogUtils.e(TAG, "开始时间:" + mEZDeviceRecordFile.getStartTime().getTimeInMillis());
                        LogUtils.e(TAG, "播放时间:" + osdTime.getTimeInMillis());
                        LogUtils.e(TAG, "间隔:" + interval);
                        int progress = (int) interval / 1000;
                        seekBar.setProgress(progress);
                        startTimeTv.setText(getTimeStr(progress));
                    }
                    break;
                case UPDATE_RECORD:
                    // Example: recordTime 75 gives minute 1 and second 15, shown as "01:15";
                    // minutes are not wrapped at 60.
                    recordTime++;
                    int minute = recordTime / 60;
                    String minute_str = String.valueOf(minute);
                    minute_str = minute >= 10 ? minute_str : "0" + minute_str;
                    int second = recordTime % 60;
                    String second_str = String.valueOf(second);
                    second_str = second >= 10 ? second_str : "0" + second_str;
                    String time = minute_str + ":" + second_str;
                    recordProgressTv.setText(time);
                    break;
            }
        }
    };


    @Override
    public void onStop() {
        super.onStop();
        // Polling is stopped before the player is released so no new UPDATE is posted, then any
        // messages already queued are dropped.
        PollingScheduler.getInstance().clearScheduleTasks();
        stopPlay();
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread when another clip is posted: stops polling, releases the player,
     * resizes the seek bar the same way onViewCreated does, then startPlay builds a fresh player,
     * since stopPlay set the field to null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchRecordFile(EZDeviceRecordFile ezDeviceRecordFile) {
        PollingScheduler.getInstance().clearScheduleTasks();
        stopPlay();
        mEZDeviceRecordFile = ezDeviceRecordFile;
        seekBar.setProgress(0);
        Calendar startTime = mEZDeviceRecordFile.getStartTime();//开始时间
        Calendar stopTime = mEZDeviceRecordFile.getStopTime();//停止时间
        long total = stopTime.getTimeInMillis() - startTime.getTimeInMillis();
        startTimeTv.setText(getTimeStr(0));
        int maxProgress = (int) total / 1000;
        endTimeTv.setText(getTimeStr(maxProgress));
        seekBar.setMax(maxProgress);
        startPlay();
    }

    /**
     * Returns null when no device is set; otherwise the player is bound to the handler, the verify
     * code and this surface. A failure to set video level 0 is only logged, and sound starts on
     * with the voice button showing the on state.
     */
    public EZPlayer initPlayer() {
        if (mCameraBean != null) {
            EZPlayer player = EZOpenSDK.getInstance().createPlayer(mCameraBean.getDeviceSerial(), CameraNo);
            player.setHandler(mHandler);
            player.setPlayVerifyCode(mCameraBean.getValidateCode());
            //设置surfaceView
            player.setSurfaceHold(surfaceView.getHolder());
            try {
                EZOpenSDK.getInstance().setVideoLevel(mCameraBean.getDeviceSerial(), CameraNo, 0);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            //打开声音
            player.openSound();
            //更新声音按钮状态
            voiceIv.setTag(true);
            voiceIv.setImageResource(R.drawable.icon_camera_voice_black);
            return player;
        }
        return null;
    }

    /**
     * 回放成功回调
     */
    @Override
    public void playSuccess() {
        //加载完成
        loadingIv.setVisibility(View.GONE);
        // Hides the spinner, error text and default image, sets the overlay tag to hidden so the
        // next frame tap shows the controls, marks Playing and starts progress polling.
        errorTv.setVisibility(View.GONE);
        mAnimation.cancel();
        loadingIv.clearAnimation();
        surfaceView.setTag(false);
        defaultImage.setVisibility(View.GONE);
        playStatus = PlayStatus.Playing;
        updateSeekBar();
    }

    /**
     * 回放失败回调
     */
    @Override
    public void playFail(int code, String msg) {
        // The player is released here, so a later retry from a frame tap goes through startPlay,
        // which creates a new one. Code -1 means the message is shown as is.
        stopPlay();
        stopUI();
        if (code != -1) {
            errorTv.setText(String.format(getString(R.string.playError), code, msg));
        } else {
            errorTv.setText(msg);
        }
    }

    public void startPlay() {
        // The player is created lazily, because stopPlay leaves the field null.
        if (ezPlayer == null) {
            ezPlayer = initPlayer();
        }
        ezPlayer.startPlayback(mEZDeviceRecordFile);
        ezPlayer.openSound();
        playStatus = PlayStatus.Loading;
        startUI();
    }

    public void stopPlay() {
        if (ezPlayer != null) {
            // An active recording is ended through the presenter before the player is released,
            // and the record timer's polling is cleared; a missing tag counts as not recording.
            boolean recordState = recordHorizontalIv.getTag() != null ? (boolean) recordHorizontalIv.getTag() : false;
            if (recordState) {
                recordHorizontalIv.setTag(false);
                recordProgressTv.setVisibility(View.GONE);
                presenter.stopRecord(ezPlayer);
                recordHorizontalIv.setImageResource(R.drawable.icon_camera_record_black);
                PollingScheduler.getInstance().clearScheduleTasks();
            }
            //关闭声音
            ezPlayer.closeSound();
            //停止回放
            ezPlayer.stopPlayback();
            //释放资源
            ezPlayer.release();
            // Setting the field to null makes startPlay rebuild the player and makes the UPDATE
            // handler return early.
            ezPlayer = null;
        }
    }

    @Override
    public void startUI() {
        // Loading state: the spinner runs while the error text and the landscape controls are
        // hidden.
        defaultImage.setVisibility(View.GONE);
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(mAnimation);
        errorTv.setVisibility(View.GONE);
        layoutHorizontal.setVisibility(View.GONE);
    }

    @Override
    public void stopUI() {
        // Stopped state: resets the overlay tag, shows the default image and error text, and hides
        // both control layouts.
        surfaceView.setTag(false);
        errorTv.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.GONE);
        mAnimation.cancel();
        loadingIv.clearAnimation();
        playLayout.setVisibility(View.INVISIBLE);
        layoutHorizontal.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg, CustomerToast.ToastType type) {
        showEmptyToast(msg, type);
    }

    /**
     * 停止录像
     */
    @Override
    public void stopRecord() {
        // The scheduler is cleared to stop the record timer, and the seek-bar task is added back
        // right after so progress keeps updating.
        recordHorizontalIv.setTag(false);
        recordProgressTv.setVisibility(View.GONE);
        presenter.stopRecord(ezPlayer);
        recordHorizontalIv.setImageResource(R.drawable.icon_camera_record_black);
        PollingScheduler.getInstance().clearScheduleTasks();
        updateSeekBar();
    }

    /**
     * 开始录像
     */
    @Override
    public void startRecord() {
        // Tag true marks recording; while it holds, frame taps are ignored, the pause button is
        // refused, and stopPlay ends the recording first.
        recordHorizontalIv.setTag(true);
        recordProgressTv.setVisibility(View.VISIBLE);
        presenter.startRecord(ezPlayer);
        recordHorizontalIv.setImageResource(com.symevel.business.R.drawable.icon_camera_record);
        // Posts one UPDATE_RECORD per tick, and each tick adds one second to recordTime.
        PollingScheduler.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(UPDATE_RECORD);
            }
        }, 1);
    }

    @Override
    protected void initTitle() {
        // Reads back what getInstance stored and seeds the view tags: fullscreen off, voice on,
        // overlay hidden.
        mCameraBean = (RLDevice) getArguments().getSerializable("param");
        mEZDeviceRecordFile = getArguments().getParcelable(FILE);
        fullScreenIv.setTag(false);
        voiceIv.setTag(true);
        surfaceView.setTag(false);
        playLayout.setVisibility(View.GONE);
        presenter = new CameraPlayPresenterImpl(getActivity(), this);
        presenter.setCameraBean(mCameraBean);
    }


    @OnClick({R.id.iv_voice, R.id.iv_fullscreen, R.id.frame, R.id.iv_takePhoto_horizontal, R.id.iv_camera_play, R.id.iv_record_horizontal})
    public void controlCamera(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_voice:
                    if (ezPlayer == null) {
                        ezPlayer = initPlayer();
                    }
                    // A missing tag counts as sound on; the voice button creates the player if
                    // none exists so the sound state can be applied.
                    boolean voiceState = voiceIv.getTag() != null ? (boolean) voiceIv.getTag() : true;
                    if (voiceState) {
                        voiceIv.setTag(false);
                        voiceIv.setImageResource(R.drawable.icon_camera_voice_quite);
                        ezPlayer.closeSound();
                    } else {
                        voiceIv.setImageResource(R.drawable.icon_camera_voice_black);
                        voiceIv.setTag(true);
                        ezPlayer.openSound();
                    }
                    break;
                case R.id.iv_fullscreen:
                    // Flips the fullscreen state, shows the horizontal controls only in
                    // fullscreen, and posts a FullScreenEvent so subscribers can change the
                    // layout.
                    boolean isFull = fullScreenIv.getTag() != null ? (boolean) fullScreenIv.getTag() : false;
                    isFull = !isFull;
                    FullScreenEvent event = new FullScreenEvent();
                    if (isFull) {
                        layoutHorizontal.setVisibility(View.VISIBLE);
                        fullScreenIv.setImageResource(R.drawable.icon_camera_half_screen);
                    } else {
                        layoutHorizontal.setVisibility(View.GONE);
                        fullScreenIv.setImageResource(com.symevel.business.R.drawable.icon_camera_fullscreen);
                    }
                    fullScreenIv.setTag(isFull);
                    event.setFull(isFull);
                    EventBus.getDefault().post(event);
                    break;
                case R.id.frame:
                    switch (playStatus) {
                        case Playing:
                            // While recording, taps on the frame are ignored so the controls stay
                            // as they are.
                            boolean recordState = recordHorizontalIv.getTag() != null ? (boolean) recordHorizontalIv.getTag() : false;
                            if (recordState) {
                                return;
                            }
                            // Toggles the overlay controls; in portrait the horizontal bar is
                            // hidden again whatever the toggle says.
                            boolean state = surfaceView.getTag() != null ? (boolean) surfaceView.getTag() : false;
                            if (state) {
                                surfaceView.setTag(false);
                                playLayout.setVisibility(View.GONE);
                                layoutHorizontal.setVisibility(View.GONE);
                            } else {
                                surfaceView.setTag(true);
                                playLayout.setVisibility(View.VISIBLE);
                                layoutHorizontal.setVisibility(View.VISIBLE);
                            }
                            if (isScreenOrientationPortrait()) {
                                layoutHorizontal.setVisibility(View.GONE);
                            }
                            break;
                        //暂停-> 继续播放
                        case Pause:
                            // Resuming restarts progress polling, which the pause cleared, before
                            // resuming the player.
                            defaultImage.setVisibility(View.INVISIBLE);
                            errorTv.setVisibility(View.GONE);
                            playStatus = PlayStatus.Playing;
                            updateSeekBar();
                            ezPlayer.resumePlayback();
                            break;
                        //播放失败 or 播放结束-> 重新开始
                        case PlayFail:
                        case PlayFinish:
                            // Rebuilds the player if playFail released it and plays the clip from
                            // its start.
                            startPlay();
                            break;
                    }
                    break;
                case R.id.iv_camera_play:
                    // Pausing is refused while a recording is in progress.
                    boolean videoState = recordHorizontalIv.getTag() != null ? (boolean) recordHorizontalIv.getTag() : false;
                    if (videoState) {
                        showEmptyToast(getString(R.string.videoRecording), CustomerToast.ToastType.Fail);
                        return;
                    }
                    playStatus = PlayStatus.Pause;
                    // Polling is cleared after the pause so the seek bar freezes at the paused
                    // position.
                    ezPlayer.pausePlayback();
                    stopUI();
                    PollingScheduler.getInstance().clearScheduleTasks();
                    break;
                case R.id.iv_record_horizontal:
                    // Recording needs a live player; after a failure or at the end of the clip the
                    // field is null.
                    if (ezPlayer == null) {
                        showEmptyToast(getString(R.string.videoStop), CustomerToast.ToastType.Fail);
                        return;
                    }
                    boolean recordState = recordHorizontalIv.getTag() != null ? (boolean) recordHorizontalIv.getTag() : false;
                    if (recordState) {
                        stopRecord();
                    } else {
                        startRecord();
                    }
                    break;
                case R.id.iv_takePhoto_horizontal:
                    // A snapshot also needs a live player, which the presenter captures from.
                    if (ezPlayer == null) {
                        showEmptyToast(getString(R.string.videoStop), CustomerToast.ToastType.Fail);
                        return;
                    }
                    presenter.takePhoto(ezPlayer);
                    break;
            }
        } catch (Exception e) {
            // Any exception raised by a control, for example a pause with no player, is logged and
            // the tap is otherwise ignored.
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            return;
        }
        // Starts playback only when the device is known and no player is active, so a recreated
        // surface does not start a second player.
        if (mCameraBean != null && ezPlayer == null) {
            startPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
