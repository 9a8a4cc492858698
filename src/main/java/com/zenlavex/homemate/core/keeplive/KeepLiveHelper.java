/*
 * Schedules the periodic keep-alive job and checks or starts the two background services.
 * scheduleJob cancels the app's earlier jobs and registers HomeMateKeepLiveJobService every two
 * minutes with no charging or idle requirement. When the job runs, it calls the two ensure
 * methods, which look up whether a service is running and start it through ServiceLauncher if not.
 */
package com.zenlavex.homemate.core.keeplive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.service.MoonService;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.util.AppTool;

/**
 * 保持服务存活帮助类
 */
public class KeepLiveHelper {

    /**
     * The job id identifies this job to JobScheduler; rescheduling builds a job with this same id.
     */
    public static final int JOB_ID = 1;
    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static final int JOB_INTERVAL_MILLIS = 2 * 60 * 1000;

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 定时启动服务，保证服务一直存活
     *
     * @param context 上下文对象
     * @return 是否支持JobService
     */
    public static boolean scheduleJob(Context context) {
        boolean isScheduled;
        if (isSupported()) {
            // Every job of this app is cancelled first, so a repeated call replaces the schedule
            // instead of adding another.
            cancelJobs(context);
            try {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context.getPackageName(), HomeMateKeepLiveJobService.class.getName()))
                        .setPeriodic(JOB_INTERVAL_MILLIS)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false);

                JobInfo info = builder.build();
                scheduler.schedule(info);
                // The interval is logged in seconds; for the built 120000 ms this gives 120, which
                // formats as "2min 0sec ".
                String time = formatDuration((int) info.getIntervalMillis() / 1000);
                MyLogger.kLog().i("Schedule job serivce." + "After " + time);
            } catch (Exception exception) {
                exception.printStackTrace();
                MyLogger.commLog().e(exception);
            }
            // Set even when scheduling threw above, so the return value reports platform support
            // rather than whether scheduling succeeded.
            isScheduled = true;
        } else {
            MyLogger.kLog().d("App don't support jobservice.");
            isScheduled = false;
        }
        return isScheduled;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, showing only the largest unit
     * that is non-zero and everything below it. For example, 3725 gives hour 1, minute (3725 -
     * 3600) / 60 = 2 and second 5, which yields "1h 2min 5sec".
     */
    private static String formatDuration(int duration) {
        int hour = duration / 3600;
        int minute = (duration - hour * 3600) / 60;
        int second = duration % 60;
        String time;
        if (hour > 0) {
            time = hour + "h " + minute + "min " + second + "sec";
        } else if (minute > 0) {
            time = minute + "min " + second + "sec ";
        } else {
            // Under a minute only seconds are shown, e.g. 45 gives "45sec ".
            time = duration + "sec ";
        }
        return time;
    }

    public static void cancelJobs(Context context) {
        if (isSupported()) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancelAll();
        }
    }

    /**
     * 确保MoonService运行状态
     *
     * @param context      上下文对象
     * @param intentSource intent来源
     * @return true 不运行 false 运行中
     */
    public static boolean ensureMoonServiceRunning(Context context, String intentSource) {
        // A null context or empty source returns false, the same value as "already running", so
        // callers cannot tell the two apart.
        if (context == null || TextUtils.isEmpty(intentSource)) {
            return false;
        }
        boolean result = false;
        if (!AppTool.isServiceRunning(context, MoonService.class.getName())) {
            MyLogger.debugLog().e("MoonService is not working,restart it.");//MoonService没有运行,启动它
            Intent moonServiceIntent = new Intent(context, MoonService.class);
            moonServiceIntent.putExtra("intentSourcce", intentSource);
            ServiceLauncher.startServiceWithIntent(context, moonServiceIntent);
            // True only when the service was found stopped and a start was requested.
            result = true;
        } else {
            MyLogger.debugLog().i("MoonService is running...");//MoonService正在运行...
        }
        return result;
    }

    /**
     * 确保ViCenterService运行状态
     *
     * @param context      上下文对象
     * @param intentSource intent来源
     * @return true 不运行 false 运行中
     */
    public static boolean ensureViCenterServiceRunning(Context context, String intentSource) {
        if (context == null || TextUtils.isEmpty(intentSource)) {
            return false;
        }
        boolean result = false;
        // Same check-and-start steps as for MoonService; the job service tries MoonService only
        // when this returns false.
        if (!AppTool.isServiceRunning(context, ViCenterService.class.getName())) {
            MyLogger.debugLog().e("VicenterService is not working,restart it.");//VicenterService没有运行,启动它
            Intent moonServiceIntent = new Intent(context, ViCenterService.class);
            moonServiceIntent.putExtra("intentSourcce", intentSource);
            ServiceLauncher.startServiceWithIntent(context, moonServiceIntent);
            result = true;
        } else {
            MyLogger.debugLog().i("VicenterService is running...");//VicenterService正在运行...
        }
        return result;
    }

}
