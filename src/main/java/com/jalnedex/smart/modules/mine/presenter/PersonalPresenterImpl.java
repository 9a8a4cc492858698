/*
 * Runs the avatar flow for the personal info screen: permission checks, getting a photo from the
 * camera or gallery, cropping it, uploading the crop and refreshing the shown avatar. The camera
 * path is takeAPhoto, then takePhoto, which writes the capture to mAvatarImage, then dealCapture.
 * The gallery path is selectPicture, then pickPhoto, then dealPick with the returned Uri. Both
 * paths feed startCrop, and dealCrop then uploads mCropedAvatar. The deal methods run after the
 * matching activity result, so the file fields set before each launch must still hold the same
 * files.
 */
package com.jalnedex.smart.modules.mine.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.zenlavex.homemate.model.user.GetAccountIcon;
import com.zenlavex.homemate.model.user.ModifyAvatar;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.FileUtils;
import com.symevel.business.utils.FileUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.helper.ImagePickHelper;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.personal.PersonalInfoActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonalPresenterImpl extends BaseActivityPresenter<PersonalInfoActivity> implements PersonalContract.PersonalPresenter {
    /**
     * Capture target created in takePhoto and read by dealCapture; each new capture replaces it.
     */
    private File mAvatarImage;
    /**
     * Crop output created in startCrop and read by dealCrop.
     */
    private File mCropedAvatar;

    public PersonalPresenterImpl(PersonalInfoActivity view) {
        super(view);
    }

    @Override
    public void selectPicture() {
        // Picking from the gallery needs only storage write permission; without it, a permission
        // request or the settings dialog follows.
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPickPermission();
        } else {
            pickPhoto();
        }
    }

    @Override
    public void dealCapture() {
        Uri uri;
        // From Android N, a content Uri is built through FileProvider with the same authority
        // takePhoto used; earlier versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), "com.jalnedex.smart.helper.fileProvider", mAvatarImage);
        } else {
            uri = Uri.fromFile(mAvatarImage);
        }
        startCrop(uri);
    }

    @Override
    public void dealPick(Intent intent) {
        // The Uri from the picker's result intent goes to cropping unchanged.
        Uri uri = intent.getData();
        startCrop(uri);
    }

    @Override
    public void dealCrop() {
        if (getView() != null) {
            // The local crop is shown at once, before the upload finishes.
            getView().showAvatar(mCropedAvatar.getAbsolutePath());
        }
        // The file and its MD5 are sent together with the current user name from UserCache.
        File avatarFile = mCropedAvatar.getAbsoluteFile();
        new ModifyAvatar() {
            @Override
            public void onModifyAccountIconResult(String s, int resultCode, String resultType) {
                if (getView() != null) {
                    // Result code 0 counts as success. getAvatar then fetches the server URL,
                    // which replaces the local preview, and the posted UpdateDataEvent tells other
                    // subscribers that the avatar changed.
                    if (resultCode == 0) {
                        getAvatar();
                        UpdateDataEvent event = new UpdateDataEvent();
                        event.setType(UpdateDataEvent.UpdateType.UpdateAvatar);
                        EventBus.getDefault().post(event);
                    } else {
                        // Any other code goes to the view as an error, and the local preview stays
                        // shown.
                        getView().showErrorCode(resultCode);
                    }
                }
            }
        }.modifyAccountIcon("YOUR_SDK_APP_NAME", UserCache.getCurrentUserName(getContext()),
                "png", avatarFile, FileUtils.getFileMD5(avatarFile));
    }

    @Override
    public void pickPhoto() {
        ImagePickHelper.startPick(getView());
    }

    @Override
    public void takeAPhoto() {
        //判断是否已经赋予权限
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !checkPermission(Manifest.permission.CAMERA)) {
            // The camera flow needs both storage and camera permission; if either is missing, both
            // are requested.
            requestCapturePermission();
        } else {
            takePhoto();
        }
    }

    @Override
    public void getAvatar() {
        new GetAccountIcon() {
            @Override
            public void onGetAccountIconResult(String accountIconUrl, int resultCode, String resultString) {
                // Failures are ignored, so the view keeps whatever avatar it already shows.
                if (resultCode == 0) {
                    if (getView() != null) {
                        getView().showAvatar(accountIconUrl);
                    }
                }
            }
        }.startGetAccountIcon("YOUR_SDK_APP_NAME", UserCache.getCurrentUserName(getContext()));
    }

    private void requestCapturePermission() {
        // Runtime permission requests exist only from Android M; the answer returns to the
        // activity under REQUEST_CAPTURE_PERMISSIONS. Below M, the settings dialog is shown
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getView().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, Constants.REQUEST_CAPTURE_PERMISSIONS);
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void requestPickPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same pattern as the capture request, with storage write permission only and
            // REQUEST_PICK_PERMISSIONS.
            getView().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PICK_PERMISSIONS);
        } else {
            showPermissionDeniedDialog();
        }
    }

    public void showPermissionDeniedDialog() {
        new ConfirmDialog.Builder(getContext())
                .setMessage("权限申请失败")
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, opens this app's page in the system application details
                        // settings, where permissions can be granted by hand.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(0x10000000);
                        getContext().startActivity(intent);
                    }
                }).create().show();
    }


    /**
     * 拍摄照片
     */
    public void takePhoto() {
        // The file is named after the current time in milliseconds in the app cache directory, so
        // each capture gets a new file. A null result means creation failed, and the camera is not
        // launched.
        mAvatarImage = FileUtil.createFile(System.currentTimeMillis()+".jpg", FileUtil.getAppCacheDir(getContext()));
        if (mAvatarImage == null) {
            return;
        }
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the activity as the context for the FileProvider Uri that the camera writes to.
            outputUri = FileProvider.getUriForFile(getView(), "com.jalnedex.smart.helper.fileProvider", mAvatarImage);
        } else {
            outputUri = Uri.fromFile(mAvatarImage);
        }
        ImagePickHelper.startCapture(getView(), outputUri);
    }


    private void startCrop(Uri uri) {
        // The crop output is also named by time. If creation fails, cropping does not start and
        // the previous crop file reference stays.
        mCropedAvatar = FileUtil.createFile(System.currentTimeMillis()+".jpg", FileUtil.getAppCacheDir(getContext()));
        if (mCropedAvatar == null) {
            return;
        }
        // The crop output is always a plain file Uri, even on versions where the capture uses
        // FileProvider.
        Uri outputUri = Uri.fromFile(mCropedAvatar);
        ImagePickHelper.startCrop(getView(), uri, 50, 50, outputUri);
    }


    /**
     * 判断是否有权限
     */
    public boolean checkPermission(@NonNull String permission) {
        // Checked against the activity; true only when the permission is granted.
        return ActivityCompat.checkSelfPermission(getView(), permission) == PackageManager.PERMISSION_GRANTED;
    }

}
