// Stand-in for QrCodeZbar (cn.bertsir.zbar, not served by any registry): starts a scan. There is no camera decoder here: the
// scan screen is a dialog with the configured title and description where the code's content is entered
// (typed or pasted); confirming hands it to the callback as the scan result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 扫码入口：弹出对话框输入码的内容，确定后作为扫码结果回调。
 */
public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options = new QrConfig.Builder().create();

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(final Activity activity, final OnScanResultCallback callback) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onScanSuccess(new Qr.ScanResult(input.getText().toString().trim()));
                        }
                    }
                });
        if (options.showTitle) {
            builder.setTitle(options.titleText);
        }
        if (options.showDes && !TextUtils.isEmpty(options.desText)) {
            builder.setMessage(options.desText);
        }
        builder.show();
    }

    public interface OnScanResultCallback {

        void onScanSuccess(Qr.ScanResult result);
    }
}
