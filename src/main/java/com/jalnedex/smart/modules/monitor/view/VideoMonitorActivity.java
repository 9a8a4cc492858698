/*
 * Runs a live video and audio session with the device held in DongConfiguration.mDeviceInfo and
 * lets the user answer, open the door or hang up. initView saves the phone's audio mode and
 * speaker state. onResume checks permissions, registers the SDK callbacks and starts the device
 * through preparePlay, and onPause unregisters the callbacks. The click handler, the SDK callback
 * classes and stopPlay all read or reset the flags isVideoOn, isSoundOn and isMicroOn. onDestroy
 * stops the session and puts the saved audio state back.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.AbstractDongCallbackProxy;
import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.dongsdk.DongSDKProxy;
import com.ddclient.jnisdk.InfoUser;
import com.ddclient.util.LogUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

public class VideoMonitorActivity extends BaseActivity {
    /**
     * Carries no extras; the device to show is read from DongConfiguration instead.
     */
    public static Intent buildIntent(Context context){
        return new Intent(context, VideoMonitorActivity.class);
    }
    @BindView(R.id.sfv_play)
    SurfaceView mSurfaceView;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.iv_talk_door)
    TextView openDoorTv;
    @BindView(R.id.iv_talk_answer)
    TextView answerTv;
    @BindView(R.id.iv_talk_hangup)
    TextView hangupTv;
    /**
     * Copied from DongConfiguration.mDeviceInfo in both initView and onResume, so a change to that
     * static value is picked up on the next resume.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Set by onClick and onVideoSuccess, cleared by onViewError, onPlayError and stopPlay; onClick
     * reads it to decide whether a press starts or stops video.
     */
    private boolean isVideoOn;
    private boolean isSoundOn;
    private boolean isMicroOn = false;
    /**
     * Captured in initView before this screen changes audio routing, and written back in
     * onDestroy.
     */
    private int mPrevAudioMode;
    private boolean mPrevSpeakerOn;


    /**
     * Each callback object is created once, so the instances registered in onResume are the same
     * ones passed to unregister in onPause.
     */
    private VideoViewActivityDongAccountCallbackImp mAccountCallBackImpl = new VideoViewActivityDongAccountCallbackImp();
    private VideoViewActivityDongDeviceCallBackImpl mDeviceCallBackImpl = new VideoViewActivityDongDeviceCallBackImpl();
    private VideoViewActivityDongDeviceSettingImpl mDeviceSettingCallBackImpl = new VideoViewActivityDongDeviceSettingImpl();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; if anything is missing a request is sent, and preparePlay below
        // still runs with whatever is already granted.
        checkPermission();
        mDeviceInfo = DongConfiguration.mDeviceInfo;
        LogUtils.i( "VideoViewActivity.clazz--->>>onResume.... mDeviceInfo:"+ mDeviceInfo);
        // Paired with the unregister calls in onPause; preparePlay registers the same objects
        // again.
        DongSDKProxy.registerDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.registerDongDeviceSettingCallback(mDeviceSettingCallBackImpl);
        preparePlay();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return  null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_view;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public void initView() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        // Read before any call in this class changes the speaker or mode, so onDestroy can restore
        // the phone's earlier settings.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mPrevAudioMode = audioManager.getMode();
        mPrevSpeakerOn = audioManager.isSpeakerphoneOn();
        mDeviceInfo = DongConfiguration.mDeviceInfo;
        // No null check here, so DongConfiguration.mDeviceInfo must be set before this screen
        // opens.
        toolBar.setCenterText(mDeviceInfo.deviceName);
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
    }


    /**
     * Collects each permission that the single-argument checkPermission reports as missing and
     * requests them in one call; returns true only when none are missing. Example: if only CAMERA
     * is missing, permissionsArr is {CAMERA}, a request goes out and false is returned.
     */
    private boolean checkPermission(){
        String[] ArrPermission = {
                permission.RECORD_AUDIO,
                permission.CAMERA,
                permission.WRITE_EXTERNAL_STORAGE
        };

        List listPermissionsNeeded = new ArrayList<String>();

        for (int i=0; i<ArrPermission.length; i++) {
            if (!checkPermission(ArrPermission[i])) {
                listPermissionsNeeded.add(ArrPermission[i]);
            }
        }

        String[] permissionsArr = new String[listPermissionsNeeded.size()];
        listPermissionsNeeded.toArray(permissionsArr);

        if( permissionsArr.length > 0 ) {
            requestPermissions( permissionsArr );
        } else {
            // 已经验证过，各权限都有！
            return true;
        }

        return false;
    }

    private void requestPermissions(String[] ArrPermissions) {
        // Runtime permission requests start at API 23; on older versions nothing is requested
        // here.
        if( Build.VERSION.SDK_INT >= 23 ) {
            requestPermissions(ArrPermissions, Constants.REQUEST_AUDIO);
        }
    }

    public void showPermissionDeniedDialog(String showMessage) {
        new ConfirmDialog.Builder(this).setMessage(showMessage)
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's system settings page, where denied permissions can be
                        // granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .create().show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While paused, SDK events no longer reach this activity's flags or toasts until onResume
        // registers again.
        DongSDKProxy.unRegisterDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(mDeviceSettingCallBackImpl);
    }

    @OnClick({R.id.iv_talk_hangup, R.id.iv_talk_door, R.id.iv_talk_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_talk_answer:
                // Each answer press toggles video, but sound opens only while isSoundOn is false.
                // Example: press 1 turns video, sound and speaker on; press 2 turns video off
                // while sound stays on.
                if(!isVideoOn){
                    DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 2, 0);
                    isVideoOn = true;
                }else {
                    DongSDKProxy.requestStop(mDeviceInfo.dwDeviceID, 2);
                    isVideoOn = false;
                }
                if (!isSoundOn) {
                    DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 1, 0);
                    DongSDKProxy.requestOpenPhoneSound(mDeviceInfo.dwDeviceID);
                    isSoundOn = true;
                    // With true, the helper only switches the speakerphone on.
                    setSpeakerphoneOn(true);
                }
                break;
            case R.id.iv_talk_door:
                // The outcome is reported through onOpenDoor in the setting callback.
                DongSDKProxy.requestDOControl(mDeviceInfo.dwDeviceID);
                //打开门锁
                break;
            case R.id.iv_talk_hangup:
                //挂断
                stopPlay();
                break;
            default: break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if( requestCode == Constants.REQUEST_AUDIO ) {
            // If grantResults is empty, as when the request is cancelled, it counts as denied and
            // the dialog is shown.
            boolean bDenied = grantResults.length == 0;

            // One non-granted entry marks the whole request denied; for example {GRANTED, DENIED}
            // shows the dialog and skips preparePlay.
            for( int i=0; i<grantResults.length; i++ ) {
                if( grantResults[i] != PackageManager.PERMISSION_GRANTED ) {
                    bDenied = true;
                }
            }

            if( bDenied ) { // 有权限被用户拒绝，显示对话框向用户说明
                showPermissionDeniedDialog("权限申请失败，是否设置?");
            } else {
                // Every requested permission was granted, so device setup runs again with them in
                // place.
                preparePlay();
            }
        }
    }

    private class VideoViewActivityDongDeviceCallBackImpl extends AbstractDongCallbackProxy.DongDeviceCallbackImp {
        @Override
        public int onConnect(int nType) {
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onConnect nType:"+ nType);

            return 0;
        }

        @Override
        public int onAuthenticate(int nType) {
            // The quality queries only feed this log line.
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onAuthenticate nType:"+ nType + ",audioSize:"+  DongSDKProxy.requestGetAudioQuality(mDeviceInfo.dwDeviceID)+",bCHS:"+ DongSDKProxy.requestGetBCHS(mDeviceInfo.dwDeviceID) +
                    ",quality:"+  DongSDKProxy.requestGetQuality(mDeviceInfo.dwDeviceID));

            return 0;
        }

        @Override
        public int onVideoSuccess() {
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onVideoSucc" );
            isVideoOn = true;

            return 0;
        }

        @Override
        public int onViewError(int errNo) {
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onViewError...nErrNo:"+ errNo);
            // Stops video only if it was marked on, then always shows the error code.
            if(isVideoOn) {
                DongSDKProxy.requestStop(mDeviceInfo.dwDeviceID,2);
                isVideoOn = false;
            }
            showEmptyToast("发生错误:ErrorCode=="+errNo,CustomerToast.ToastType.Fail);
            return 0;
        }

        @Override
        public int onTrafficStatistics(float v, float v1) {
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onTrafficStatistics upload:"+ v + ";download:"+ v1);

            return 0;
        }

        @Override
        public int onPlayError(int nReason, String username) {
            LogUtils.i( "VideoViewActivityDongDeviceCallBackImpl.clazz--->>>onPlayError nReason:"+ nReason + ";username:" + username);
            // Reasons 1 to 3 get their own messages (no play permission, device hung up, device
            // busy); other reasons show nothing.
            if( nReason == 1 ) {
                showEmptyToast("没有播放权限", CustomerToast.ToastType.Fail);
            } else if( nReason == 2 ) {
                showEmptyToast("设备端已挂断",CustomerToast.ToastType.Fail);
            } else if( nReason == 3 ) {
                showEmptyToast("设备被占用，请稍后再试",CustomerToast.ToastType.Fail);
            }
            // Every reason except 5 closes phone sound and mic and clears all flags, so the next
            // answer press reopens both; with reason 5 the session is left as it is.
            if(nReason != 5){
                DongSDKProxy.requestClosePhoneSound(mDeviceInfo.dwDeviceID);
                DongSDKProxy.requestClosePhoneMic(mDeviceInfo.dwDeviceID);
                isSoundOn = false;
                isMicroOn = false;
                isVideoOn = false;
            }
            return 0;
        }

    }

    private class VideoViewActivityDongDeviceSettingImpl extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp {
        @Override
        public int onOpenDoor(int result) {
            LogUtils.i(TAG, "VideoViewActivityDongDeviceSettingImpl.clazz--->>>onOpenDoor........result:"+ result);

            // Shown for any result value; result is only logged.
            Toast.makeText(VideoMonitorActivity.this,"门开了！",Toast.LENGTH_LONG).show();
            return 0;
        }
    }

    private class VideoViewActivityDongAccountCallbackImp extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        @Override
        public int onAuthenticate(InfoUser tInfo) {
            LogUtils.i(TAG, "VideoViewActivityDongAccountCallbackImp.clazz--->>>onAuthenticate........tInfo:"+ tInfo);

            return 0;
        }
        @Override
        public int onUserError(int nErrNo) {
            LogUtils.i(TAG, "VideoViewActivityDongAccountCallbackImp.clazz--->>>onUserError........nErrNo:"+ nErrNo);

            return 0;
        }
        @Override
        public int onLoginOtherPlace(String sTime) {
            LogUtils.i(TAG, "VideoViewActivityDongAccountCallbackImp.clazz--->>>onLoginOtherPlace........time:"+ sTime);

            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the session first, then writes back the speaker state and mode saved in initView.
        stopPlay();
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(mPrevSpeakerOn);
        audioManager.setMode(mPrevAudioMode);
    }

    private void preparePlay() {
        // Without a device, callback registration and device setup are both skipped.
        if(mDeviceInfo == null){
            return;
        }
        DongSDKProxy.registerDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.registerDongDeviceSettingCallback(mDeviceSettingCallBackImpl);
        LogUtils.i( "VideoViewActivity.clazz--->>>videoPlay ..... registerDongDeviceSettingCallback");

        // Binds the device's stream to mSurfaceView; the callbacks were registered just above,
        // before the device is created.
        DongSDKProxy.createDongDeviceAndSetting(mDeviceInfo, mSurfaceView,true);
    }
    /**
     * Closes phone sound and mic, clears the flags, asks the SDK to stop the device and sets the
     * shared DongConfiguration.mSendAudio back to true. Requires mDeviceInfo to be set; both
     * callers, hang-up and onDestroy, run after initView has read it.
     */
    private void stopPlay(){
        DongSDKProxy.requestClosePhoneSound(mDeviceInfo.dwDeviceID);
        DongSDKProxy.requestClosePhoneMic(mDeviceInfo.dwDeviceID);
        if(mDeviceCallBackImpl != null){
            isSoundOn = false;
            isMicroOn = false;
            isVideoOn = false;
            DongSDKProxy.requestStopDeice(mDeviceInfo.dwDeviceID);
        }
        DongConfiguration.mSendAudio = true;
    }


    /**
     * Speakerphone is switched on in every case. Passing false then turns it off again, routes
     * audio to the earpiece, ties the volume keys to the voice-call stream and sets communication
     * mode.
     */
    private void setSpeakerphoneOn(boolean on) {
        AudioManager audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);

        if (!on) {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

}
