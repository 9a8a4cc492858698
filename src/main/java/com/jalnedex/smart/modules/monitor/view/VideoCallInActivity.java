/*
 * Drives an incoming video call from the door device held in DongConfiguration.mDeviceInfo.
 * onCreate saves the current audio mode and speaker state. It then either starts the preview
 * through talkPlay, or asks for missing permissions and starts it from onRequestPermissionsResult.
 * talkPlay registers the device callbacks, binds the device to the SurfaceView, requests channel 2
 * and routes sound to the earpiece. The answer button then opens phone sound and microphone and
 * requests channels 1 and 4. Every onPause runs hangUp, and onDestroy puts back the saved audio
 * state.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

public class VideoCallInActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_unlock)
    TextView mTvUnlock;

    @BindView(R.id.tv_spk)
    TextView mTvSpk;

    @BindView(R.id.tv_sound)
    TextView mTvSound;

    @BindView(R.id.sfv_play)
    SurfaceView mSurfaceView;

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    /**
     * Read once in onCreate. When null, talkPlay returns early and hangUp skips the device
     * requests.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Set true by setSpeakerphoneOn(false) and false by setSpeakerphoneOn(true). The tv_sound
     * click reads it to pick the opposite state.
     */
    private boolean mIsHandsFree;
    /**
     * Set by answer and cleared by hangUp. It decides whether tv_spk answers or ends the call.
     */
    private boolean isTalking = false;
    /**
     * Captured in onCreate before setSpeakerphoneOn changes the mode, and restored in onDestroy.
     */
    private int mPrevAudioMode;
    private boolean mPrevSpeakerOn;

    private VideoCallInActivityDongAccountCallbackImp mAccountCallBackImpl = new VideoCallInActivityDongAccountCallbackImp();

    private VideoCallInActivityDongDeviceCallBackImpl mDeviceCallBackImpl = new VideoCallInActivityDongDeviceCallBackImpl();

    private VideoCallInActivityDongDeviceSettingImpl mDeviceSettingCallBackImpl = new VideoCallInActivityDongDeviceSettingImpl();

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, VideoCallInActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_callin;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        toolBar.setLeftItemImage(R.drawable.icon_back_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before talkPlay, which returns without doing anything when the device
        // is null.
        mDeviceInfo = DongConfiguration.mDeviceInfo;
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mPrevAudioMode = audioManager.getMode();
        mPrevSpeakerOn = audioManager.isSpeakerphoneOn();
        // When any permission is missing, talkPlay is not called here. The permission result
        // callback starts it instead.
        if (checkPermission()) {
            talkPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the screen stops the stream and unregisters callbacks.
        // talkPlay is reached only from onCreate and the permission result, so resuming does not
        // restart the stream.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Undoes the speaker and mode changes made by setSpeakerphoneOn, so other apps get the
        // audio state that existed before this screen.
        audioManager.setSpeakerphoneOn(mPrevSpeakerOn);
        audioManager.setMode(mPrevAudioMode);
        super.onDestroy();
    }

    @OnClick({R.id.tv_unlock, R.id.tv_spk, R.id.tv_sound})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unlock:
                // Only sends the request. The outcome arrives through onOpenDoor on the setting
                // callback registered in talkPlay.
                DongSDKProxy.requestDOControl(mDeviceInfo.dwDeviceID);
                break;
            case R.id.tv_spk:
                // The second press ends the screen. finish leads to onPause, which performs the
                // actual hang-up.
                if (isTalking) {
                    finish();
                } else {
                    answer();
                }
                break;
            case R.id.tv_sound:
                // Flips the current routing. For example, right after talkPlay mIsHandsFree is
                // true, so a tap calls setSpeakerphoneOn(true) and the speaker turns on.
                if (!mIsHandsFree) {
                    setSpeakerphoneOn(false);
                } else {
                    setSpeakerphoneOn(true);
                }
                break;
        }
    }

    /**
     * Collects the permissions not yet held into a new array. It returns true only when all three
     * are granted; otherwise it requests them and returns false.
     */
    private boolean checkPermission() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };


        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                needPermissions.add(permission);
            }
        }

        permissions = new String[needPermissions.size()];
        needPermissions.toArray(permissions);

        if (permissions.length > 0) {
            requestPermissions(permissions);
            return false;
        }

        return true;

    }

    private void requestPermissions(String[] permissions) {
        // Runtime requests exist only from API 23. Below that, this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, Constants.REQUEST_AUDIO);
        }
    }

    /**
     * Confirming opens this app's system details page, so the user can grant the permissions there
     * by hand.
     */
    public void showPermissionDeniedDialog(String tip) {
        new ConfirmDialog.Builder(this)
                .setMessage(tip)
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed to the superclass only.
        if (requestCode == Constants.REQUEST_AUDIO) {
            // Starts at 1 only when results were delivered and drops to 0 on any denial. An empty
            // grantResults counts as denied.
            int grantNum = grantResults.length > 0 ? 1 : 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    grantNum = 0;
                }
            }

            // Example: grantResults {0, -1, 0} resets grantNum to 0, so the dialog appears. {0, 0,
            // 0} keeps it at 1 and starts the preview.
            if (grantNum != 0) {
                talkPlay();
            } else {
                showPermissionDeniedDialog("权限申请失败，是否设置?");
            }
        }
    }

    /**
     * true turns on the speaker and changes the label to the close-hands-free text. false returns
     * audio to the earpiece in communication mode and shows the hands-free text. Only the false
     * branch changes the audio mode and volume stream.
     */
    private void setSpeakerphoneOn(boolean isSPK) {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (isSPK) {
            //开启外放
            mIsHandsFree = false;
            audioManager.setSpeakerphoneOn(true);
            mTvSound.setText(getString(R.string.closeHandsFree));
            Drawable closeDrawable = getResources().getDrawable(R.drawable.icon_monitor_close_handsfree);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size first.
            closeDrawable.setBounds(0, 0, closeDrawable.getMinimumWidth(), closeDrawable.getMinimumHeight());
            mTvSound.setCompoundDrawables(null,closeDrawable,null,null);


        } else {
            //关闭外放
            mTvSound.setText(getString(R.string.talkHandsFree));
            Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_monitor_talk_handsfree);
            talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
            mTvSound.setCompoundDrawables(null,talkDrawable,null,null);

            mIsHandsFree = true;
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            // Hardware volume keys then adjust the voice call stream while this screen is shown.
            this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
     * Registers both device callbacks before creating the device, so play errors and door results
     * from this session reach the inner classes. It then requests channel 2 and starts on the
     * earpiece.
     */
    private void talkPlay() {
        if (mDeviceInfo == null) {
            return;
        }

        //注册回调
        DongSDKProxy.registerDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.registerDongDeviceSettingCallback(mDeviceSettingCallBackImpl);

        //创建设备
        DongSDKProxy.createDongDeviceAndSetting(mDeviceInfo, mSurfaceView, true);

        // Channel 2 is requested before the call is answered. answer adds channels 1 and 4.
        DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 2, 0);
        setSpeakerphoneOn(false);


    }

    /**
     * Opens phone sound and microphone, then requests channels 1 and 4. It sets isTalking so the
     * next tv_spk press ends the screen, and switches the button icon to hang-up.
     */
    private void answer() {

        mTvSpk.setText("挂断");
        //打开摄像头声音->开启外放  打开麦克风声音->开启采集
        DongSDKProxy.requestOpenPhoneSound(mDeviceInfo.dwDeviceID);
        DongSDKProxy.requestOpenPhoneMic(mDeviceInfo.dwDeviceID);

        //发送接听请求并播放
        DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 1, 0);
        DongSDKProxy.requestRealtimePlayWithChannelId(mDeviceInfo.dwDeviceID, 4, 0);

        isTalking = true;
        mTvSpk.setText("挂断");

        Drawable drawable = getResources().getDrawable(R.drawable.icon_monitor_talk_hangup);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvSpk.setCompoundDrawables(null,drawable,null,null);

    }

    /**
     * Also runs when mDeviceInfo is null. In that case only the unregistering and the reset of
     * isTalking and the label happen.
     */
    private void hangUp() {

        if (mDeviceInfo != null) {
            //关闭摄像头声音,关闭麦克风声音
            DongSDKProxy.requestClosePhoneSound(mDeviceInfo.dwDeviceID);
            DongSDKProxy.requestClosePhoneMic(mDeviceInfo.dwDeviceID);
            //停止所有播放
            DongSDKProxy.requestStopDeice(mDeviceInfo.dwDeviceID);
        }

        //注销回调
        DongSDKProxy.unRegisterDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(mDeviceSettingCallBackImpl);
        isTalking = false;
        mTvSpk.setText("接听");

    }

    //账号回调
    private class VideoCallInActivityDongAccountCallbackImp extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        /**
         * 认证回调
         *
         * @param tInfo 用户信息
         */
        @Override
        public int onAuthenticate(InfoUser tInfo) {
            // Only logs the user info serialized by GsonUtils; returning 0 has no further effect
            // here.
            LogUtils.e("VideoCallInActivity.clazz--->>>onAuthenticate........tInfo: {}", GsonUtils.toJsonString(tInfo));
            return 0;
        }

        /**
         * 用户信息有变更或错误
         *
         * @param nErrNo 错误码
         */

        @Override
        public int onUserError(int nErrNo) {
            LogUtils.e("VideoCallInActivity.clazz--->>>onUserError........nErrNo: {}", String.valueOf(nErrNo));
            return 0;
        }

        /**
         * 账号在别的地方登录
         *
         * @param curTime 登录时间
         */

        @Override
        public int onLoginOtherPlace(String curTime) {
            LogUtils.e("VideoCallInActivity.clazz--->>>onLoginOtherPlace........time: {}", curTime);
            return 0;
        }

    }

    //设备回调
    private class VideoCallInActivityDongDeviceCallBackImpl extends AbstractDongCallbackProxy.DongDeviceCallbackImp {
        /**
         * 网络当前状态
         *
         * @param nType 网络类型
         */

        @Override
        public int onConnect(int nType) {
            // Connection changes are logged only.
            LogUtils.e("VideoCallInActivity.clazz--->>>onConnect nType: {}", String.valueOf(nType));
            return 0;
        }

        /**
         * 播放异常回调，类型为2时关闭页面
         *
         * @param nType     异常类型
         * @param sDeviceID 设备ID
         */

        @Override
        public int onPlayError(int nType, String sDeviceID) {
            // Other error types are ignored. finish leads through onPause to hangUp, which stops
            // the device and unregisters this callback.
            if (nType == 2) {
                finish();
            }

            return 0;
        }

        /**
         * @param nType 登陆当前状态
         */

        @Override
        public int onAuthenticate(int nType) {
            // These remaining device events are accepted without action.
            return 0;
        }

        @Override
        public int onTrafficStatistics(float f, float f1) {
            return 0;
        }

        @Override
        public int onViewError(int errorType) {
            return 0;
        }
    }

    //设备Setting回调
    private class VideoCallInActivityDongDeviceSettingImpl extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp {
        @Override
        public int onOpenDoor(int result) {
            // The toast is shown whatever value result holds.
            Toast.makeText(VideoCallInActivity.this, "门开了！", Toast.LENGTH_LONG).show();
            return 0;
        }
    }
}
