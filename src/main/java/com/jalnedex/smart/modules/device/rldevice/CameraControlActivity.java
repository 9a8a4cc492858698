/*
 * Shows a live camera stream from the EZOpenSDK, with controls for sound, two-way talk, local
 * recording, snapshots, video level and full screen, above a paged list of the camera's alarms.
 * The device arrives as a serializable extra. initView wires the surface, the list and the
 * toolbar. Tapping the frame calls startPlayer, which starts playback and asks the presenter for
 * alarms in a one-day window; the presenter answers through getAlarmList, which appends the
 * results and may move the window back a day for the next load-more. Control state lives in view
 * tags and in the two EZPlayer fields, stopPlayer releases both players on pause, failure and
 * destroy, and mHandler turns player messages into loading-UI updates.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.modules.device.adapter.CameraLogItemAdapter;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.CameraControlPresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.Utils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraControlActivity extends BaseActivity<CameraControlPresenterImpl> implements SurfaceHolder.Callback, RLDeviceContract.CameraControlView, EZOpenSDKListener.EZStreamDownloadCallback,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reference to the current instance, set in initView and cleared in onDestroy only when it
     * still points at this instance, so destroying an older screen does not wipe a newer screen's
     * reference.
     */
    public static CameraControlActivity activity;
    private SurfaceHolder mSurfaceHolder;
    private Animation mAnimation;
    private RLDevice mCameraBean;
    /**
     * Plays the stream. It is created lazily by initPlayer from several places and set back to
     * null by stopPlayer, so each use either checks it or recreates it.
     */
    private EZPlayer ezPlayer;
    /**
     * Separate player used only for voice talk. It is released and nulled on every talk stop, so
     * the next talk start builds a fresh one.
     */
    private EZPlayer talkPlayer;
    /**
     * Alarms shown in the list. The same list object is handed to the adapter, so clearing or
     * appending here and then calling setNewData keeps both in step.
     */
    private List<EZAlarmInfo> mItemList;
    private CameraLogItemAdapter mAdapter;
    /**
     * Start of the alarm window queried by startPlayer, onRefresh and load-more. getAlarmList
     * moves it back a day when a page comes back short.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(com.jalnedex.smart.helper.R.id.videoSurface)
    SurfaceView surfaceView;
    @BindView(com.jalnedex.smart.helper.R.id.defaultIv)
    ImageView defaultImage;
    @BindView(com.jalnedex.smart.helper.R.id.iv_fullscreen)
    ImageView fullScreenIv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_ratio)
    TextView rationTv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_record)
    ImageView recordIv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_talk)
    ImageView talkIv;
    @BindView(R.id.iv_loading)
    ImageView loadingIv;
    @BindView(com.jalnedex.smart.helper.R.id.iv_voice)
    ImageView voiceIv;
    @BindView(com.jalnedex.smart.helper.R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(com.jalnedex.smart.helper.R.id.videoLayout)
    ConstraintLayout videoLayout;
    @BindView(com.jalnedex.smart.helper.R.id.bottomLayout)
    RelativeLayout bottomLayout;

    @BindView(com.jalnedex.smart.helper.R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.jalnedex.smart.helper.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The extra key "param" must match the key initView reads back with getSerializableExtra.
     */
    public static Intent buildIntent(Context context, RLDevice device) {
        Intent intent = new Intent(context, CameraControlActivity.class);
        intent.putExtra("param", device);
        return intent;
    }

    @Override
    public void initView() {
        activity = this;
        if (getIntent() == null) {
            finish();
        }
        // Registration happens before mCameraBean is read. A sticky DeviceEvent delivered during
        // register therefore reaches updateDeviceEvent while mCameraBean is still null, and that
        // handler returns without acting.
        EventBus.getDefault().register(this);
        mCameraBean = (RLDevice) getIntent().getSerializableExtra("param");
        initSurfaceView();
        initLogRecycleView();
        toolBar.setCenterText(mCameraBean.getDeviceName());
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen receives the device as a JSON string, not as the
                // serializable object.
                Intent intent = DeviceSettingActivity.buildIntent(CameraControlActivity.this, GsonUtils.toJsonString(mCameraBean), DeviceSettingActivity.DeviceSettingType.RLDeviceSetting);
                startActivity(intent);
            }
        });

        // The click handler casts these view tags back to read control state: booleans for talk,
        // full screen, record, sound and playing, and an Integer video level on rationTv. They
        // must be set here because casting a missing tag to boolean throws. Sound starts on, and
        // the level starts at the SDK's balanced level.
        talkIv.setTag(false);
        fullScreenIv.setTag(false);
        rationTv.setTag(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel());
        recordIv.setTag(false);
        voiceIv.setTag(true);
        surfaceView.setTag(false);
    }

    /**
     * All seven controls go through one switch. Any exception inside it is caught and printed, so
     * a failed SDK call leaves the screen open with its tags only partly updated.
     */
    @OnClick({com.jalnedex.smart.helper.R.id.frame, com.jalnedex.smart.helper.R.id.iv_fullscreen, com.jalnedex.smart.helper.R.id.iv_voice, com.jalnedex.smart.helper.R.id.iv_talk, com.jalnedex.smart.helper.R.id.iv_record, com.jalnedex.smart.helper.R.id.tv_ratio, com.jalnedex.smart.helper.R.id.iv_takePhoto})
    public void controlCamera(View view) {
        try {
            switch (view.getId()) {
                case com.jalnedex.smart.helper.R.id.frame:
                    // The surface tag is true between startUI and stopUI, so tapping the frame
                    // toggles playback.
                    boolean surFaceTag = (boolean) surfaceView.getTag();
                    if (surFaceTag) {
                        stopPlayer();
                    } else {
                        startPlayer();
                    }
                    break;
                case com.jalnedex.smart.helper.R.id.iv_fullscreen:
                    boolean isFullScreen = (boolean) fullScreenIv.getTag();
                    if (isFullScreen) {
                        setHalfScreen();
                    } else {
                        setFullScreen();
                    }
                    break;
                case com.jalnedex.smart.helper.R.id.iv_voice:
                    // The player is created if it is absent, so the sound toggle can act on it
                    // even before playback starts.
                    if (ezPlayer == null) {
                        ezPlayer = initPlayer();
                    }
                    boolean isOpen = (boolean) voiceIv.getTag();
                    if (isOpen) {
                        voiceIv.setTag(false);
                        voiceIv.setImageResource(R.drawable.icon_camera_quite);
                        ezPlayer.closeSound();
                    } else {
                        voiceIv.setImageResource(R.drawable.icon_camera_voice);
                        voiceIv.setTag(true);
                        ezPlayer.openSound();
                    }
                    break;
                case com.jalnedex.smart.helper.R.id.iv_talk:
                    if (talkPlayer == null) {
                        talkPlayer = initPlayer();
                    }
                    boolean isStart = (boolean) talkIv.getTag();
                    // Stopping talk clears the talk status before calling stopVoiceTalk, then
                    // releases and nulls the player. Starting talk keeps the same player until the
                    // next stop or until stopPlayer runs.
                    if (isStart) {
                        showEmptyToast("结束对讲");
                        talkIv.setImageResource(R.drawable.icon_camera_talk_not);
                        talkPlayer.setVoiceTalkStatus(false);
                        talkPlayer.stopVoiceTalk();
                        talkIv.setTag(false);
                        talkPlayer.release();
                        talkPlayer = null;
                    } else {
                        showEmptyToast("开始对讲");
                        talkIv.setTag(true);
                        talkIv.setImageResource(R.drawable.icon_camera_talk);
                        talkPlayer.setVoiceTalkStatus(true);
                        talkPlayer.startVoiceTalk();
                    }
                    break;
                case com.jalnedex.smart.helper.R.id.iv_record:
                    // Recording and snapshots need a live player. Without one, a toast says the
                    // video is stopped and the handler returns early.
                    if (ezPlayer == null) {
                        showEmptyToast(getString(com.jalnedex.smart.helper.R.string.videoStop));
                        return;
                    }
                    boolean hasRecord = (boolean) recordIv.getTag();
                    if (hasRecord) {
                        ezPlayer.stopLocalRecord();
                        recordIv.setTag(false);
                        showEmptyToast("录制结束");
                    } else {
                        // The tag is set before the attempt so it reflects a recording in
                        // progress, and it is reset if startLocalRecordWithFile returns false.
                        recordIv.setTag(true);
                        String recordFileName = DateUtil.getCurrentDate(DateUtil.dateFormCount);
                        // The file goes to the external storage root and is named by the current
                        // time in DateUtil's dateFormCount format.
                        String recordFile = Environment.getExternalStorageDirectory().getPath() + "/" + recordFileName;
                        boolean isStartRecord = ezPlayer.startLocalRecordWithFile(recordFile);
                        if (isStartRecord) {
                            showEmptyToast("结束录制");
                        } else {
                            recordIv.setTag(false);
                            showEmptyToast("录制失败");
                        }
                    }
                    break;
                case com.jalnedex.smart.helper.R.id.iv_takePhoto:
                    if (ezPlayer == null) {
                        showEmptyToast(getString(com.jalnedex.smart.helper.R.string.videoStop));
                        return;
                    }
                    // capturePicture can return null. That case is reported and ends the handler
                    // before anything is saved.
                    Bitmap bitmap = ezPlayer.capturePicture();
                    if (bitmap == null) {
                        showEmptyToast("截屏失败");
                        return;
                    }
                    CommonUtil.saveScreenBitmap(bitmap);
                    showEmptyToast("保存截屏成功");
                    break;
                case com.jalnedex.smart.helper.R.id.tv_ratio:
                    if (ezPlayer == null) {
                        ezPlayer = initPlayer();
                    }
                    // The level cycles 0, 1, 2, 3, 0: a tag of 2 becomes 3, and 3 wraps to 0. The
                    // tag is stored before the SDK call, so the label changes even if
                    // setVideoLevel throws.
                    Integer videoLevel = (Integer) rationTv.getTag();
                    if (videoLevel < 3) {
                        videoLevel += 1;
                    } else {
                        videoLevel = 0;
                    }
                    rationTv.setTag(videoLevel);
                    updateRatioTv(videoLevel);
                    boolean isPlaying = (boolean) surfaceView.getTag();
                    try {
                        // While playing, the stream is stopped, the new level is set, and the stream
                        // is restarted so the level takes effect.
                        if (isPlaying) {
                            ezPlayer.stopRealPlay();
                        }
                        EZOpenSDK.getInstance().setVideoLevel(mCameraBean.getDeviceSerial(), 1, videoLevel);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    // The restart sits outside the inner try, so playback resumes even when
                    // setVideoLevel throws BaseException.
                    if (isPlaying) {
                        ezPlayer.startRealPlay();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a level to its label. The preset normalRatio text covers any level without its own
     * case, so level 3 shows the same label as level 1.
     */
    private void updateRatioTv(int ratio) {
        String showText = getString(com.jalnedex.smart.helper.R.string.normalRatio);
        switch (ratio) {
            case 0:
                showText = getString(com.jalnedex.smart.helper.R.string.flunetRatio);
                break;
            case 1:
                showText = getString(com.jalnedex.smart.helper.R.string.normalRatio);
                break;
            case 2:
                showText = getString(com.jalnedex.smart.helper.R.string.highRatio);
                break;
            default:
                break;
        }
        rationTv.setText(showText);
    }

    /**
     * Clears FLAG_FULLSCREEN through the window attributes, clears FLAG_LAYOUT_NO_LIMITS, forces
     * portrait, and gives the video area full width and a fixed height of 280 dp. New LinearLayout
     * params replace the ones set by setFullScreen.
     */
    private void setHalfScreen() {
        fullScreenIv.setTag(false);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.convertDIP2PX(this, 280));
        videoLayout.setLayoutParams(params);
    }

    private void setFullScreen() {
        // The tag flips first, so onKeyDown treats the screen as full screen from this point on.
        fullScreenIv.setTag(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 进入全屏，设置屏幕长宽
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 获取当前屏幕宽度与高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point outPoint = new Point();
        // On API 17 and later, getRealSize reports the whole display without subtracting window
        // decor, while getSize reports the smaller app area. The video area is then sized to those
        // pixel dimensions.
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealSize(outPoint);
        } else {
            d.getSize(outPoint);
        }
        int height = outPoint.y;
        int width = outPoint.x;
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // While in full screen, the first back press (repeat count 0) shows a confirm dialog
        // instead of leaving. Returning true consumes the key, and confirming the dialog restores
        // half screen. The null check covers a key press arriving before initView has set the tag.
        if (fullScreenIv.getTag() != null && ((boolean) fullScreenIv.getTag()) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            new ConfirmDialog.Builder(CameraControlActivity.this)
                    .setButtonName(getString(R.string.sure))
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(com.jalnedex.smart.helper.R.string.quitFullScreen))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            setHalfScreen();
                        }
                    }).create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected CameraControlPresenterImpl createPresenter() {
        return new CameraControlPresenterImpl(this);
    }

    /**
     * Builds a player for the device serial, sends its messages to mHandler, and sets its verify
     * code and surface. It also pushes the level held in rationTv to the device, so a new player
     * starts at the level the user last chose. It returns null when no device is set, so every
     * caller relies on mCameraBean being set first.
     */
    public EZPlayer initPlayer() {
        if (mCameraBean != null) {
            EZPlayer ezPlayer = EZOpenSDK.getInstance().createPlayer(mCameraBean.getDeviceSerial(), 1);
            ezPlayer.setHandler(mHandler);
            ezPlayer.setPlayVerifyCode(mCameraBean.getValidateCode());
            ezPlayer.setSurfaceHold(surfaceView.getHolder());
            try {
                Integer videoLevel = (Integer) rationTv.getTag();
                EZOpenSDK.getInstance().setVideoLevel(mCameraBean.getDeviceSerial(), 1, videoLevel);
                rationTv.setTag(videoLevel);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return ezPlayer;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.jalnedex.smart.helper.R.layout.activity_video_control;
    }

    /**
     * Stops the video player and releases it. The talk player, if any, is stopped and released as
     * well.
     */
    public void stopPlayer() {
        // stopUI runs first, so the playing tag and the spinner reset even when no player exists.
        // The talk icon and tag are reset at the end for the same reason.
        stopUI();
        if (ezPlayer != null) {
            ezPlayer.closeSound();
            ezPlayer.stopRealPlay();
            ezPlayer.release();
            ezPlayer = null;
        }
        if (talkPlayer != null) {
            talkPlayer.setVoiceTalkStatus(false);
            talkPlayer.stopVoiceTalk();
            talkPlayer.release();
            talkPlayer = null;
        }
        talkIv.setTag(false);
        talkIv.setImageResource(R.drawable.icon_camera_talk_not);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toolbar and bottom controls show only in portrait, so in landscape the video is left
        // alone on screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * startUI shows the spinner until mHandler receives the success or failure message. The alarm
     * window ends at the camera's on-screen time, or at the phone's clock when the player returns
     * none, and starts at DateUtil.getStartCalendar of that end.
     */
    public void startPlayer() {
        if (ezPlayer == null) {
            ezPlayer = initPlayer();
        }
        startUI();
        ezPlayer.startRealPlay();
        // Sound is opened only when the voice tag says it is on.
        if ((boolean) voiceIv.getTag()) {
            ezPlayer.openSound();
        }
        endCalendar = ezPlayer.getOSDTime();
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
        }
        startCalendar = DateUtil.getStartCalendar(endCalendar);
        presenter.getAlarmList(mCameraBean.getDeviceSerial(), startCalendar, endCalendar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and the user restarts it by
        // tapping the frame.
        stopPlayer();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDeviceEvent(DeviceEvent event) {
        if (mCameraBean == null) {
            return;
        }
        if (event.getData() != null && event.getAction() == EnumConstants.ActionType.EDIT) {
            RLDevice camera = (RLDevice) event.getData();
            toolBar.setCenterText(camera.getDeviceName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The SDK session is logged out here, then stopPlayer releases any players still held.
        EZOpenSDK.getInstance().logout();
        stopPlayer();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Writes the playing flag that the frame click reads, restores the placeholder image and
     * background, and stops the spinner.
     */
    private void stopUI() {
        surfaceView.setTag(false);
        videoLayout.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.icon_monitor);
        defaultImage.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.GONE);
        mAnimation.cancel();
        loadingIv.clearAnimation();
    }

    private void startUI() {
        // Marks playback as on, then shows a black background and a rotating spinner. Both stay
        // until mHandler handles success or stopUI runs.
        surfaceView.setTag(true);
        defaultImage.setVisibility(View.GONE);
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(mAnimation);
        videoLayout.setBackgroundColor(getResources().getColor(R.color.colorTextBlack));
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread that builds the activity. initPlayer registers it with every player it
     * creates.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // video size changed, obj is "width:height"
                case 134:
                    try {
                        // The payload is split on ':' and parsed. A malformed payload is caught,
                        // and the parsed size is only logged.
                        String str = (String) msg.obj;
                        String[] strings = str.split(":");
                        int vWidth = Integer.parseInt(strings[0]);
                        int vHeight = Integer.parseInt(strings[1]);
                        LogUtils.e(TAG, "mVideoHeight:" + vHeight + "mVideoWidth:" + vWidth);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // real play started
                case 102:
                    LogUtils.e(TAG, "播放成功");
                    // ezPlayer may already be null if stopPlayer ran before this message was
                    // handled, and in that case success is ignored.
                    if (ezPlayer == null) {
                        break;
                    }
                    // Sound is reopened on success unless muted, even though startPlayer already opened it.
                    if ((boolean) voiceIv.getTag()) {
                        ezPlayer.openSound();
                    }
                    // The black background set by startUI becomes transparent so the translucent
                    // surface shows through.
                    videoLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    loadingIv.setVisibility(View.GONE);
                    mAnimation.cancel();
                    loadingIv.clearAnimation();
                    break;
                // real play failed, obj is the ErrorInfo
                case 103:
                    // The player is released, msg.obj is cast to ErrorInfo, and its code and
                    // description are shown as a toast.
                    stopPlayer();
                    stopUI();
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    LogUtils.e(TAG, "播放失败:" + GsonUtils.toJsonString(errorInfo));
                    int errorCode = errorInfo.errorCode;
                    showEmptyToast(errorCode + " : " + errorInfo.description);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initSurfaceView() {
        // The surface draws above the window with a translucent format, and its lifecycle
        // callbacks come to this activity. The rotate animation is loaded here because startUI and
        // stopUI both use mAnimation.
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mAnimation = AnimationUtils.loadAnimation(this, com.jalnedex.smart.helper.R.anim.rotate);
    }

    @Override
    public void initLogRecycleView() {
        mItemList = new ArrayList<>();
        mAdapter = new CameraLogItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        View emptyView = Utils.getEmptyView(this, com.jalnedex.smart.helper.R.drawable.icon_sensor_log_empty, "暂无日志");
        mAdapter.setEmptyView(emptyView);
        // Each load-more requests the current window, which getAlarmList may have moved back a day
        // since the last page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getAlarmList(mCameraBean.getDeviceSerial(), startCalendar, endCalendar);
            }
        }, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface appears, a player is prepared so the controls find one. It does not
        // start playing until the frame is tapped.
        if (holder == null) {
            return;
        }
        if (mCameraBean != null && ezPlayer == null) {
            ezPlayer = initPlayer();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void getAlarmList(List<EZAlarmInfo> itemList) {
        // A null or empty page ends the current load-more and stops further ones.
        if (itemList == null || itemList.size() == 0) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.loadMoreComplete();
            return;
        }
        // A page of fewer than 20 items steps the window back one day. For example, a window on
        // the 10th becomes the 9th, with the end derived from a copy of the new start. Calendar is
        // lenient by default, so on the 1st the day-0 value rolls over to the last day of the
        // previous month. With 20 or more items the window stays the same, and the next load-more
        // asks for the same day again.
        if (itemList.size() < 20) {
            startCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            startCalendar = DateUtil.getStartCalendar(startCalendar);
            // Cloning means getEndCalendar works on a copy, so startCalendar and endCalendar never
            // share one object.
            endCalendar = DateUtil.getEndCalendar((Calendar) startCalendar.clone());
        }
        // Results are appended, never replaced, so the list grows across pages until onRefresh
        // clears it.
        mItemList.addAll(itemList);
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void getDevice(RLDevice mCameraBean) {
        // Presenter callback that replaces the held device and updates the title.
        this.mCameraBean = mCameraBean;
        toolBar.setCenterText(mCameraBean.getDeviceName());
    }

    @Override
    public void onSuccess(String s) {
        showEmptyToast(s);
    }

    @Override
    public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
        showEmptyToast("视频录制失败");
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        mAdapter.loadMoreComplete();
        // The alarm list is cleared and the window goes back to the latest day, as in startPlayer,
        // so a refresh shows the newest alarms once.
        mItemList.clear();
        mAdapter.setNewData(mItemList);
        // Without a player, the phone's clock serves as the window end.
        endCalendar = ezPlayer != null ? ezPlayer.getOSDTime() : null;
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
        }
        startCalendar = DateUtil.getStartCalendar(endCalendar);
        presenter.getAlarmList(mCameraBean.getDeviceSerial(), startCalendar, endCalendar);
        // The refresh spinner hides after a fixed 1500 ms, not when the alarm result arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
    }
}
