/*
 * Application singleton that wires startup and app-wide behaviour. onCreate publishes the instance
 * and initializes SPUtils and ContextManager. It installs a lifecycle observer and runs the SDK
 * init tasks through TaskDispatcher only when the stored "isUsed" flag is true, then subscribes to
 * EventBus. A network-error event shows one shared TipDialog on the current activity, and a talk
 * event opens the incoming video call screen. The observer tracks foreground state, cancels login
 * when the app goes to the background, and drops the dialog when its host activity is destroyed.
 */
package com.jalnedex.smart;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.zenlavex.homemate.model.login.Login;
import com.symevel.business.eventbus.NetworkErrorEvent;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.common.eventbus.TalkEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.AppManager;
import com.jalnedex.smart.manager.ContextManager;
import com.jalnedex.smart.modules.monitor.view.VideoCallInActivity;
import com.jalnedex.smart.task.InitBuglyTask;
import com.jalnedex.smart.task.InitDongSdkTask;
import com.jalnedex.smart.task.InitEZOpenSdkTask;
import com.jalnedex.smart.task.InitHWPushTask;
import com.jalnedex.smart.task.InitJGPushTask;
import com.jalnedex.smart.task.InitZenlavexSdkTask;
import com.jalnedex.smart.task.InitXLinkTask;
import com.jalnedex.smart.task.InitXMPushTask;
import com.jalnedex.smart.task.starter.TaskDispatcher;
import com.jalnedex.smart.widgets.TipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends MultiDexApplication {
    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Static list of live activities. Each BaseActivity adds itself in onCreate and removes itself
     * in onDestroy, and getAllActivity returns this same list, not a copy.
     */
    private static ArrayList<Activity> listActivity = new ArrayList<Activity>();
    private ActivityLifecycleObserver mActivityLifecycle;
    private TipDialog mTipDialog;
    private Activity mTipDialogActivity;
    public ArrayList<Activity> getAllActivity() {
        return listActivity;
    }


    /**
     * Finishes every tracked activity whose simple class name differs from name, so all instances
     * of that class survive; a null name matches nothing, so every activity is finished. Any
     * exception is printed and the remaining activities are skipped.
     */
    public void removeOtherActivity(String name) {
        try {
            //防止在remove集合元素的时候元素集合大小改变，线程不安全，抛出ConcurrentModificationException
            ArrayList<Activity> arrayList = new ArrayList<>(listActivity);
            for (Activity activity : arrayList) {
                if (activity != null && !activity.getClass().getSimpleName().equals(name)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because ContextManager.init below receives it through getInstance, and the
        // observer's callbacks also read it.
        sInstance = this;
        SPUtils.init(this);
        ContextManager.init(getInstance());
        mActivityLifecycle = new ActivityLifecycleObserver();
        registerActivityLifecycleCallbacks(mActivityLifecycle);
        // SPUtils is initialized above, so this read can run; when the flag is false, nothing here
        // starts the SDK tasks and initTask is left for a later call.
        if (SPUtils.queryBooleanValue("isUsed"))
            initTask();

        // Registered last; from here connectServerError and talk receive posted events.
        EventBus.getDefault().register(this);
    }

    /**
     * TaskDispatcher.init must come before createInstance; each task is queued with addTask in the
     * order listed, and start launches the batch.
     */
    public void initTask() {

        TaskDispatcher.init(sInstance);
        TaskDispatcher.createInstance().addTask(new InitZenlavexSdkTask())
                .addTask(new InitEZOpenSdkTask())
                .addTask(new InitHWPushTask())
                .addTask(new InitJGPushTask())
                .addTask(new InitXLinkTask())
                .addTask(new InitXMPushTask())
                .addTask(new InitBuglyTask())
                .addTask(new InitDongSdkTask()).start();
    }


    /**
     * Lets other code add its own lifecycle callbacks alongside the built-in observer.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    /**
     * This runs on the main thread because it builds and shows a dialog. The dialog is created
     * with whichever activity is current at the error and is reused until that activity is destroyed. Nothing
     * is shown if that activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectServerError(NetworkErrorEvent networkErrorEvent) {
        // Only disconnection events act; a connected event leaves any open dialog as it is.
        if (!networkErrorEvent.isConnected()) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // mTipDialogActivity records the host so the observer can match it in
            // onActivityDestroyed.
            if (mTipDialog == null) {
                mTipDialog = new TipDialog.Builder(activity)
                        .setTitle(getString(com.symevel.business.R.string.tip))
                        .setMessage(getString(R.string.networkErrorTip))
                        .create();
                mTipDialogActivity = activity;
            }
            // Repeated error events while the dialog is up leave it unchanged.
            if (!mTipDialog.isShowing()) {
                mTipDialog.show();
            }
        }
    }


    /**
     * Any TalkEvent opens VideoCallInActivity from the application context, whatever screen is in
     * front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void talk(TalkEvent event) {
        startActivity(VideoCallInActivity.buildIntent(this));
    }


    /**
     * Unregisters from EventBus before AppManager.AppExit, so this object gets no further events
     * during teardown.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().AppExit(this);
    }

    /**
     * Valid only after onCreate has created the observer.
     */
    public boolean isBackground() {
        return mActivityLifecycle.isBackground();
    }

    public boolean isForeground() {
        return mActivityLifecycle.isForeground();
    }

    /**
     * Remembers the most recently created, started or resumed activity, and treats the app as
     * backgrounded when that activity stops. Example: A opens B, so B is created, started and
     * resumed and becomes current. When A then stops it is not current, so the app stays in the
     * foreground. Pressing Home stops B, which is current, so isBackground becomes true.
     */
    private static class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

        /**
         * Starts false, so the app counts as foreground before any activity starts.
         */
        private boolean isBackground = false;
        private Activity mCurrentActivity;

        public boolean isBackground() {
            return isBackground;
        }

        public boolean isForeground() {
            return !isBackground;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mCurrentActivity = activity;
            isBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
            isBackground = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == mCurrentActivity) {
                isBackground = true;
                // Each move to the background calls cancelLogin on the Login singleton.
                Login.getInstance(MyApplication.getInstance()).cancelLogin();
            }
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * Clears the shared network-error dialog when its host is destroyed, so the next error
         * builds a new dialog on a live activity instead of reusing one tied to a dead window.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            MyApplication app = MyApplication.getInstance();
            if (app != null && app.mTipDialogActivity == activity) {
                app.mTipDialog = null;
                app.mTipDialogActivity = null;
            }
        }
    }
}
