/*
 * Keeps one lazily created ToastUtil that shows toasts with white text placed near the top of the
 * screen, using ColorToast makers built from IPCPlayConfig.getInstance(). Plain toasts go through
 * one cached maker and success toasts through a second one that also has a background. Overloads
 * that take a string resource id resolve it to text first and then follow the same path.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.aldevia.ipc.player.second.IPCPlayConfig;
import cn.aldevia.ipc.player.second.R;

public class ToastUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    private static volatile ToastUtil instance;

    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Each maker is created on first use by its showToast overload and kept for the life of the
     * singleton.
     */
    private ColorToast.Maker toastMaker;

    private ColorToast.Maker successToastMaker;

    private ToastUtil() {

    }

    /**
     * Each overload builds its own maker once and then reuses it. Its colors and the
     * top offset of 200 px stay fixed for later calls.
     */
    private void showToast(String toast, int duration, int background) {
        if (successToastMaker == null) {
            successToastMaker = new ColorToast.Maker(IPCPlayConfig.getInstance())
                    .setGravity(Gravity.TOP, 0, 200)
                    .setColorS(R.color.cn_aldevia_ipc_white, background);
        }
        successToastMaker.makeToast(toast, duration).show();
    }

    private void showToast(String toast, int duration) {
        if (toastMaker == null) {
            toastMaker = new ColorToast.Maker(IPCPlayConfig.getInstance())
                    .setGravity(Gravity.TOP, 0, 200)
                    .setColor(R.color.cn_aldevia_ipc_white);
        }
        toastMaker.makeToast(toast, duration).show();
    }

    private void showToast(int toast, int duration) {
        // getString throws Resources.NotFoundException when the id is not a string resource.
        String s = IPCPlayConfig.getInstance().getApplicationContext().getResources().getString(toast);
        showToast(s, duration);
    }

    public void shortToast(String toast) {
        showToast(toast, Toast.LENGTH_SHORT);
    }

    public void shortToast(int toast) {
        showToast(toast, Toast.LENGTH_SHORT);
    }

    /**
     * Success toasts always use the long duration and the success background.
     */
    public void showSuccess(int toast){
        String s = IPCPlayConfig.getInstance().getApplicationContext().getResources().getString(toast);
        showToast(s, Toast.LENGTH_LONG,R.drawable.cn_aldevia_ipc_success_shape_dialog_radius_16);
    }

    /**
     * The context argument is not used; the toast still comes from the maker built from
     * IPCPlayConfig.
     */
    public void longToast(Context context, String toast) {
        showToast(toast, Toast.LENGTH_LONG);
    }

    public void longToast(Context context, int toast) {
        showToast(toast, Toast.LENGTH_LONG);
    }

    public void longToast(String toast) {
        showToast(toast, Toast.LENGTH_LONG);
    }

    public void longToast(int toast) {
        showToast(toast, Toast.LENGTH_LONG);
    }

}
