/*
 * Common base for the app's screens, generic over the presenter type. onCreate applies the theme
 * and bar styling, registers the activity with MyApplication's list and AppManager, inflates
 * getLayoutId, binds ButterKnife and creates the presenter. It then calls initView, or, when
 * recreated from saved state, finishes the other activities and restarts LoginActivity; in both
 * cases it registers a connectivity receiver. onDestroy undoes these registrations and detaches
 * the presenter. The remaining methods are UI helpers: hiding the keyboard on touches outside the
 * focused EditText, toasts, a lazily built loading dialog, tip and confirm dialogs posted to the
 * UI thread, and error-code lookups through JalnedexManager.
 */
package com.jalnedex.smart.base;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.berwin.cocoadialog.CocoaDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.receiver.SmartHomeReceiver;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.AppManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.LoadingDialog;
import com.jalnedex.smart.widgets.TipDialog;

public abstract class BaseActivity<P extends BaseActivityPresenter> extends AppCompatActivity {
    protected String TAG;
    protected P presenter;
    private CocoaDialog loadDialog;

    public TipDialog tipDialog;
    public ConfirmDialog confirmDialog;
    /**
     * The class's own flag, set false in onCreate and true in onDestroy, and read by
     * isFinishingOrDestroyed.
     */
    private boolean isDestroyed = false;
    private SmartHomeReceiver smartHomeReceiver;
    public static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the theme applies to the window and to
        // every inflated view.
        setTheme(R.style.MyAppTheme);
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getName();
        isDestroyed = false;
        // isDarkMode runs here, before the layout is inflated, so subclasses must answer it
        // without their views; true gives dark status-bar text and dark navigation icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(isDarkMode())
                .navigationBarDarkIcon(isDarkMode())
                .init();
        MyApplication.getInstance().getAllActivity().add(this);
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; the presenter is created only after binding.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        // A non-null bundle means the activity is being recreated with saved state. initView is
        // then skipped, so the subclass's views stay uninitialized while LoginActivity takes over.
        if (savedInstanceState == null) {
            initView();
        } else {
            //系统意外销毁后重建时回到登录页面
            MyApplication.getInstance().removeOtherActivity(LoginActivity.class.getSimpleName());
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task, so this recreated
            // activity is finished as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs on both branches, which matters because onDestroy unregisters the receiver without
        // checking.
        initBroadcast();

    }

    /**
     * Called only on recreation. It picks the permissions to check by API level: none below M,
     * five from M through P, and six above P, where ACCESS_LOCATION_EXTRA_COMMANDS is added. Below
     * M the array is empty, so the loop never runs and no dialog appears.
     */
    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String[] permissions = new String[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE};
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE,

            };
        }
        int length = permissions.length;
        boolean denied = false;
        for (int i = 0; i < length; i++) {
            // The scan stops at the first denied permission, since one is enough to show the
            // prompt.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                denied = true;
                break;
            }
        }
        if (denied) {
            // The confirm button opens this app's page in the system settings; NEW_TASK launches
            // that page as a separate task.
            new ConfirmDialog.Builder(this)
                    .setMessage("\u8bf7\u8bbe\u7f6e\u6743\u9650")
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }).create().show();
            return;
        }


    }


    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_CHANGE_ACTION);
        smartHomeReceiver = new SmartHomeReceiver();
        registerReceiver(smartHomeReceiver, filter);
    }

    public static final String PARAM = "param";


    /**
     * Called after binding; it may return null, which onDestroy allows for.
     */
    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initView();


    protected abstract boolean isDarkMode();

    /**
     * After super, the presenter is detached, the receiver from onCreate is unregistered, and the
     * activity leaves AppManager and MyApplication's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
        isDestroyed = true;
        unregisterReceiver(smartHomeReceiver);
        AppManager.getAppManager().finishActivity(this);
        MyApplication.getInstance().getAllActivity().remove(this);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first press of a gesture is checked. The event is always passed on to super, so
        // the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // True only when v is a non-null EditText, so v is dereferenced only in that case.
            boolean isShouldHideKeyboard = isShouldHideKeyboard(v, ev);
            if (isAutoHideKeyboard()) {
                if (isShouldHideKeyboard) {
                    hideKeyboard(v.getWindowToken());
                    if (hideKeyListener != null)
                        hideKeyListener.onKeyHide();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the EditText's rectangle in window coordinates, using strict
     * comparisons, so the border counts as outside. Example: left 100, top 200, width 300 and
     * height 50 give right 400 and bottom 250; a touch at (150, 220) returns false and one at
     * (150, 260) returns true. A focused view that is not an EditText, or no focused view, returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] mLeftTop = {0, 0};
            //获得当前的EditText 位置
            v.getLocationInWindow(mLeftTop);
            int left = mLeftTop[0], top = mLeftTop[1];
            int bottom = top + v.getHeight(), right = left + v.getWidth();
            //判断触摸的点是否在EditText的作用区域
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A subclass can return false here to keep the keyboard open on outside touches.
     */
    public boolean isAutoHideKeyboard() {
        return true;
    }


    /**
     * A null token does nothing; HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Optional; called right after dispatchTouchEvent hides the keyboard.
     */
    HideKeyListener hideKeyListener;

    public void setOnHideKeyListener(HideKeyListener listener) {
        this.hideKeyListener = listener;
    }

    public interface HideKeyListener {
        void onKeyHide();
    }

    /**
     * Passes msg on without the empty check that the one-argument overload makes.
     */
    public void showEmptyToast(String msg, CustomerToast.ToastType type) {
        CustomerToast.getInstance(getApplicationContext()).show(msg, type);
    }

    /**
     * Null or empty messages are dropped; other messages show with type Other.
     */
    public void showEmptyToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            CustomerToast.getInstance(getApplicationContext()).show(msg, CustomerToast.ToastType.Other);
    }


    /**
     * Posted to the UI thread so worker threads can call it. The dialog is built on first use, and
     * later calls show the same instance again.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadDialog == null) {
                    loadDialog = LoadingDialog.loading(BaseActivity.this);

                }
                if (loadDialog != null) {
                    loadDialog.show();
                }
            }
        });
    }


    /**
     * Only dismisses the dialog; the instance is kept for the next showLoading.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Looks the code up in JalnedexManager's error map. With no entry or empty text it falls back
     * to the code itself, e.g. 1003 shows "ERROR:1003". Both cases use the Fail style.
     */
    public void showErrorCode(int errorCode) {
        ErrorCodeBean bean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(errorCode);
        if (bean != null && !TextUtils.isEmpty(bean.getValue())) {
            showEmptyToast(bean.getValue(), CustomerToast.ToastType.Fail);
        } else {
            showEmptyToast("ERROR:" + errorCode, CustomerToast.ToastType.Fail);
        }
    }

    /**
     * Returns "" when the code is unknown; a known code returns its stored value unchanged, which
     * may itself be empty.
     */
    public String getErrorCodeStr(int errorCode) {
        ErrorCodeBean bean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(errorCode);
        if (bean != null) {
            return bean.getValue();
        }
        return "";
    }

    /**
     * Unknown codes show nothing. A known code with text opens the tip dialog, and a known code
     * with empty text shows a Fail toast ending with the code.
     */
    public void showErrorCodeDialog(int errorCode) {
        ErrorCodeBean bean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(errorCode);
        if (bean != null) {
            if (bean == null) {
                return;
            } else {
                if (!TextUtils.isEmpty(bean.getValue())) {
                    showTipDialog(bean.getValue());
                } else {
                    showEmptyToast("\u53d1\u751f\u9519\u8bef:" + errorCode, CustomerToast.ToastType.Fail);
                }
            }
        }
    }

    /**
     * tipDialog is built only while it is null and is kept afterwards, so its message and listener
     * come from the call that built it. Later calls only show that same dialog again if it is
     * hidden.
     */
    public void showTipDialog(String msg, View.OnClickListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipDialog == null) {
                    tipDialog = new TipDialog.Builder(BaseActivity.this)
                            .setMessage(msg)
                            .setOnClickListener(listener)
                            .create();
                }
                if (tipDialog != null && !tipDialog.isShowing()) {
                    tipDialog.show();
                }
            }
        });

    }


    /**
     * Both overloads share confirmDialog. Each call builds it anew with its own title, msg, button
     * name and listener, replacing any earlier one that is still showing.
     */
    public void showConfirmDialog(String msg, String btnName, ConfirmDialog.OnDialogConfirmListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new ConfirmDialog.Builder(BaseActivity.this)
                        .setMessage(msg)
                        .setTitle(getString(com.symevel.business.R.string.tip))
                        .setConfirmListener(listener)
                        .setButtonName(btnName)
                        .create();
                if (confirmDialog != null && !confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Same flow as the overload above, but the caller supplies the title instead of the shared tip
     * string.
     */
    public void showConfirmDialog(String title, String msg, String btnName, ConfirmDialog.OnDialogConfirmListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new ConfirmDialog.Builder(BaseActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setConfirmListener(listener)
                        .setButtonName(btnName)
                        .create();
                if (confirmDialog != null && !confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Shares tipDialog with the listener overload, so whichever call builds it first fixes its
     * content.
     */
    public void showTipDialog(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipDialog == null) {
                    tipDialog = new TipDialog.Builder(BaseActivity.this)
                            .setMessage(msg)
                            .create();
                }
                if (tipDialog != null && !tipDialog.isShowing()) {
                    tipDialog.show();
                }
            }
        });
    }


    /**
     * True when isFinishing or the class's own isDestroyed flag holds, and logs a warning in that
     * case.
     */
    public boolean isFinishingOrDestroyed() {
        boolean isFinishingOrDestroyed = isFinishing() || isDestroyed;
        if (isFinishingOrDestroyed) {
            MyLogger.kLog().w(this.getClass().getSimpleName() + " isFinishingOrDestroyed");
        }
        return isFinishingOrDestroyed;
    }


    public boolean checkPermission(String permniss) {
        int result = ActivityCompat.checkSelfPermission(this, permniss);
        return result == PackageManager.PERMISSION_GRANTED;

    }
}
