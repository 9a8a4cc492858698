/*
 * Posts warning notifications through one shared NotificationUtil and records every id it uses, so
 * all of them can be cancelled together. getInstance creates the single shared instance on first
 * use. notifyWarning sets the builder's title and text, assigns the next id, and fires a
 * notification whose tap opens MainActivity. cancelWarning cancels each recorded id and then
 * empties the list.
 */
package com.jalnedex.smart.manager;

import android.content.Intent;

import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.widgets.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager {
    private static NotificationManager instance;
    /**********************通知栏通知**********************/
    private int mWarningNotifyId;                       //报警通知Id
    private NotificationUtil mWarningNotificationUtil;  //报警通知工具类
    private List<Integer> mWarningNotifyIdList;         //通知栏通知Id列表（用于一键删除）

    public static NotificationManager getInstance() {
        if (null == instance) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public NotificationManager() {
        // Ids start at 10000 and rise by one per warning, so each warning gets its own
        // notification slot instead of replacing the last one.
        mWarningNotifyId = 10000;
        mWarningNotifyIdList = new ArrayList<>();
        mWarningNotificationUtil = new NotificationUtil(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * 通用 通知消息 (报警/己记录...)
     *
     * @param title  通知栏标题
     * @param wraing 通知栏内容
     */
    public void notifyWarning(String title, String wraing) {
        mWarningNotificationUtil.getBuilder().setContentTitle(title);
        mWarningNotificationUtil.getBuilder().setContentText(wraing);
        mWarningNotificationUtil.setNotifyId(mWarningNotifyId);
        // The post-increment stores the current id in the list and then moves the counter on for
        // the next call.
        mWarningNotifyIdList.add(mWarningNotifyId++);
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mWarningNotificationUtil.notify(intent);
    }


    /**
     * 取消所有通知栏报警通知
     */
    public void cancelWarning() {
        for (int i = 0; i < mWarningNotifyIdList.size(); i++) {
            mWarningNotificationUtil.cancel( mWarningNotifyIdList.get(i));
        }
        // The counter is not reset here, so ids used after a clear never collide with earlier
        // ones.
        mWarningNotifyIdList.clear();
    }


}
