/*
 * Periodic job that keeps the app's services alive. If ViCenterService was already running, it
 * checks MoonService and restarts it if needed; if ViCenterService had to be started, MoonService
 * is left for a later run.
 */
package com.zenlavex.homemate.core.keeplive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 定时启动服务，保证服务一直存活
 */
public class HomeMateKeepLiveJobService extends JobService {

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.kLog().w("Job service destroy.");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        MyLogger.kLog().i("Job service started.");
        Context context = getApplicationContext();
        if (!KeepLiveHelper.ensureViCenterServiceRunning(context, HomeMateKeepLiveJobService.class.getSimpleName())){
            KeepLiveHelper.ensureMoonServiceRunning(context,HomeMateKeepLiveJobService.class.getSimpleName());
        }
        // Returning false tells the scheduler the work is already done, so no jobFinished call is
        // expected and the periodic schedule continues.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        MyLogger.kLog().w("Job service stoped.");
        return false;
    }
}
