/*
 * Tracks live activities so screens can be started with a common extra and closed in groups. The
 * static jumpAct helpers build an Intent, tag it with the caller's class name under toMainSource
 * (the new-task variants do not), start the target, and optionally finish the caller or override
 * the transition. The singleton keeps three registries that callers must fill themselves: a main
 * stack fed by pushActivity and popActivity, named path stacks that must be opened by
 * beginActivityPath before pushActivityInPath has any effect, and a tag map for single activities.
 * A start counter moved by onStart and onStop backs isAppOnForeground.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 管理Activity，方便退出
 */
public class ActivityManager {
    /**
     * Created on the first getInstance call; all registries below live in this one object.
     */
    private static volatile ActivityManager instance = null;
    /**
     * Main stack in push order: the last element is the newest, which getTopActivity and
     * getActivityLastButOne rely on.
     */
    private volatile Stack<Activity> activityStack;
    /**
     * Per-path stacks; a key exists only after beginActivityPath has been called for it.
     */
    private volatile Map<String, Stack<Activity>> pathActivityStackMap;
    /**
     * One activity per tag; putting a second activity under the same tag replaces the first
     * without finishing it.
     */
    private volatile Map<String, Activity> tagActivityMap;
    /**
     * Net count of onStart minus onStop calls; a positive value means at least one activity is
     * started.
     */
    private volatile int activityStartedCount = 0;

    private ActivityManager() {
        activityStack = new Stack<Activity>();
        pathActivityStackMap = new HashMap<String, Stack<Activity>>();
        tagActivityMap = new HashMap<String, Activity>();
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public static void jumpAct(Activity currentAct, Class<?> cls) {
        // This variant catches and logs any failure to build or start the intent instead of
        // throwing it to the caller.
        try {
            Intent intent = new Intent(currentAct, cls);
            intent.putExtra("toMainSource", currentAct.getClass().getName());
            currentAct.startActivity(intent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
    }

    public static void jumpAct(Activity currentAct, Class<?> cls, Device device) {
        Intent intent = new Intent(currentAct, cls);
        // Stores the device under the key device; unlike the two-argument form, failures are not
        // caught here.
        intent.putExtra("device", device);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivity(intent);
    }

    public static void jumpAct(Activity currentAct, Class<?> cls, Intent intent) {
        // Reuses the caller's intent, so its existing extras and flags travel along; setClass
        // overwrites any component it already named.
        intent.setClass(currentAct, cls);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivity(intent);
    }

    public static void jumpActFinish(Activity currentAct, Class<?> cls) {
        Intent intent = new Intent(currentAct, cls);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivity(intent);
        // Finishes the caller right after starting the target, so the caller leaves the back
        // stack.
        currentAct.finish();
    }

    public static void jumpActFinish(Activity currentAct, Class<?> cls, Intent intent) {
        intent.setClass(currentAct, cls);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivity(intent);
        currentAct.finish();
    }

    public static void jumpActForResult(Activity currentAct,
                                        Class<?> cls, Device device, int requestCode) {
        Intent intent = new Intent(currentAct, cls);
        intent.putExtra("device", device);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        // The result comes back to currentAct's onActivityResult with this requestCode.
        currentAct.startActivityForResult(intent, requestCode);
    }

    public static void jumpActForResult(Activity currentAct, Class<?> cls, int requestCode) {
        Intent intent = new Intent(currentAct, cls);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivityForResult(intent, requestCode);
    }

    public static void jumpActWithAnim(Activity currentAct, Class<?> cls, int enterAnim,
                                       int exitAnim) {
        Intent intent = new Intent(currentAct, cls);
        intent.putExtra("toMainSource", currentAct.getClass().getName());
        currentAct.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply the given enter and exit
        // animations to this transition.
        currentAct.overridePendingTransition(enterAnim, exitAnim);

    }

    public static void jumpActOnNewTask(Context context, Class<?> cls) {
        final Intent intent = new Intent();
        intent.setClassName(context, cls.getName());
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; no
        // toMainSource extra is added on this path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpActOnNewTask(Context context, Class<?> cls, Intent intent) {
        // A null intent is logged and ignored rather than replaced with a new one.
        if (intent != null) {
            MyLogger.kLog().d(context + " request go to " + cls.getName());
            intent.setClassName(context, cls.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            MyLogger.kLog().e("intent is null.");
        }
    }

    /**
     * Add a activity to stack.
     *
     * @param activity The activity will be added.
     */
    public void pushActivity(Activity activity) {
        MyLogger.aLog().d("pushActivity:" + activity);
        // Null is skipped; the same activity pushed twice is stored twice, and popActivity removes
        // only one entry per call.
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 使用tag 作为key 缓存Activity
     *
     * @param tag
     * @param activity
     */
    public void pushActivityByTag(String tag, Activity activity) {
        MyLogger.wlog().i("push activity to tagActivityMap :" + activity);
        // A null activity is ignored, leaving any earlier entry for the tag in place.
        if (activity != null) {
            tagActivityMap.put(tag, activity);
        }
    }

    /**
     * 从 activity tagActivityMap 中 end activity
     *
     * @param tag
     */
    public void endActivityByTag(String tag, int enterAnimId, int exitAnimId) {
        MyLogger.wlog().i("end activity from tagActivityMap tag :" + tag);
        // Removing before finishing means a second call with the same tag finds nothing and does
        // nothing.
        Activity activity = tagActivityMap.remove(tag);
        if (activity != null) {
            MyLogger.aLog().d("endActivity  activity:" + activity);
            activity.finish();
            // Animations apply only when both ids are positive; passing 0 for either keeps the
            // default transition.
            if (enterAnimId > 0 && exitAnimId > 0) {
                activity.overridePendingTransition(enterAnimId, exitAnimId);
            }
        }
    }

    /**
     * 获取当前activity的前一个，
     *
     * @return
     */
    public Activity getActivityLastButOne() {
        // Example: with the stack [A, B, C] the result is B; with fewer than two entries it is
        // null.
        int count = activityStack.size();
        if (count >= 2) {
            return activityStack.get(count - 2);
        }
        return null;
    }

    /**
     * Add a activity to path stack.
     *
     * @param activity The activity will be added.
     */
    public void pushActivityInPath(String path, Activity activity) {
        MyLogger.aLog().d("pushActivityInPath:" + activity);
        if (activity != null) {
            Stack<Activity> stackByPath = pathActivityStackMap.get(path);
            // A path not opened by beginActivityPath has no stack, so the activity is dropped
            // without notice.
            if (stackByPath != null) {
                stackByPath.add(activity);
            }
        }
    }

    public void beginActivityPath(String path, Activity activity) {
        MyLogger.aLog().d("beginActivityPath: pathName:" + path + " activity:" + activity);
        Stack<Activity> stackByPath = pathActivityStackMap.get(path);
        // Reopening an existing path clears it without finishing the activities it held.
        if (stackByPath == null) {
            stackByPath = new Stack<Activity>();
            pathActivityStackMap.put(path, stackByPath);
        } else {
            stackByPath.clear();
        }
        if (activity != null) {
            stackByPath.add(activity);
        }
    }

    public void endActivityPath(String path) {
        MyLogger.aLog().d("endActivityPath pathName:" + path);
        Stack<Activity> stackByPath = pathActivityStackMap.get(path);
        if (stackByPath != null) {
            // Each activity in the path is finished and then the stack is emptied; the path key
            // stays, so later pushes to it still work.
            Iterator<Activity> iterator = stackByPath.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                MyLogger.aLog().d("endActivityPath activity:" + activity);
                activity.finish();
            }
            stackByPath.clear();
        }
    }

    public void logActivitys() {
        MyLogger.kLog().d(pathActivityStackMap);
    }

    /**
     * 当Activity onStart()时调用
     */
    public void onStart() {
        // Relies on every activity calling onStart and onStop in pairs; a missed onStop leaves the
        // count high and isAppOnForeground true.
        activityStartedCount++;
    }

    /**
     * 当Activity onStop()时调用
     */
    public void onStop() {
        activityStartedCount--;
    }

    public boolean isAppOnForeground() {
        return activityStartedCount > 0;
    }

    /**
     * Pop the activity from stack.
     *
     * @param activity The activity will be removed from stack.
     */
    public void popActivity(Activity activity) {
        MyLogger.aLog().d("popActivity:" + activity);
        if (activity != null) {
            // Removes the first equal entry only; the activity itself is not finished.
            activityStack.remove(activity);
        }
    }

    /**
     * Pop the activity from path stack.
     *
     * @param activity The activity will be removed from stack.
     */
    public void popActivityFromPath(String path, Activity activity) {
        MyLogger.aLog().d("popActivityFromPath:" + activity);
        if (activity != null) {
            Stack<Activity> stackByPath = pathActivityStackMap.get(path);
            if (stackByPath != null) {
                stackByPath.remove(activity);
            }
        }
    }

    /**
     * Finish other activitys in stack, means keep the one activity.
     *
     * @param keepActivity Keep the activity.
     */
    public void popOtherActivity(Activity keepActivity) {
        MyLogger.aLog().d("currentActivity:" + keepActivity);
        // A null keep activity means nothing is finished, rather than everything.
        if (keepActivity == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            MyLogger.aLog().d("popOtherActivity activity:" + activity);
            if (activity != null) {
                // Compared by reference; the finished activities stay in activityStack until
                // popActivity is called for them.
                if (activity != keepActivity) {
                    activity.finish();
                }
            }
        }
    }

    public void popOtherActivity(String keepActivity) {
        if (keepActivity == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches by fully qualified class name, so every instance of the kept class survives.
            if (!activity.getClass().getName().equals(keepActivity)) {
                MyLogger.kLog().w("Finish " + activity);
                activity.finish();
            }
        }
    }

    public void popAllActivity() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            MyLogger.aLog().d("popAllActivity activity:" + activity);
            activity.finish();
        }
        // Unlike finishAllActivity, the stack is emptied right after finishing.
        activityStack.clear();
    }

    /**
     * Finish activity.
     *
     * @param activityClass The activity will be finished.
     */
    public void finishActivity(String activityClass) {
        if (!TextUtils.isEmpty(activityClass)) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Only the first match from the bottom of the stack is finished; break follows the
                // removal at once so the iterator is not advanced after the list changed.
                if (activity.getClass().getName().equals(activityClass)) {
                    MyLogger.kLog().w("Finish " + activity);
                    activity.finish();
                    activityStack.remove(activity);
                    break;
                }
            }
        }
    }

    /**
     * Finish the given activitys.
     *
     * @param activitys The activitys will be finished.
     */
    public void finishActivitys(String... activitys) {
        if (activitys != null) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Every instance of each listed class name is finished; the entries stay in the
                // stack.
                for (String activityClass : activitys) {
                    if (activity.getClass().getName().equals(activityClass)) {
                        MyLogger.kLog().w("Finish " + activity);
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * finish所有除了指定的activity
     */
    public void finishActivitysWithout(String... activitys) {
        // When CollectionUtils.isEmpty reports the names as empty, nothing is finished rather than
        // everything.
        if (!CollectionUtils.isEmpty(activitys)) {
            List<String> activityNames = Arrays.asList(activitys);
            try {
                Iterator<Activity> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (!activityNames.contains(activity.getClass().getName())) {
                        MyLogger.hlog().w("finish activty:" + activity.getClass().getName());
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.hlog().e(e);
            }
        }
    }

    /**
     * Finish all activitys.
     */
    public void finishAllActivity() {
        MyLogger.kLog().d("Finish all activitys.");
        // Finished activities are left in activityStack, so getTopActivity can still return one
        // until popActivity is called for it.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
    }

    /**
     * Get activity.
     *
     * @param activityClass The activity will be get.
     */
    public Activity getActivity(String activityClass) {
        if (!TextUtils.isEmpty(activityClass)) {
            // Returns the lowest match in the stack, which is the earliest pushed instance; null
            // for an empty name or no match.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().getName().equals(activityClass)) {
                    return activity;
                }
            }
        }
        return null;

    }

    /**
     * Get top activity.
     */
    public Activity getTopActivity() {
        int size = activityStack.size();
        // Null when the stack is empty.
        if (size > 0) {
            return activityStack.get(size - 1);
        }
        return null;
    }

    /**
     * get activity count in stack by Name
     *
     * @param activityClassName
     */

    public int getActivityCountByName(String activityClassName) {
        int count = 0;

        // Example: stack [A, B, A] with A's class name gives 2; an empty name gives 0.
        if (!TextUtils.isEmpty(activityClassName)) {


            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().getName().equals(activityClassName)) {
                    ++count;
                }
            }

        }
        return count;
    }

    /**
     * Judge activity is running.
     *
     * @param activityClass The activity will be judged.
     */
    public boolean isActivityRunning(String activityClass) {
        // Only presence in activityStack is checked, so an activity that was finished but not yet
        // popped still counts as running.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().getName().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }
}
