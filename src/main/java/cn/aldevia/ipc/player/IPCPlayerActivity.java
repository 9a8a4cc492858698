/*
 * Plays an IP camera's video in one activity and switches between a live stream and a recorded
 * playback range chosen with two date pickers. In each mode the activity asks the server, through
 * IPCRestful, for an FLV URL, gives it to the shared texture view held by the FloatingPlayer
 * singleton, and starts the view once the player reports it is prepared. A playback request also
 * returns a call id, which later seek, speed, keep-alive and progress-sync calls reuse. A
 * 15-second timer keeps the current session alive, and during playback a 5-second timer copies the
 * server's position into the seek bar. Mode, call id and date range survive recreation through the
 * saved instance state.
 */
package cn.aldevia.ipc.player;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import cn.aldevia.ipc.player.databinding.CnXlinkIpcPlayerActivityPlayerBinding;
import cn.aldevia.ipc.player.restful.IPCRestful;
import cn.aldevia.ipc.player.restful.api.IPCApi;
import cn.aldevia.restful.XLinkCallback;
import cn.aldevia.restful.XLinkRestfulError;
import cn.aldevia.router.BARouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.material.tabs.TabLayout;
import com.ksyun.media.player.IMediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放界面
 */
@Route(path = "/ipc/player")
public class IPCPlayerActivity extends AppCompatActivity implements View.OnClickListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        TabLayout.BaseOnTabSelectedListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "IPCPlayerActivity";

    /**
     * Message what value that tags the delayed hide of the time label, so showCurrentTime can find
     * and cancel a pending hide.
     */
    private static final int MSG_DISMISS_TIME = 1;

    /**
     * Values of mVideoType; onTabSelected maps tab position 0 to TYPE_LIVE and any other position
     * to TYPE_PLAYBACK.
     */
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_PLAYBACK = 2;

    /**
     * Bound to the main looper, so the delayed runnable that hides the time label changes the
     * binding on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CnXlinkIpcPlayerActivityPlayerBinding mBinding;

    /**
     * Live unless saved state says otherwise; keepAlive reads it on every tick to choose which
     * session to refresh.
     */
    private int mVideoType = TYPE_LIVE;

    /**
     * Keep-alive timer, created by keepAlive at the end of onCreate and cancelled in onDestroy.
     */
    private Timer mTimer;
    /**
     * Progress-poll timer started by syncProgress after a playback URL is accepted; startStream
     * and onDestroy cancel it and set it back to null.
     */
    private Timer mSyncTimer;
    /**
     * Playback session id, taken from the callId entry of a startPlayback response; it is null
     * until the first playback succeeds and is sent with seek, speed, keep-alive and sync calls.
     */
    private String mCallId;

    /**
     * Playback range; requestPlay fills either date when it is null, the pickers change them, and
     * onSaveInstanceState stores them as epoch milliseconds.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * These four fields are filled from intent extras by the inject call in onCreate.
     */
    @Autowired(name = "corp_id")
    String mCorpId;

    @Autowired(name = "project_id")
    String mProjectId;

    @Autowired(name = "device_id")
    int mDeviceId;

    @Autowired(name = "ptz_control")
    boolean mPtzControl;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads mCorpId, mProjectId, mDeviceId or mPtzControl, because
        // every server call and the PTZ binding use them.
        BARouter.getInstance().inject(this);

        // On recreation the previous mode, call id and range are restored, so the same kind of
        // video is shown again.
        if (savedInstanceState != null) {
            mVideoType = savedInstanceState.getInt("video_type", TYPE_LIVE);
            mCallId = savedInstanceState.getString("call_id");

            // The dates are read only when present, because onSaveInstanceState writes them only
            // when they are set.
            if (savedInstanceState.containsKey("start_date")) {
                mStartDate = new Date(savedInstanceState.getLong("start_date"));
            }
            if (savedInstanceState.containsKey("end_date")) {
                mEndDate = new Date(savedInstanceState.getLong("end_date"));
            }
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.cn_aldevia_ipc_player_activity_player);

        mBinding.ivBack.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivUp.setOnTouchListener(mPtzTouchListener);
        mBinding.ivRight.setOnTouchListener(mPtzTouchListener);
        mBinding.ivDown.setOnTouchListener(mPtzTouchListener);
        mBinding.ivLeft.setOnTouchListener(mPtzTouchListener);
        mBinding.ivCapture.setOnClickListener(this);
        mBinding.ivPlayPause.setOnClickListener(this);
        mBinding.ivLandscape.setOnClickListener(this);
        mBinding.layoutVideo.setOnClickListener(this);
        mBinding.ivSpeedDown.setOnClickListener(this);
        mBinding.ivSpeedUp.setOnClickListener(this);
        mBinding.progressHorizontal.setOnSeekBarChangeListener(this);

        // PTZ arrows are enabled from the ptz_control extra, speed starts at 1, and the playback
        // flag follows the restored mode.
        mBinding.setPtzControlEnabled(mPtzControl);
        mBinding.setSpeed(1);
        mBinding.setPlayback(mVideoType == TYPE_PLAYBACK);
        // Restores the seek bar maximum and the date labels; this is skipped when either date is
        // missing, because restorePlaybackState subtracts one date from the other.
        if (mBinding.getPlayback() && mStartDate != null && mEndDate != null) {
            restorePlaybackState();
        }

        // A null view means no player exists yet, so one is created and configured, and a new
        // stream is requested. Otherwise the view left by an earlier instance is reused and
        // restarted with play, with no new server request.
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            FloatingPlayer.getInstance().init(this);
            FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
            FloatingPlayer.getInstance().getKSYTextureView().setBufferTimeMax(2.0f);
            FloatingPlayer.getInstance().getKSYTextureView().setBufferSize(15);
            FloatingPlayer.getInstance().getKSYTextureView().setTimeout(5, 30);
            FloatingPlayer.getInstance().getKSYTextureView().setKeepScreenOn(true);
            requestPlay();
        } else {
            FloatingPlayer.getInstance().getKSYTextureView().setVisibility(View.VISIBLE);
            FloatingPlayer.getInstance().getKSYTextureView().setComeBackFromShare(true);
            FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(1);
            play();
        }
        // The listeners are set in both branches, so a reused view reports prepare and error
        // events to this instance.
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(this);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(this);
        // A view can have only one parent, so every path that hands the shared view on (onDestroy
        // and both orientation changes) first removes it from layoutVideo.
        mBinding.layoutVideo.addView(FloatingPlayer.getInstance().getKSYTextureView());

        // Landscape runs full screen and builds no tabs or date controls; portrait builds the live
        // and playback tabs and wires the date pickers and the query button.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // 修改状态栏字体颜色
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            TabLayout.Tab liveTab = mBinding.tabLayout.newTab();
            liveTab.setText(R.string.cn_aldevia_ipc_player_real_time_video);
            TabLayout.Tab playbackTab = mBinding.tabLayout.newTab();
            playbackTab.setText(R.string.cn_aldevia_ipc_player_playback);
            // The first tab is selected while it is added, before the listener is registered
            // below, so this selection does not run onTabSelected's reset and second request.
            if (mVideoType == TYPE_LIVE) {
                mBinding.tabLayout.addTab(liveTab, true);
                mBinding.tabLayout.addTab(playbackTab);
            } else {
                mBinding.tabLayout.addTab(liveTab);
                mBinding.tabLayout.addTab(playbackTab, true);
            }
            mBinding.tabLayout.addOnTabSelectedListener(this);

            mBinding.tvStartDate.setOnClickListener(this);
            mBinding.tvEndDate.setOnClickListener(this);
            mBinding.btnQuery.setOnClickListener(this);
        }

        // Starts the 15-second keep-alive, which runs for the whole life of the activity in either
        // mode.
        keepAlive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 4: player is paused
        if (FloatingPlayer.getInstance().getKSYTextureView().mCurrentState == 4) {
            play();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can rebuild the same tab, playback session and date range; the dates
        // go in as milliseconds and only when set.
        outState.putInt("video_type", mVideoType);
        outState.putString("call_id", mCallId);

        if (mStartDate != null) {
            outState.putLong("start_date", mStartDate.getTime());
        }
        if (mEndDate != null) {
            outState.putLong("end_date", mEndDate.getTime());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on leaving the foreground; onResume restarts the player only if it is still in
        // the paused state.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared view so another instance can add it; the player is not released
        // here, only onBackPressed in portrait destroys it.
        mBinding.layoutVideo.removeView(FloatingPlayer.getInstance().getKSYTextureView());
        // Stops the keep-alive timer created at the end of onCreate.
        mTimer.cancel();
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
            mSyncTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks on any other view are ignored.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_close) {
            changeToPortrait();
        } else if (v.getId() == R.id.iv_capture) {
            capture();
        } else if (v.getId() == R.id.iv_landscape) {
            changeToLandscape();
        } else if (v.getId() == R.id.iv_play_pause) {
            playOrPause();
        } else if (v.getId() == R.id.layout_video) {
            // Tapping the video shows or hides the overlay controls.
            mBinding.setShowFloatingControl(!mBinding.getShowFloatingControl());
        } else if (v.getId() == R.id.tv_start_date) {
            pickStartDate();
        } else if (v.getId() == R.id.tv_end_date) {
            pickEndDate();
        } else if (v.getId() == R.id.btn_query) {
            // When the dates are valid, the player is reset before startPlayback gives it a new
            // data source.
            if (!mStartDate.after(mEndDate) && !mEndDate.after(new Date())) {
                FloatingPlayer.getInstance().getKSYTextureView().reset();
            }
            // startPlayback repeats the date checks and only shows a message when they fail, so
            // with invalid dates no reset happens and the current video keeps playing.
            startPlayback();
        } else if (v.getId() == R.id.iv_speed_down) {
            slowDown();
        } else if (v.getId() == R.id.iv_speed_up) {
            speedUp();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Reached after prepareAsync in startStream or startPlayback; it clears the loading
        // indicator that the request turned on, starts the prepared source and switches the button
        // to the pause icon.
        hideLoading();
        FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(1);
        FloatingPlayer.getInstance().getKSYTextureView().start();
        mBinding.ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        hideLoading();
        // Only a toast is shown; no retry or new request is made.
        Toast.makeText(this, R.string.cn_aldevia_ipc_player_device_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mVideoType = tab.getPosition() == 0 ? TYPE_LIVE : TYPE_PLAYBACK;
        // The overlay is hidden and the old source is cleared before requestPlay asks the server
        // for the new mode's URL.
        mBinding.setShowFloatingControl(false);
        FloatingPlayer.getInstance().getKSYTextureView().reset();
        requestPlay();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; in portrait it destroys the shared player
        // and then leaves the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeToPortrait();
        } else {
            FloatingPlayer.getInstance().destroy();
            super.onBackPressed();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label, so the setProgress calls made by syncProgress do not
        // bring it up.
        if (fromUser) {
            showCurrentTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek bar units are seconds from mStartDate, so progress 90 asks the server to seek 90
        // seconds into the range, using the current mCallId.
        int progress = seekBar.getProgress();
        // The loading indicator is cleared in every outcome; the local player is not reset or
        // prepared again here.
        showLoading();
        IPCRestful.getInstance().playbackSeekTo(mCorpId, mProjectId, mDeviceId, mCallId, progress)
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse response) {
                        hideLoading();
                    }
                });
    }

    private void showLoading() {
        // The progress bar's drawable must be Animatable for this cast to succeed; hideLoading
        // relies on the same cast.
        mBinding.setShowLoading(true);
        ((Animatable) mBinding.progressBar.getDrawable()).start();
    }

    private void hideLoading() {
        mBinding.setShowLoading(false);
        ((Animatable) mBinding.progressBar.getDrawable()).stop();
    }

    private void showCurrentTime(int progress) {
        // Dropping the pending hide keeps the label visible while the user keeps dragging, because
        // every call restarts the 2-second countdown.
        if (mHandler.hasMessages(MSG_DISMISS_TIME)) {
            mHandler.removeMessages(MSG_DISMISS_TIME);
        }

        Calendar calendar = Calendar.getInstance();
        // Progress counts seconds, so with mStartDate at 10:00 and progress 150 the time is
        // 10:02:30 and the label reads 10:02.
        calendar.setTimeInMillis(mStartDate.getTime() + progress * 1000L);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        mBinding.tvCurrentTime.setText(dateFormat.format(time));
        mBinding.setShowCurrentTime(true);

        // The runnable is sent as a message tagged MSG_DISMISS_TIME, so hasMessages and
        // removeMessages above can find it; it hides the label after 2000 ms unless a later call
        // cancels it.
        Message message = Message.obtain(mHandler, new Runnable() {
            @Override
            public void run() {
                mBinding.setShowCurrentTime(false);
            }
        });
        message.what = MSG_DISMISS_TIME;
        mHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * 选择开始时间
     */
    private void pickStartDate() {
        // Opens the picker at the current start date, or at the picker's default when none is set;
        // the chosen date is only stored and shown, and nothing is requested until the query
        // button is pressed.
        Calendar selectedDate = null;
        if (mStartDate != null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(mStartDate);
        }

        // The type flags show year through minute and hide the seconds column.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mStartDate = date;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                mBinding.tvStartDate.setText(dateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .setTitleText("请选择时间")
                .isCyclic(false)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * 选择结束时间
     */
    private void pickEndDate() {
        // Same flow as pickStartDate, applied to mEndDate and its label.
        Calendar selectedDate = null;
        if (mEndDate != null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(mEndDate);
        }
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mEndDate = date;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                mBinding.tvEndDate.setText(dateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .setTitleText("请选择时间")
                .setDate(selectedDate)
                .isCyclic(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }

    private void startStream() {
        // Live mode has no seek position, so any playback progress polling is stopped first.
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
            mSyncTimer = null;
        }

        // The indicator stays on until onPrepared runs or one of the failure branches below hides
        // it.
        showLoading();
        IPCRestful.getInstance().startStream(mCorpId, mProjectId, mDeviceId)
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable e) {
                        hideLoading();
                        Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                R.string.cn_aldevia_ipc_player_network_error,
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                        hideLoading();
                        Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                R.string.cn_aldevia_ipc_player_network_error,
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse response) {
                        // Expects the URL at output.data.video_flv_url; a missing output, data map
                        // or URL key ends in the device-error toast.
                        Map<String, Object> output = response.output;
                        if (output == null || !output.containsKey("data")) {
                            Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                    R.string.cn_aldevia_ipc_player_device_error,
                                    Toast.LENGTH_SHORT)
                                    .show();
                            hideLoading();
                            return;
                        }

                        Map data = (Map) output.get("data");
                        if (data != null && data.containsKey("video_flv_url")) {
                            String flvUrl = (String) data.get("video_flv_url");
                            try {
                                // Setting the source and preparing asynchronously leads to
                                // onPrepared, which starts the video.
                                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(flvUrl);
                                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                            } catch (IOException e) {
                                hideLoading();
                                Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                        R.string.cn_aldevia_ipc_player_device_error,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                    R.string.cn_aldevia_ipc_player_device_error,
                                    Toast.LENGTH_SHORT)
                                    .show();
                            hideLoading();
                        }
                    }
                });
    }

    private void startPlayback() {
        // Rejects a range whose end is before its start or after the current time; equal start and
        // end dates pass both checks.
        if (mStartDate.after(mEndDate)) {
            Toast.makeText(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndDate.after(new Date())) {
            Toast.makeText(this, "结束时间不能晚于当前时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sets the seek bar maximum to the range length in seconds and resets progress to 0 before
        // the request goes out.
        restorePlaybackState();
        mBinding.progressHorizontal.setProgress(0);

        showLoading();
        IPCRestful.getInstance().startPlayback(mCorpId, mProjectId, mDeviceId, mStartDate, mEndDate)
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable e) {
                        hideLoading();
                        Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                R.string.cn_aldevia_ipc_player_network_error,
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                        hideLoading();
                        Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                R.string.cn_aldevia_ipc_player_network_error,
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse response) {
                        Map<String, Object> output = response.output;
                        if (output == null || !output.containsKey("data")) {
                            Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                    R.string.cn_aldevia_ipc_player_device_error,
                                    Toast.LENGTH_SHORT)
                                    .show();
                            hideLoading();
                            return;
                        }

                        Map data = (Map) output.get("data");
                        if (data != null && data.containsKey("playback_flv_url")) {
                            // The call id must be stored before syncProgress starts, because its
                            // timer sends the id on every tick.
                            mCallId = (String) data.get("callId");
                            String flvUrl = (String) data.get("playback_flv_url");
                            try {
                                FloatingPlayer.getInstance().getKSYTextureView().setDataSource(flvUrl);
                                FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
                                // Polling starts right after prepareAsync and does not wait for
                                // onPrepared.
                                syncProgress();
                            } catch (IOException e) {
                                e.printStackTrace();
                                hideLoading();
                                Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                        R.string.cn_aldevia_ipc_player_device_error,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(IPCPlayerActivity.this.getApplicationContext(),
                                    R.string.cn_aldevia_ipc_player_device_error,
                                    Toast.LENGTH_SHORT)
                                    .show();
                            hideLoading();
                        }
                    }
                });
    }

    private void restorePlaybackState() {
        // The maximum is the range in whole seconds: 10:00 to 14:00 gives 14400, the same unit
        // used by seeking and by showCurrentTime.
        long duration = mEndDate.getTime() - mStartDate.getTime();
        mBinding.progressHorizontal.setMax((int) (duration / 1000));
        // The date labels may be absent from the current layout, so both are null-checked before
        // their text is set.
        if (mBinding.tvStartDate != null && mBinding.tvEndDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            mBinding.tvStartDate.setText(dateFormat.format(mStartDate));
            mBinding.tvEndDate.setText(dateFormat.format(mEndDate));
        }
    }

    private void keepAlive() {
        // Cancels any earlier keep-alive timer so that only one runs.
        if (mTimer != null) {
            mTimer.cancel();
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The mode is read on every tick, so switching tabs changes which session is
                // refreshed: live repeats the startStream request, and playback sends
                // playbackKeepAlive with the current call id.
                if (mVideoType == TYPE_LIVE) {
                    IPCRestful.getInstance().startStream(mCorpId, mProjectId, mDeviceId)
                            .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                                @Override
                                public void onHttpError(Throwable e) {
                                    // Failures are only logged; the timer keeps firing.
                                    Log.w(TAG, e);
                                }

                                @Override
                                public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                                    Log.w(TAG, e);
                                }

                                @Override
                                public void onSuccess(IPCApi.InvokeServiceResponse response) {
                                    Log.d(TAG, "Keep alive success.");
                                }
                            });
                } else {
                    IPCRestful.getInstance().playbackKeepAlive(mCorpId, mProjectId, mDeviceId, mCallId)
                            .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                                @Override
                                public void onHttpError(Throwable e) {
                                    Log.w(TAG, e);
                                }

                                @Override
                                public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                                    Log.w(TAG, e);
                                }

                                @Override
                                public void onSuccess(IPCApi.InvokeServiceResponse response) {
                                    Log.d(TAG, "Playback keep alive success.");
                                }
                            });
                }
            }
        };
        mTimer = new Timer();
        // The first tick comes after 15 s and then every 15 s, on the Timer's own thread rather
        // than the main thread.
        mTimer.scheduleAtFixedRate(timerTask, 15000, 15000);
    }

    private void syncProgress() {
        // Cancels a previous poll so a new playback session has a single poller.
        if (mSyncTimer != null) {
            mSyncTimer.cancel();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                IPCRestful.getInstance().playbackSyncTime(mCorpId, mProjectId, mDeviceId, mCallId)
                        .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                            @Override
                            public void onHttpError(Throwable e) {
                            }

                            @Override
                            public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                            }

                            @Override
                            public void onSuccess(IPCApi.InvokeServiceResponse response) {
                                Map<String, Object> output = response.output;
                                // Ignores replies without output.data.pos; pos is accepted as any
                                // Number and truncated to a whole count of seconds for the seek
                                // bar.
                                if (output == null || !output.containsKey("data")) {
                                    return;
                                }
                                Map data = (Map) output.get("data");
                                if (data != null && data.containsKey("pos")) {
                                    Number pos = (Number) data.get("pos");
                                    if (pos != null) {
                                        mBinding.progressHorizontal.setProgress(pos.intValue());
                                    }
                                }
                            }
                        });
            }
        };
        mSyncTimer = new Timer();
        // Polls every 5 s after a first delay of 5 s.
        mSyncTimer.scheduleAtFixedRate(timerTask, 5000, 5000);
    }

    private void capture() {

    }

    private void speedUp() {
        float speed = mBinding.getSpeed();
        // Speed moves in steps of 0.5 between 0.5 and 2.0: from 1, two presses up reach 2.0, and
        // one press down reaches 0.5.
        if (speed >= 2.0f) {
            return;
        }
        changeSpeed(speed + 0.5f);
    }

    private void slowDown() {
        float speed = mBinding.getSpeed();
        if (speed <= 0.5d) {
            return;
        }
        changeSpeed(speed - 0.5f);
    }

    private void changeSpeed(float speed) {
        // The binding shows the new speed before the request is sent, and every reply is ignored.
        mBinding.setSpeed(speed);
        IPCRestful.getInstance().playbackSpeed(mCorpId, mProjectId, mDeviceId, mCallId, speed)
                .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                    @Override
                    public void onHttpError(Throwable e) {

                    }

                    @Override
                    public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {

                    }

                    @Override
                    public void onSuccess(IPCApi.InvokeServiceResponse response) {

                    }
                });
    }

    private void changeToPortrait() {
        // The view is paused and detached from layoutVideo before the orientation request, so it
        // can be attached again afterwards; a view that still has a parent cannot be added
        // elsewhere.
        FloatingPlayer.getInstance().getKSYTextureView().pause();
        mBinding.layoutVideo.removeView(FloatingPlayer.getInstance().getKSYTextureView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void changeToLandscape() {
        FloatingPlayer.getInstance().getKSYTextureView().pause();
        mBinding.layoutVideo.removeView(FloatingPlayer.getInstance().getKSYTextureView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void playOrPause() {
        // Chooses the action from the player's own isPlaying state, not from the button icon.
        if (FloatingPlayer.getInstance().getKSYTextureView().isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private void play() {
        // start only resumes the source that is already set; it does not ask the server for a new
        // stream.
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().start();
            mBinding.ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
        }
    }

    private void pause() {
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().getKSYTextureView().pause();
            mBinding.ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
        }
    }

    private void requestPlay() {
        // Live asks for a stream URL directly; playback first fills in a default range for any
        // missing date.
        if (mVideoType == TYPE_LIVE) {
            mBinding.setPlayback(false);
            startStream();
        } else {
            mBinding.setPlayback(true);
            if (mStartDate == null) {
                // Lenient Calendar arithmetic on the 12-hour field gives a time four hours
                // earlier, so 13:15 becomes 09:15; the default end is the current time.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.HOUR, instance.get(Calendar.HOUR) - 4);
                mStartDate = instance.getTime();
            }
            if (mEndDate == null) {
                mEndDate = new Date();
            }
            startPlayback();
        }
    }
    /**
     * The PTZ arrows send ptzStart when pressed and ptzStop when released or cancelled; any view
     * that is not matched as up, right or down moves left.
     */
    private final View.OnTouchListener mPtzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                IPCRestfulEnum.PTZCommand command;
                if (v.getId() == R.id.iv_up) {
                    command = IPCRestfulEnum.PTZCommand.UP;
                } else if (v.getId() == R.id.iv_right) {
                    command = IPCRestfulEnum.PTZCommand.RIGHT;
                } else if (v.getId() == R.id.iv_down) {
                    command = IPCRestfulEnum.PTZCommand.DOWN;
                } else {
                    command = IPCRestfulEnum.PTZCommand.LEFT;
                }

                // The last argument passed to ptzStart is always 1.
                IPCRestful.getInstance().ptzStart(mCorpId, mProjectId, mDeviceId, command, 1)
                        .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                            @Override
                            public void onHttpError(Throwable e) {
                                Log.w(TAG, "start PTZ failed.", e);
                            }

                            @Override
                            public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                                Log.w(TAG, "start PTZ failed.", e);
                            }

                            @Override
                            public void onSuccess(IPCApi.InvokeServiceResponse response) {
                                Log.d(TAG, "start PTZ success.");
                            }
                        });
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                IPCRestful.getInstance().ptzStop(mCorpId, mProjectId, mDeviceId)
                        .enqueue(new XLinkCallback<IPCApi.InvokeServiceResponse>() {
                            @Override
                            public void onHttpError(Throwable e) {
                                Log.w(TAG, "stop PTZ failed.", e);
                            }

                            @Override
                            public void onApiError(XLinkRestfulError.ErrorWrapper.Error e) {
                                Log.w(TAG, "stop PTZ failed.", e);
                            }

                            @Override
                            public void onSuccess(IPCApi.InvokeServiceResponse response) {
                                Log.d(TAG, "start PTZ success.");
                            }
                        });
            }
            // Returning true claims the gesture, so the later UP or CANCEL event reaches this
            // listener and stops the motion.
            return true;
        }
    };
}
