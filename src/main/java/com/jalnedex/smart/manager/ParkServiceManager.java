/*
 * Routes a tap on a park service to the screen it needs by matching the service name against
 * string resources. A service with non-empty content is left alone. Otherwise the name picks one
 * branch. Some branches open an H5 route through XLinkManager with a url or flag parameter, some
 * start a native activity, and scan starts the QR scanner. Several branches do nothing, and an
 * unknown name shows a toast. The constructor registers the instance on the default EventBus, so
 * unregisterEventBus must be called when it is no longer needed.
 */
package com.jalnedex.smart.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symevel.business.eventbus.WebViewPageFinishEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.monitor.view.MonitorListActivity;
import com.jalnedex.smart.modules.monitor.view.QRcodeOpenDoorActivity;
import com.jalnedex.smart.modules.service.model.ParkService;
import com.jalnedex.smart.modules.service.model.ParkServiceModel;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkServiceManager {

    private ParkService mParkService;

    public ParkServiceManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Names are compared with context.getString, so matching follows the string values of the
     * current locale. The context must be an Activity when the scan branch runs, because that
     * branch casts it.
     */
    public void dealH5ServiceClick(Context context, ParkService service) {
        String serviceName = service.getName();
        // A nameless service matches no branch, so it returns without even the unsupported-service
        // toast.
        if (null == serviceName){
            return;
        }
        if (!TextUtils.isEmpty(service.getContent())) {
            // 带内容的H5服务不做处理
        } else if (context.getString(R.string.service_maintain).equals(serviceName)) {
            // 不做处理
        } else if (context.getString(R.string.service_feedback).equals(serviceName)) {
            // 不做处理
        } else if (context.getString(R.string.service_call_lift).equals(serviceName)) {
            // 不做处理
        } else if (context.getString(R.string.service_scan).equals(serviceName)) {  // scan
            // Scanning needs a current family; without one a failure toast is shown and the
            // scanner is not opened.
            if (HomeMateManager.getInstance().getCurrentFamily() == null) {
                CustomerToast.getInstance(context).show("请先加入家庭后重试", CustomerToast.ToastType.Fail);
                return;
            }
            QRCodeManager.startScan((Activity) context, "请将镜头对准二维码");
        } else if (context.getString(R.string.service_open_door).equals(serviceName)) {  // open door
            // The open door, face entrance and invite visitor branches all use the "/app/h5" route
            // and differ only in the type query inside the url parameter.
            Map<String, Object> params = new HashMap<>();
            params.put("url", "/app/#/?type=qrcode");
            XLinkManager.getInstance().openH5Router(context, "/app/h5", params);
        } else if (context.getString(R.string.service_charge).equals(serviceName)) {  // charge
            // 不做处理
        } else if (context.getString(R.string.service_pass_visitor).equals(serviceName)) {  // pass visitor
            // 生成二维码
            context.startActivity(QRcodeOpenDoorActivity.buildIntent(context));

        } else if (context.getString(R.string.service_face_entrance).equals(serviceName)) {  // face entrance
            Map<String, Object> params = new HashMap<>();
            params.put("url", "/app/#/?type=owner");
            XLinkManager.getInstance().openH5Router(context, "/app/h5", params);
        } else if (context.getString(R.string.service_monitor).equals(serviceName)) {  // monitor
            Map<String, Object> params = new HashMap<>();
            // The monitor page gets a boolean flag instead of a url and opens a different route.
            params.put("allow_shared", true);
            XLinkManager.getInstance().openH5Router(context, "/app/ipc/mainPage", params);
        } else if (context.getString(R.string.service_invite_visitor).equals(serviceName)) {  // invite visitor
            Map<String, Object> params = new HashMap<>();
            params.put("url", "/app/#/?type=visitor");
            XLinkManager.getInstance().openH5Router(context, "/app/h5", params);
        } else if (context.getString(R.string.service_ez_monitor).equals(serviceName)) {  // ez monitor
            // 不做处理
        } else if (context.getString(R.string.service_talkback).equals(serviceName)) {  // talk back
            context.startActivity(MonitorListActivity.buildIntent(context));
        } else if (context.getString(R.string.service_mall).equals(serviceName) || context.getString(R.string.service_convenient).equals(serviceName)) {  // mall
            // 不做处理
        } else if (context.getString(R.string.service_housekeeper).equals(serviceName)) {  // housekeeper
            // Housekeeper and complaint open the same activity and differ only in the
            // PersonalSettingType passed to buildIntent.
            context.startActivity(CommonFragmentActivity.buildIntent(context, CommonFragmentActivity.PersonalSettingType.ContactHouseKeeper));
        } else if (context.getString(R.string.service_complaint).equals(serviceName)) {  // complaint
            context.startActivity(CommonFragmentActivity.buildIntent(context, CommonFragmentActivity.PersonalSettingType.FeedbackComplaint));
        } else {
            // Any name not listed above reaches here and gets the unsupported-function toast.
            CustomerToast.getInstance(context).show("该项目暂不支持此功能", CustomerToast.ToastType.Other);
        }
    }

    private void sortService(ParkService parkService) {
        List<ParkService> h5ServiceList = ParkServiceModel.getInstance().getAllH5Services();
        List<String> currentServiceNameList = new ArrayList<>();
        for (int i = 0; i < h5ServiceList.size(); i++) {
            currentServiceNameList.add(h5ServiceList.get(i).getServiceId());
        }
    }

    /**
     * Runs on the main thread for each WebViewPageFinishEvent posted while this instance is
     * registered, and does work only when mParkService is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewPageFinishEvent(WebViewPageFinishEvent event) {
        if (mParkService != null) {
            sortService(mParkService);
        }
    }

    public void unregisterEventBus() {
        // The isRegistered check lets this method be called more than once without unregistering
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
