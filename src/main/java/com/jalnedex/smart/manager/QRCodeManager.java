/*
 * Opens a zbar-based scanner with a fixed portrait configuration and passes any non-empty result
 * to QrCodeTool. startScan first builds a QrConfig. It uses an accent-coloured frame and line,
 * torch and zoom buttons, a hidden album, single-shot scanning, centre-only recognition and
 * cropping. It then starts the scan from the given Activity. The success callback logs the
 * content, drops empty text, and hands the rest to QrCodeTool.handQrCodeResult with the same
 * Activity as its Context.
 */
package com.jalnedex.smart.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.king.app.dialog.R;
import com.jalnedex.smart.modules.utils.LogUtils;

public class QRCodeManager {


    public static void startScan(Activity context, String desText) {
        // The colour comes from the imported dialog library R class, so the frame corners and the
        // scan line both use that library's colorAccent.
        int color = context.getResources().getColor(R.color.colorAccent);
        QrConfig options = new QrConfig.Builder()
                .setDesText(desText) //扫描框下文字
                .setShowDes(true)                       // 是否显示扫描框下面文字
                .setShowLight(true)                     // 显示手电筒按钮
                .setShowTitle(true)                     // 显示Title
                .setShowAlbum(false)                    // 是否显示相册
                .setCornerColor(color)                  // 扫描框四角颜色
                .setLineColor(color)                    // 扫描线
                .setLineSpeed(2000)                     // 扫描线速度
                .setScanType(1)                         // 扫描类型(一维码、二维码、全部，)
                .setScanViewType(1)                     // 扫描框类型
                .setPlaySound(true)                     // 是否扫描成功后bi~的声音
                .setTitleText("扫一扫")              // 扫描页面的title
                .setTitleTextColor(Color.WHITE)         // title字体颜色
                .setTitleBackgroudColor(Color.BLACK)        // 标题背景颜色
                .setNeedCrop(true)                      // 是否需要剪切
                .setIsOnlyCenter(true)                  // 是否只识别框中内容(默认为全屏识别)
                .setShowVibrator(false)                 // 识别成功是否震动
                .setAutoLight(false)                    // 是否自动开启关闭光亮?
                .setShowZoom(true)                      // 是否显示放大缩小按钮
                .setAutoZoom(false)                     // 自动添加推荐缩放
                .setFingerZoom(false)                   // 手指放大缩小
                .setLooperScan(false)                   // 是否连续扫码
                .setLooperWaitTime(5000)                // 连续扫码停顿时间
                .setScanLineStyle(1)                    // 扫描线样式
                .setDoubleEngine(false)                 // 双引擎识别，提高识别成功率
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setOpenAlbumText("选择要识别的图片")     // 打开相册的文案
                .setLightImageRes(com.symevel.business.R.drawable.icon_device_light)
                .create();
        // Only a success callback is supplied. It captures the Activity so that result handling
        // can show toasts and post events against it.
        QrManager.getInstance().init(options).startScan(context, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult scanResult) {
                LogUtils.e("QRCodeManager",scanResult.getContent());
                String codeResult = scanResult.getContent();
                // TextUtils.isEmpty also covers null, so handQrCodeResult never gets null or empty
                // text from this path.
                if (TextUtils.isEmpty(codeResult)) return;
                QrCodeTool.handQrCodeResult(context, codeResult);
            }
        });
    }
}
