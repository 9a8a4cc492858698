/*
 * Starts system activities that take a photo with the camera, pick an image, or crop one, and tags
 * each with its own request code so the caller's onActivityResult can tell them apart. The public
 * Activity and Fragment overloads hand off to private builders that set up the Intent. One
 * dispatcher then launches it from whichever host was passed, so the result comes back to that
 * host. Capture and crop write into a URI the caller supplies, while pick returns its choice in
 * the result Intent.
 */
package com.jalnedex.smart.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 图片获取辅助类
 *
 */
public class ImagePickHelper {

    /**
     * Request codes passed to startActivityForResult; compare them with the requestCode that
     * arrives in onActivityResult.
     */
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_PICK = 2;
    public static final int REQUEST_CROP = 4;

    public static void startCapture(@NonNull Activity activity, @NonNull Uri mCurrentPhotoUri) {
        capture(activity, mCurrentPhotoUri);
    }

    public static void startCapture(@NonNull Fragment fragment, @NonNull Uri mCurrentPhotoUri) {
        capture(fragment, mCurrentPhotoUri);
    }

    // 此处调用系统相机拍照，而不是裁剪
    public static void startCrop(@NonNull Fragment fragment, @NonNull Uri mCurrentPhotoUri) {
        // Because it goes through capture, its result arrives under REQUEST_CAPTURE, not
        // REQUEST_CROP.
        capture(fragment, mCurrentPhotoUri);
    }

    public static void startPick(@NonNull Activity activity) {
        pick(activity);
    }

    public static void startPick(@NonNull Fragment fragment) {
        pick(fragment);
    }

    public static void startCrop(@NonNull Activity activity, @NonNull Uri source, int targetWidth, int targetHeight, @NonNull Uri target) {
        crop(activity, source, targetWidth, targetHeight, target);
    }

    public static void startCrop(@NonNull Fragment fragment, @NonNull Uri source, int targetWidth, int targetHeight, @NonNull Uri target) {
        crop(fragment, source, targetWidth, targetHeight, target);
    }

    /**
     * 使用系统相机获取图片
     *
     * @param captureAction 调用相机的Activity或Fragment
     * @param mCurrentPhotoUri 填入希望返回的URI地址
     */
    private static void capture(@NonNull View.OnCreateContextMenuListener captureAction, @NonNull Uri mCurrentPhotoUri) {
        /* 指定开启系统相机的Action */
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /* 指定图片输出的URI地址 */
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        // From Android 7.0 on, these flags give the camera app temporary read and write access to
        // the output URI so it can store the photo there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(captureAction, mIntent, REQUEST_CAPTURE);
    }

    /**
     * 从外部获取图片
     *
     * @param captureAction 调用外部获取图片的Activity或Fragment
     */
    private static void pick(@NonNull View.OnCreateContextMenuListener captureAction) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to JPEG images; the chosen image's URI comes back as the data of the
        // result Intent.
        intent.setType("image/jpeg");
        startActivityForResult(captureAction, intent, REQUEST_PICK);
    }

    /**
     * 裁剪图片
     *
     * @param captureAction 调用剪裁图片的Activity或Fragment
     * @param source 原图URI地址
     * @param targetWidth 目标宽度，如不指定则随原图自适应
     * @param targetHeight 目标高度，如不指定则随原图自适应
     * @param target 目标URI地址，务必指定
     */
    private static void crop(@NonNull View.OnCreateContextMenuListener captureAction, @NonNull Uri source, int targetWidth, int targetHeight, @NonNull Uri target) {
        /* 剪裁图片动作 */
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // 照片URL地址
        intent.setDataAndType(source, "image/*");
        // 输出图片大小
        if (targetWidth != 0 && targetHeight != 0) {
            intent.putExtra("aspectX", targetWidth);
            intent.putExtra("aspectY", targetHeight);
            intent.putExtra("outputX", targetWidth);
            intent.putExtra("outputY", targetHeight);
        }
        intent.putExtra("scale", true);
        // With return-data off, the cropped image is written to the target URI set below instead
        // of coming back as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(captureAction, intent, REQUEST_CROP);
    }

    /**
     * Activity and Fragment both implement View.OnCreateContextMenuListener, which serves as their
     * shared parameter type; any other implementation fails both checks and nothing is launched.
     */
    private static void startActivityForResult(View.OnCreateContextMenuListener captureAction, Intent intent, int requestCode) {
        if (captureAction instanceof Activity) {
            ((Activity) captureAction).startActivityForResult(intent, requestCode);
        } else if (captureAction instanceof Fragment) {
            ((Fragment) captureAction).startActivityForResult(intent, requestCode);
        }
    }
}
