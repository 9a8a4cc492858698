/*
 * Shows a live camera stream in a SurfaceView through the EZOpenSDK EZPlayer and handles the
 * control buttons around it. Playback starts from surfaceCreated or a tap on the frame.
 * startPlayer builds the player when none exists, starts a raw stream recording and real play, and
 * shows the loading state. The player then reports success or failure to mHandler, which updates
 * the views. Recording, snapshots and quality changes go through a CameraPlayPresenterImpl created
 * in initTitle, and a PollingScheduler task drives the recording clock through the same handler.
 * stopPlayer releases the player on pause, stop, failure and the stop button; view tags hold the
 * overlay and full-screen toggle states.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.FullScreenEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.HiVisionConstants;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.CameraPlayPresenterImpl;
import com.jalnedex.smart.task.PollingScheduler;
import com.jalnedex.smart.widgets.BottomListItemDialog;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频-直播
 *
 */

public class CameraRealPlayFragment extends BaseSingleFragment implements SurfaceHolder.Callback, RLDeviceContract.CameraPlayView {

    /**
     * Camera number passed with the device serial to both createPlayer and setVideoLevel.
     */
    private static final int CameraNo = 1;

    /**
     * Message code for a recording clock tick, kept apart from the play success and failure codes
     * 102 and 103 that mHandler also handles.
     */
    private static final int UPDATE = 10001;

    @BindView(R.id.layoutPlay)
    ConstraintLayout playLayout;

    @BindView(R.id.iv_camera_play)
    ImageView playIv;

    @BindView(R.id.iv_voice)
    ImageView voiceIv;

    @BindView(R.id.iv_record)
    ImageView recordIv;

    @BindView(R.id.iv_record_horizontal)
    ImageView recordHorizontalIv;

    @BindView(R.id.tv_record_progress)
    TextView recordProgressTv;

    @BindView(R.id.layout_horizontal)
    LinearLayout layoutHorizontal;

    @BindView(R.id.videoSurface)
    SurfaceView surfaceView;

    @BindView(com.symevel.business.R.id.iv_loading)
    ImageView loadingIv;

    @BindView(R.id.defaultIv)
    ImageView defaultImage;

    @BindView(R.id.tv_error)
    TextView errorTv;

    @BindView(R.id.iv_fullscreen)
    ImageView fullScreenIv;

    @BindView(R.id.tv_ratio)
    TextView rationTv;

    @BindView(R.id.videoControlLayout)
    ConstraintLayout videoControlLayout;

    /**
     * Device read from the fragment arguments in initTitle; while it is null, surfaceCreated does
     * not start playback and initPlayer returns null.
     */
    private RLDevice mCameraBean;
    /**
     * Null whenever no stream is open: stopPlayer releases and nulls it, and startPlayer or the
     * quality dialog create a new one.
     */
    private EZPlayer ezPlayer;
    /**
     * Set to true only by playSuccess, so until message 102 arrives a frame tap starts playback
     * again instead of toggling the overlay.
     */
    private boolean isPlaying = false;
    /**
     * Seconds counted by UPDATE ticks for the on-screen clock; stopRecord resets it to zero so the
     * next recording starts at 00:00.
     */
    private int recordTime = 0;
    private boolean isRecording = false;

    private SurfaceHolder mSurfaceHolder;
    private CameraPlayPresenterImpl presenter;

    /**
     * Rotation animation for the loading image; startUI starts it, and stopUI and playSuccess
     * cancel it.
     */
    private Animation mAnimation;

    // 是否竖屏
    public boolean isScreenOrientationPortrait() {
        // Compares the current configuration orientation, so a landscape or undefined orientation
        // counts as not portrait.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The device travels in the arguments bundle under "param", which initTitle reads back, so it
     * is restored with the fragment's arguments.
     */
    public static Fragment getInstance(RLDevice bean) {
        CameraRealPlayFragment fragment = new CameraRealPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_camera_real_play;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No base presenter is created; the CameraPlayPresenterImpl is built in initTitle and kept
        // in its own field.
        return null;
    }

    @Override
    protected void onViewCreated() {
        // Registering this fragment as the surface callback makes surfaceCreated the point where
        // playback starts automatically. The surface is also layered on top with a translucent
        // pixel format.
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(CameraRealPlayFragment.this);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, ezPlayer is null, so surfaceCreated or a frame tap can build a fresh player.
        stopPlayer();
    }

    public void startPlayer() {
        // An existing player is reused; otherwise initPlayer builds one from mCameraBean.
        if (ezPlayer == null) {
            ezPlayer = initPlayer();
        }

        //开启原始数据录制
        startRecordOriginVideo();

        // The result of real play arrives later as message 102 or 103 on mHandler, so startUI only
        // shows the loading state here.
        ezPlayer.startRealPlay();
        startUI();
    }

    private void startRecordOriginVideo() {
        // The file is the streams folder plus "/origin_video_real_play_", the formatted current
        // time and ".ps", so each start writes to a new file name.
        String originVideoPath = HiVisionConstants.getStreamsFolder() + "/origin_video_real_play_"
                + DateUtil.dateFormatData(DateUtil.dateFormatYMDHMS_f, System.currentTimeMillis()) + ".ps";
        VideoFileUtil.startRecordOriginVideo(ezPlayer, originVideoPath);
    }

    public EZPlayer initPlayer() {
        if (mCameraBean != null) {
            // The player gets mHandler for its play messages, the device validate code for the
            // stream, and the current surface holder to draw into.
            EZPlayer ezPlayer = EZOpenSDK.getInstance().createPlayer(mCameraBean.getDeviceSerial(), CameraNo);
            ezPlayer.setHandler(mHandler);
            ezPlayer.setPlayVerifyCode(mCameraBean.getValidateCode());
            ezPlayer.setSurfaceHold(surfaceView.getHolder());
            try {
                // A failure to set video level 0 is only logged; the player is still returned and
                // used.
                EZOpenSDK.getInstance().setVideoLevel(mCameraBean.getDeviceSerial(), CameraNo, 0);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return ezPlayer;
        }
        return null;
    }

    public void stopPlayer() {
        // Cleared even when no player exists, so the next frame tap starts playback rather than
        // toggling the overlay.
        isPlaying = false;
        if (ezPlayer != null) {
            // A running recording is stopped first because presenter.stopRecord takes the player,
            // which is released just below.
            if (isRecording) {
                stopRecord();
            }
            ezPlayer.closeSound();
            ezPlayer.stopRealPlay();
            ezPlayer.release();
            // Nulling the field is how startPlayer, surfaceCreated and the control buttons tell
            // that no stream is open.
            ezPlayer = null;
        }
        stopUI();
    }

    @Override
    public void stopUI() {
        // The surfaceView tag records whether the control overlay is shown; false matches the
        // hidden playLayout set below.
        surfaceView.setTag(false);
        defaultImage.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.GONE);
        mAnimation.cancel();
        loadingIv.clearAnimation();
        playLayout.setVisibility(View.GONE);
        layoutHorizontal.setVisibility(View.GONE);
        errorTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg, CustomerToast.ToastType type) {
        showEmptyToast(msg, type);
    }

    @Override
    public void stopRecord() {
        // recordTime resets so the next clock starts at 00:00. clearScheduleTasks removes every
        // scheduled PollingScheduler task, which also ends the UPDATE ticks.
        isRecording = false;
        recordTime = 0;
        recordProgressTv.setVisibility(View.GONE);
        presenter.stopRecord(ezPlayer);
        recordIv.setImageResource(R.drawable.icon_camera_record_black);
        recordHorizontalIv.setImageResource(R.drawable.icon_camera_record_black);
        PollingScheduler.getInstance().clearScheduleTasks();
    }

    @Override
    public void startRecord() {
        // The added polling task posts UPDATE to mHandler, and each handled UPDATE adds one second
        // to the clock text.
        isRecording = true;
        recordProgressTv.setVisibility(View.VISIBLE);
        presenter.startRecord(ezPlayer);
        recordIv.setImageResource(com.symevel.business.R.drawable.icon_camera_record);
        recordHorizontalIv.setImageResource(com.symevel.business.R.drawable.icon_camera_record);
        PollingScheduler.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(UPDATE);
            }
        }, 1);
    }

    @Override
    public void startUI() {
        defaultImage.setVisibility(View.GONE);
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(mAnimation);
        playLayout.setVisibility(View.GONE);
        layoutHorizontal.setVisibility(View.GONE);
        errorTv.setVisibility(View.GONE);
    }

    @Override
    public void playSuccess() {
        // Runs from mHandler on message 102. It hides loading, marks the stream as playing, keeps
        // the overlay hidden with its tag false, and picks the sound icon from the shared
        // LocalInfo flag; exceptions are only logged.
        try {
            mAnimation.cancel();
            loadingIv.setVisibility(View.GONE);
            isPlaying = true;
            playLayout.setVisibility(View.GONE);
            layoutHorizontal.setVisibility(View.GONE);
            surfaceView.setTag(false);
            if (LocalInfo.getInstance().isSoundOpen()) {
                voiceIv.setImageResource(R.drawable.icon_camera_voice_black);
            } else {
                voiceIv.setImageResource(R.drawable.icon_camera_voice_quite);
            }
            loadingIv.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playFail(int errorCode, String error) {
        // stopPlayer already makes the error view visible through stopUI; this sets its text. A
        // code of -1 shows the message as it is; any other code is inserted with the message into
        // the playError format string.
        stopPlayer();
        isPlaying = false;
        errorTv.setVisibility(View.VISIBLE);
        if (errorCode != -1) {
            errorTv.setText(String.format(getString(R.string.playError), errorCode, error));
        } else {
            errorTv.setText(error);
        }
    }

    @Override
    protected void initTitle() {
        // Builds the presenter, reads the device and sets all toggle tags to false, so the first
        // tap on each button reads a defined state.
        presenter = new CameraPlayPresenterImpl(getActivity(), this);
        mCameraBean = (RLDevice) getArguments().getSerializable("param");
        presenter.setCameraBean(mCameraBean);
        fullScreenIv.setTag(false);
        recordIv.setTag(false);
        voiceIv.setTag(false);
        surfaceView.setTag(false);
        playLayout.setVisibility(View.GONE);
        try {
            // When the system version number parses above 10, both record buttons become invisible
            // but keep their space. A version that does not parse is only logged and leaves the
            // layout's visibility.
            if (Integer.valueOf(CommonUtil.getSystemVersion()) > 10) {
                recordIv.setVisibility(View.INVISIBLE);
                recordHorizontalIv.setVisibility(View.INVISIBLE);
            } else {
                recordIv.setVisibility(View.VISIBLE);
                recordHorizontalIv.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback starts only when a device is known and no player exists, so a surface created
        // while a player is open does not create a second one.
        if (holder == null) {
            return;
        }
        if (mCameraBean != null && ezPlayer == null) {
            startPlayer();
            startUI();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the scheduled tasks ends the UPDATE ticks before stopPlayer, which also stops
        // any running recording.
        PollingScheduler.getInstance().clearScheduleTasks();
        stopPlayer();
        // 需要移除消息 否则内存泄漏
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 需要移除消息 否则内存泄漏
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Receives the player's messages 102 (success) and 103 (failure, with ErrorInfo in obj) and
     * the UPDATE clock ticks from the polling task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 播放成功
                case 102:
                    playSuccess();
                    break;
                // 播放失败
                case 103:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    int errorCode = errorInfo.errorCode;
                    // getErrorCodeStr maps the code to text; when that text is empty, the
                    // description from ErrorInfo is used instead.
                    String error = getErrorCodeStr(errorCode);
                    if (TextUtils.isEmpty(error)) {
                        error = errorInfo.description;
                    }
                    playFail(errorCode, error);
                    break;
                case UPDATE:
                    // Example: recordTime 75 gives minutes 1 and seconds 15, padded to "01:15"; at
                    // 6000 seconds minutes is 100 and prints with three digits.
                    recordTime++;
                    int minutes = recordTime / 60;
                    String sMinutes = String.valueOf(minutes);
                    if (minutes < 10) {
                        sMinutes = "0" + minutes;
                    }
                    int seconds = recordTime % 60;
                    String sSeconds = String.valueOf(seconds);
                    if (seconds < 10) {
                        sSeconds = "0" + seconds;
                    }
                    String time = sMinutes + ":" + sSeconds;
                    recordProgressTv.setText(time);
            }
        }
    };

    @OnClick({R.id.iv_fullscreen, R.id.iv_record, R.id.iv_takePhoto, R.id.iv_voice, R.id.frame,
            R.id.iv_record_horizontal, R.id.iv_camera_play, R.id.iv_takePhoto_horizontal, R.id.tv_ratio})
    public void controlCamera(View view) {
        // Every listed view routes here, and any exception thrown in a branch is only logged.
        try {
            switch (view.getId()) {
                case R.id.frame:
                    // 如果未在播放 直接播放
                    if (!isPlaying) {
                        startPlayer();
                        startUI();
                    } else {
                        // 如果正在录像 不可更改隐藏于显示状态
                        if (!isRecording) {
                            // 如果已显示
                            boolean isShow = false;
                            // The tag tracks overlay visibility, and a tap flips it. Example: with
                            // tag false, both layouts become visible and true is stored; the next
                            // tap hides both and stores false.
                            if (surfaceView.getTag() != null) {
                                isShow = (boolean) surfaceView.getTag();
                            }
                            if (isShow) {
                                playLayout.setVisibility(View.GONE);
                                layoutHorizontal.setVisibility(View.GONE);
                            } else {
                                playLayout.setVisibility(View.VISIBLE);
                                layoutHorizontal.setVisibility(View.VISIBLE);
                            }
                            surfaceView.setTag(!isShow);

                            // 竖屏是 不显示底部的布局
                            if (isScreenOrientationPortrait()) {
                                layoutHorizontal.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case R.id.iv_fullscreen:
                    // fullScreenIv's tag holds the current full-screen flag. A tap inverts it,
                    // swaps which control layout is visible and the icon, and posts a
                    // FullScreenEvent with the new flag on the default EventBus.
                    boolean isFull = false;
                    if (fullScreenIv.getTag() != null) {
                        isFull = (boolean) fullScreenIv.getTag();
                    }
                    boolean full = !isFull;
                    FullScreenEvent event = new FullScreenEvent();
                    if (full) {
                        layoutHorizontal.setVisibility(View.VISIBLE);
                        videoControlLayout.setVisibility(View.GONE);
                        fullScreenIv.setImageResource(R.drawable.icon_camera_half_screen);
                    } else {
                        layoutHorizontal.setVisibility(View.GONE);
                        videoControlLayout.setVisibility(View.VISIBLE);
                        fullScreenIv.setImageResource(com.symevel.business.R.drawable.icon_camera_fullscreen);
                    }
                    fullScreenIv.setTag(full);
                    event.setFull(full);
                    EventBus.getDefault().post(event);
                    break;
                case R.id.iv_record:
                case R.id.iv_record_horizontal:// 录制视频
                    // Recording, snapshots and sound need an open player; without one, the user
                    // gets the videoStop toast and nothing else happens.
                    if (ezPlayer == null) {
                        showEmptyToast(getString(R.string.videoStop), CustomerToast.ToastType.Fail);
                        return;
                    }
                    if (isRecording) {
                        stopRecord();
                    } else {
                        startRecord();
                    }
                    break;
                case R.id.iv_takePhoto:
                case R.id.iv_takePhoto_horizontal:// 截屏
                    if (ezPlayer == null) {
                        showEmptyToast(getString(R.string.videoStop), CustomerToast.ToastType.Fail);
                        return;
                    }
                    // A snapshot is refused while recording.
                    if (isRecording) {
                        showEmptyToast(getString(R.string.videoRecording), CustomerToast.ToastType.Fail);
                        return;
                    }
                    presenter.takePhoto(ezPlayer);
                    break;
                case R.id.iv_voice:// 开启声音 关闭声音
                    if (ezPlayer == null) {
                        showEmptyToast(getString(R.string.videoStop), CustomerToast.ToastType.Fail);
                        return;
                    }
                    LocalInfo localInfo = LocalInfo.getInstance();
                    // The icon and the player follow the current shared flag, and then the flag is
                    // inverted, so LocalInfo ends up holding the state just applied.
                    if (localInfo.isSoundOpen()) {
                        voiceIv.setImageResource(R.drawable.icon_camera_voice_quite);
                        ezPlayer.closeSound();
                    } else {
                        voiceIv.setImageResource(R.drawable.icon_camera_voice_black);
                        ezPlayer.openSound();
                    }
                    localInfo.setSoundOpen(!localInfo.isSoundOpen());
                    break;
                case R.id.iv_camera_play:
                    // Stopping the stream during a recording is refused; otherwise stopPlayer
                    // releases the player and shows the stopped state.
                    if (isRecording) {
                        showEmptyToast(getString(R.string.videoRecording), CustomerToast.ToastType.Fail);
                        return;
                    }
                    stopPlayer();
                    break;
                case R.id.tv_ratio:
                    // The quality menu is refused while recording.
                    if (isRecording) {
                        showEmptyToast(getString(R.string.videoRecording), CustomerToast.ToastType.Fail);
                        return;
                    }
                    updateRatioTv();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRatioTv() {
        // One list item is made per entry of ratioArray. The chosen position goes unchanged to
        // presenter.setVideoLevel, and that item's name becomes the label text.
        String[] radios = getResources().getStringArray(R.array.ratioArray);
        final List<ListItem> itemList = new ArrayList<>();
        for (String radio : radios) {
            itemList.add(new ListItem(radio));
        }
        BottomListItemDialog dialog = new BottomListItemDialog.Builder(getActivity())
                .setItemList(itemList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(int selectPosition) {
                        // If the stream was stopped, choosing a quality creates a player first and
                        // shows the loading state before the level is applied.
                        if (ezPlayer == null) {
                            ezPlayer = initPlayer();
                        }
                        startUI();
                        presenter.setVideoLevel(ezPlayer, selectPosition);
                        rationTv.setText(itemList.get(selectPosition).getName());
                    }
                }).create();
        dialog.show();
    }
}
