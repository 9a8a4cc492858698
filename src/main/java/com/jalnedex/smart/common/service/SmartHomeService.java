/*
 * Runs as an unbound service that listens on the default EventBus from onCreate until onDestroy.
 * While registered, its two main-thread subscribers react to events. A disconnect event raises a
 * tip dialog over whichever activity the app manager reports as current. A talk event launches the
 * incoming video call screen from a new task. Two permission helpers test runtime grants against
 * this service's own context, and the no-argument one reports whether both location permissions
 * are held.
 */
package com.jalnedex.smart.common.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.symevel.business.eventbus.NetworkErrorEvent;
import com.jalnedex.smart.common.eventbus.TalkEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.AppManager;
import com.jalnedex.smart.modules.monitor.view.VideoCallInActivity;
import com.jalnedex.smart.widgets.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartHomeService extends Service {
    /**
     * The dialog and the activity it was built for are kept as a pair, so the dialog is rebuilt
     * whenever a different activity becomes current.
     */
    private TipDialog mTipDialog;
    private Activity mTipActivity;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so a bindService call gets no interface to talk to.
        return null;
    }

    /**
     * Only checks whether the permission is already granted to this app; it never asks the user.
     */
    public boolean checkPermission(String permission) {
        return ActivityCompat.checkSelfPermission(SmartHomeService.this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here is what lets the two @Subscribe methods receive events, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops delivery to a destroyed service and drops the default bus's
        // reference to this instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Collects each required permission that is not granted. For example, coarse granted but fine
     * denied leaves one entry and returns false.
     */
    public boolean checkPermission() {
        String[] mustNeedPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        boolean result = true;
        List<String> permissions = new ArrayList<String>();
        for (int j = 0; j < mustNeedPermissions.length; j++) {
            String permission = mustNeedPermissions[j];
            if (checkPermission(permission)) {
            } else {
                permissions.add(permission);
            }
        }
        String[] permissionsArray = new String[permissions.size()];
        permissions.toArray(permissionsArray);
        // The array copy only feeds this length test, so the result is true exactly when the list
        // of missing permissions is empty.
        if (permissionsArray.length > 0) {
            result = false;
        }
        return result;
    }

    /**
     * 网络连接断开监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectServerError(NetworkErrorEvent networkErrorEvent) {
        // Only a disconnected event acts; a connected event is ignored and does not dismiss a
        // dialog that is already open.
        if (!networkErrorEvent.isConnected()) {
            Activity activity = AppManager.getAppManager().currentActivity();
            // A dialog needs a live window, so no tip is shown when there is no current activity
            // or when it is finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (mTipDialog == null || mTipActivity != activity) {
                // The dialog is built against the activity that is current at a disconnect, and is
                // reused while that activity stays current.
                mTipActivity = activity;
                mTipDialog = new TipDialog.Builder(activity).setTitle(getString(R.string.tip)).setMessage(getString(R.string.networkErrorTip)).create();
            }
            // Repeated disconnect events while the tip is already up do not call show a second
            // time.
            if (!mTipDialog.isShowing()) {
                mTipDialog.show();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void talk(TalkEvent talkEvent) {
        // NEW_TASK is required because startActivity is called from a Service context rather than
        // from an Activity.
        Intent intent = VideoCallInActivity.buildIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
