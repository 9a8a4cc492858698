/*
 * Drives snapshot, recording and video-quality actions for one live camera player and reports
 * results to a view as toasts. takePhoto and startRecord both check storage read/write permission
 * first. When it is missing, requestPermission asks for the denied permissions and, once all are
 * granted, calls the same action again with the same player. Player and SDK work runs on
 * background threads, and each result is posted back to the main thread, where a null view
 * (cleared by onDestroy) makes the callback do nothing. setCameraBean must be called before
 * setVideoLevel, which reads the device serial from it.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.AudioPlayUtil;
import com.jalnedex.smart.modules.device.model.EZUtils;
import com.jalnedex.smart.modules.device.model.HiVisionConstants;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.rldevice.VideoFileUtil;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.MediaScanner;

import java.util.List;

public class CameraPlayPresenterImpl extends SingleBasePresenter implements RLDeviceContract.CameraPlayPresenter {
    private Context mContext;
    private RLDeviceContract.CameraPlayView cameraPlayView;
    private RLDevice mCameraBean;
    private AudioPlayUtil mAutoPlayUtil;
    /**
     * Channel number passed to the SDK when changing video level; this presenter always addresses
     * channel 1.
     */
    private static final int CameraNo = 1;
    /**
     * Running count of permissions denied since requestPermission last reset it; onDenied compares
     * it to decide when to offer the settings screen.
     */
    private int permissionSize = 0;
    /**
     * Both storage permissions are checked together by checkPermissions, and only the denied ones
     * are requested.
     */
    private final static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The caller's context is kept for strings, permission calls and media scanning, while the
     * audio helper is obtained with the application instance.
     */
    public CameraPlayPresenterImpl(Context context, RLDeviceContract.CameraPlayView view) {
        mContext = context;
        cameraPlayView = view;
        mAutoPlayUtil = AudioPlayUtil.getInstance(MyApplication.getInstance());
    }

    @Override
    public void onDestroy() {
        // Every posted callback tests this field for null, so results that arrive after teardown
        // are dropped instead of reaching the view.
        cameraPlayView = null;
    }

    public void setCameraBean(RLDevice cameraBean) {
        this.mCameraBean = cameraBean;
    }

    @Override
    public void takePhoto(EZPlayer ezPlayer) {
        // Capture runs on a new thread so the player call and file write stay off the caller's
        // thread. Without permission, control goes to the request path, which calls this method
        // again after a full grant.
        if (checkPermissions()){
            Thread t = new Thread() {
                public void run() {
                    if (null == ezPlayer) {
                        return;
                    }
                    // A null bitmap skips saving and falls through to super.run(), which has no
                    // target here, so the thread simply ends.
                    Bitmap bitmap = ezPlayer.capturePicture();
                    if (bitmap != null) {
                        try {
                            mAutoPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                            // The name is the current time in the date pattern plus .jpg, joined
                            // onto the captures folder, so each capture gets its own file within
                            // the pattern's resolution.
                            String strTime = DateUtil.dateFormatData(DateUtil.dateFormatYMDHMS_f, System.currentTimeMillis()) + ".jpg";
                            String filePath = HiVisionConstants.getCapturesFolder().concat(strTime);
                            if (TextUtils.isEmpty(filePath)) return;
                            EZUtils.saveCapturePictrue(filePath, bitmap);
                            // Scanning the saved file lets the system media index see the new jpg.
                            MediaScanner mn = new MediaScanner(mContext);
                            mn.scanFile(filePath, "jpg");
                            // The toast is posted to the UI thread because this code runs on the
                            // capture thread.
                            ThreadTools.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (cameraPlayView == null) return;
                                    final String strSuccess = String.format(mContext.getString(R.string.savePhotoSuccess));
                                    cameraPlayView.showToast(strSuccess, CustomerToast.ToastType.Success);
                                }
                            });
                        } catch (InnerException e) {
                            e.printStackTrace();
                        } finally {
                            // Recycling in finally frees the bitmap's pixel memory whether saving
                            // succeeded or threw.
                            if (bitmap != null) bitmap.recycle();
                        }
                        return;
                    }
                    super.run();
                }
            };
            t.start();
        }else {
            // Only permissions still denied are requested; the false flag makes a full grant call
            // takePhoto again.
            List<String> deniedList = XXPermissions.getDenied(mContext, permissions);
            if (deniedList!=null){
                requestPermission(deniedList.toArray(new String[deniedList.size()]),false,ezPlayer);
            }
        }



    }

    @Override
    public void setVideoLevel(EZPlayer ezPlayer, int level) {
        // Stopping, changing the level and restarting are all blocking player/SDK calls, so they
        // run together on a child thread.
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ezPlayer != null) {
                        ezPlayer.stopRealPlay();
                        // The new level is set between stopping and restarting live play. If
                        // setVideoLevel throws, live play is restarted at the previous level.
                        // setCameraBean must have been called before this runs.
                        EZOpenSDK.getInstance().setVideoLevel(mCameraBean.getDeviceSerial(), CameraNo, level);
                        ezPlayer.startRealPlay();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    ezPlayer.startRealPlay();
                }
            }
        });
    }

    @Override
    public void startRecord(EZPlayer ezPlayer) {
        if (checkPermissions()){
            // The download callback is registered before recording starts. It hands the finished
            // file to VideoFileUtil for the system album and shows a success toast, or logs the
            // error by name and shows it as a failure toast.
            ezPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                @Override
                public void onSuccess(String s) {
                    // The album save runs on the SDK callback's thread; only the toast is posted
                    // to the main thread.
                    VideoFileUtil.saveVideoToSystemAlbum(s, mContext);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cameraPlayView == null) return;
                            final String strSuccess = mContext.getString(R.string.saveRecordSuccess);
                            cameraPlayView.showToast(strSuccess, CustomerToast.ToastType.Success);
                        }
                    });
                }

                @Override
                public void onError(EZOpenSDKListener.EZStreamDownloadError errorCode) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(CameraPlayPresenterImpl.class.getSimpleName(), errorCode.name());
                            if (cameraPlayView == null) return;
                            final String strError = "Error:".concat(errorCode.name());
                            cameraPlayView.showToast(strError, CustomerToast.ToastType.Fail);
                        }
                    });
                }
            });
            // The record sound plays before recording actually starts, and stopRecord plays it
            // again.
            mAutoPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            String strTime = DateUtil.dateFormatData(DateUtil.dateFormatYMDHMS_f, System.currentTimeMillis()) + ".mp4";
            // The target is a timestamped .mp4 in the cache records folder, named the same way as
            // snapshots.
            final String strRecordFile = HiVisionConstants.getCacheRecordsFolder().concat(strTime);
            ThreadUtil.runOnChildThread(new Runnable() {
                @Override
                public void run() {
                    // startLocalRecordWithFile runs on a child thread. True shows a start toast,
                    // and false tells the view to leave its recording state.
                    boolean bStart = ezPlayer.startLocalRecordWithFile(strRecordFile);
                    if (bStart) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cameraPlayView == null) return;
                                final String strError = "开始录像";
                                cameraPlayView.showToast(strError, CustomerToast.ToastType.Success);
                            }
                        });
                    } else {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cameraPlayView != null) cameraPlayView.stopRecord();
                            }
                        });
                    }
                }
            });
        }else {
            List<String> deniedList = XXPermissions.getDenied(mContext, permissions);

            if (deniedList!=null){
                // Same request path as takePhoto, but with the true flag so a full grant calls
                // startRecord again.
                requestPermission(deniedList.toArray(new String[deniedList.size()]),true,ezPlayer);
            }
        }

    }

    @Override
    public void stopRecord(EZPlayer ezPlayer) {
        // The sound plays even when the player is null; the null check only guards stopping.
        mAutoPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
        if (ezPlayer != null) {
            ezPlayer.stopLocalRecord();
        }
    }

    @Override
    public boolean checkPermissions() {
        // True only when every entry in permissions is granted.
        return XXPermissions.isGranted(mContext, permissions);
    }

    @Override
    public void requestPermission(String[] permission,boolean isRecord,EZPlayer ezPlayer) {
        // Resetting the counter makes each request count denials from zero.
        permissionSize=0;
        XXPermissions.with(mContext)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted. A partial
                        // grant shows a fixed message through mView instead of retrying.
                        if (all) {
                            if(isRecord){
                                startRecord(ezPlayer);
                            }else {
                                takePhoto(ezPlayer);
                            }

                        } else {
                            if (mView!=null){
                                mView.showToast("您已拒绝读写手机存储文件,无法进行操作");
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        permissionSize += permissions.size();
                        // Counts denied permissions since the last request. The settings dialog
                        // appears only once the count equals the size of the list this callback
                        // receives; that parameter hides the class-level permissions array here.
                        if (permissionSize==permissions.size()){
                            // Confirming opens the app permission screen for the denied
                            // permissions this callback received.
                            new ConfirmDialog.Builder(mContext)
                                    .setTitle("权限设置提醒")
                                    .setMessage("您已拒绝授权获取\"读写手机存储文件\"权限,无法获取进行操作,是否去应用设置?")
                                    .setButtonName("去设置")
                                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                        }
                                    })
                                    .create().show();
                        }

                    }
                });
    }
}
