/*
 * Turns server push messages about device alarms and family membership into dialogs on whichever
 * activity is currently in front, and into family API calls when the user answers them.
 * handlePushMessage picks a handler by info type; each dialog button calls FamilyApi; a success
 * refreshes data through getHomeList or EventBus posts, and a failure goes to showError. The
 * static lastShowTime is one throttle shared by deviceAlarm and showAlertDialog. A dialog from
 * either method therefore suppresses the other for 3000 ms. Error codes are turned into text
 * through the table that JalnedexManager loads.
 */
package com.jalnedex.smart.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyInfoEvent;
import com.zenlavex.homemate.model.family.FamilyInvitePushMsg;
import com.zenlavex.homemate.model.family.QueryFamilyInfo;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.utils.SPUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.eventbus.AcceptHomeEvent;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.eventbus.MemberEvent;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.TipDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

/**
 * 全局监听管理类
 */
public class JalnedexGlobalManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static JalnedexGlobalManager instance;
    /**
     * One timestamp for both dialog kinds. For example, an alarm shown at t=10000 ms causes a tip
     * requested at t=12000 ms to be dropped, because 2000 is not greater than 3000.
     */
    private static long lastShowTime;

    private JalnedexGlobalManager() {
    }

    public static JalnedexGlobalManager getInstance() {
        if (instance == null) {
            instance = new JalnedexGlobalManager();
        }
        return instance;
    }

    /**
     * Looks the code up in JalnedexManager's table. An unknown code, for example 999, falls back
     * to a toast reading "发生错误:999". The toast is attached to the current foreground activity.
     */
    public void showError(int errorId) {
        Activity activity = AppManager.getAppManager().currentActivity();
        ErrorCodeBean errorCodeBean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(errorId);
        if (null == errorCodeBean) {
            CustomerToast.getInstance(activity).show("发生错误:" + errorId, CustomerToast.ToastType.Fail);
        } else {
            CustomerToast.getInstance(activity).show(errorCodeBean.getValue(), CustomerToast.ToastType.Fail);
        }
    }

    /**
     * 处理推送消息
     */
    public void handlePushMessage(InfoPushMsg msg) {
        // Any info type not listed below falls through to default and is silently ignored.
        switch (msg.getInfoType()) {
            case 1:
                deviceAlarm(msg);
                break;
            case 32:
                //邀请加入家庭返回信息通知被邀请者
                inviteJoinHomeResponse(msg);
                break;
            case 35:
                //申请加入家庭
                acceptRequestJoinHome(msg);
                break;
            case 36:
                //加入家庭申请的响应
                requestJoinHomeResponse(msg);
                break;
            case 31:
                //处理邀请
                acceptInviteHomeResponse(msg);
                break;
            case 34:
                //被移除家庭通知
                deleteFamilyByOther(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 设备报警
     */
    public void deviceAlarm(InfoPushMsg msg) {
        // Alarms that arrive within 3000 ms of the last alarm or tip dialog are dropped, not
        // queued.
        if (System.currentTimeMillis() - lastShowTime > 3000) {
            // The timestamp is updated before the device lookup, so an alarm for an unknown device
            // id still starts a new 3000 ms quiet window, even though it shows nothing.
            lastShowTime = System.currentTimeMillis();
            Activity activity = AppManager.getAppManager().currentActivity();
            final Device device = DeviceDao.getInstance().getDevice(msg.getDeviceId());
            if (device != null) {
                // A one-element array is used so that the anonymous listener can read a flag whose
                // value is decided after it is declared.
                final boolean[] isOpen = {true};
                String name = activity.getString(R.string.look);
                // If the user is already on this device's detail screen, the button becomes a
                // plain acknowledgement and no second DeviceActivity is started.
                if (activity instanceof DeviceActivity) {
                    Device currentDev = ((DeviceActivity) activity).getDevice();
                    if (currentDev != null && currentDev.getDeviceId().equals(device.getDeviceId())) {
                        isOpen[0] = false;
                        name = activity.getString(R.string.know);
                    }
                }
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder(activity)
                        .setMessage(msg.getText()).setButtonName(name)
                        .setTitle(device.getDeviceName() + activity.getString(com.jalnedex.smart.helper.R.string.alarm))
                        .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (isOpen[0]) {
                                    Intent intent1 = DeviceActivity.buildIntent(activity, device);
                                    activity.startActivity(intent1);
                                }
                            }
                        }).create();
                // The dialog is both non-cancelable and closed to outside touches, so only its
                // button can dismiss it.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        }
    }

    /**
     * 处理邀请操作，由后台推送的推送消息触发
     *
     * @param msg 推送消息
     */
    public void acceptInviteHomeResponse(InfoPushMsg msg) {
        // If msg is not a FamilyInvitePushMsg, the cast throws, the catch prints the trace, and no
        // dialog appears.
        try {
            final FamilyInvitePushMsg infoPushMsg = (FamilyInvitePushMsg) msg;
            ConfirmDialog confirmDialog = new ConfirmDialog.Builder(AppManager.getAppManager().currentActivity())
                    .setMessage(msg.getText()).setTitle("成员邀请")
                    .setButtonName("加入")
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            String currentUserName = UserCache.getCurrentUserName(MyApplication.getInstance());
                            // Agree code 1 sends the current user name, which later serves as the
                            // user id when the member is added.
                            acceptInviteJoinHome(infoPushMsg.getFamilyInviteId(), 1, infoPushMsg.getInviteFamilyId(), currentUserName);
                        }
                    }).setOnDialogCancelListener(new ConfirmDialog.OnDialogCancelListener() {
                        @Override
                        public void onCancel() {
                            // Agree code 2 rejects the invite. The empty user id is never used,
                            // because member adding only runs for code 1.
                            acceptInviteJoinHome(infoPushMsg.getFamilyInviteId(), 2, infoPushMsg.getInviteFamilyId(), "");
                        }
                    }).create();
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请加入家庭返回信息通知被邀请者
     *
     * @param msg 推送消息
     */
    private void inviteJoinHomeResponse(InfoPushMsg msg) {
        // This goes through the shared throttle. If the tip is suppressed, the MemberEvent is
        // never posted, because it is posted only from the click.
        showAlertDialog("提示", msg.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新获取一次用户列表
                EventBus.getDefault().post(new MemberEvent(EnumConstants.ActionType.UPDATE));
            }
        });
    }

    /**
     * 查询家庭信息，并弹出dialog
     *
     * @param text 含familyId的json字符串
     */
    public void requestJoinHomeDialog(String text) {
        // optString yields an empty string when "familyId" is absent. Malformed JSON throws inside
        // the try and is only logged. The flow is: query the family info, then show a confirmation
        // dialog, then send requestJoinHome with the same id.
        try {
            String jsonString = new JSONObject(text).optString("familyId");
            new QueryFamilyInfo() {
                @Override
                public void onQueryFamilyInfoResult(BaseEvent baseEvent) {
                    if (baseEvent.isSuccess()) {
                        Family family = ((QueryFamilyInfoEvent) baseEvent).getFamily();
                        // Builds text such as 是否加入[Home]13800000000家庭吗? from the queried family's
                        // name and phone.
                        String msg = "是否加入[" + family.getFamilyName() + "]" + family.getPhone() + "家庭吗?";
                        new ConfirmDialog.Builder(AppManager.getAppManager().currentActivity())
                                .setMessage(msg).setTitle("申请加入").setButtonName("加入")
                                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestJoinHome(jsonString);
                                    }
                                }).create().show();
                    } else {
                        // A failed family lookup shows the error toast instead of the dialog.
                        showError(baseEvent.getResult());
                    }
                }
            }.queryFamilyByFamilyId(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 申请加入家庭
     *
     * @param msg 推送消息
     */
    private void acceptRequestJoinHome(InfoPushMsg msg) {
        try {
            // The same cast guard applies as in acceptInviteHomeResponse; a wrong message type
            // shows nothing.
            final FamilyInvitePushMsg infoPushMsg = (FamilyInvitePushMsg) msg;
            ConfirmDialog confirmDialog = new ConfirmDialog.Builder(AppManager.getAppManager().currentActivity())
                    .setMessage(msg.getText()).setTitle("成员加入")
                    .setCancelButtonName("拒绝").setButtonName("同意")
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The approver accepts with code 1, passing the join request id and
                            // the applicant's phone for the member add.
                            acceptRequestJoinHome(infoPushMsg.getFamilyJoinId(), 1, infoPushMsg.getFamilyId(), infoPushMsg.getPhone());
                        }
                    }).setOnDialogCancelListener(new ConfirmDialog.OnDialogCancelListener() {
                        @Override
                        public void onCancel() {
                            // Rejecting also calls the server, with code 2, so the applicant is
                            // told either way.
                            acceptRequestJoinHome(infoPushMsg.getFamilyJoinId(), 2, infoPushMsg.getFamilyId(), infoPushMsg.getPhone());
                        }
                    }).create();
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请加入家庭响应
     *
     * @param msg 推送消息
     */
    private void requestJoinHomeResponse(InfoPushMsg msg) {
        // The home list is refreshed only when the tip is clicked; a throttled tip means no
        // refresh.
        showAlertDialog("提示", msg.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeList();
            }
        });
    }


    /**
     * 被某个成员移除家庭
     *
     * @param msg 推送消息
     */
    private void deleteFamilyByOther(InfoPushMsg msg) {
        //重新获取一次数据
        getHomeList();
        // The home list refresh above runs whether or not this tip is throttled. The DELETE
        // FamilyEvent is posted only when the user clicks.
        showAlertDialog(MyApplication.getInstance().getString(R.string.tip), msg.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送家庭删除事件
                EventBus.getDefault().post(new FamilyEvent(EnumConstants.ActionType.DELETE));
            }
        });
    }

    /**
     * 接受或拒绝加入家庭
     *
     * @param agree    1接受2拒绝
     * @param familyId 家庭id
     */
    private void acceptInviteJoinHome(String id, final int agree, final String familyId, final String userId) {
        // A result of 0 means success. Accepting adds the member and posts AcceptHomeEvent before
        // refreshing. Rejecting only refreshes the home list. Any other code goes to showError.
        FamilyApi.inviteFamilyResponse(id, agree, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.getResult() == 0) {
                    if (agree == 1) {
                        addOrDeleteMember(familyId, userId);
                        // 主页收到后重新获取家庭列表
                        EventBus.getDefault().post(new AcceptHomeEvent());
                    }
                    getHomeList();
                } else {
                    showError(baseEvent.getResult());
                }
            }
        });
    }

    /**
     * 添加或删除家庭用户
     */
    private void addOrDeleteMember(String familyId, String userId) {
        // Operation 1 is passed for the invited user. A success is ignored and a failure shows a
        // toast on the application context.
        HomeModel model = new HomeModel();
        model.addOrDeleteMember(familyId, userId, 1, new OnResultCallBack() {
            @Override
            public void onResult(Object result) {
            }

            @Override
            public void onFailed(String msgResult) {
                CustomerToast.getInstance(MyApplication.getInstance()).show(msgResult, CustomerToast.ToastType.Fail);
            }
        });
    }

    /**
     * 主动获取家庭信息列表
     */
    private void getHomeList() {
        // The foreground activity captured here supplies the user id and is passed later to
        // HomeMateModel, even if the user has moved on by the time the result arrives.
        Activity activity = AppManager.getAppManager().currentActivity();
        FamilyApi.queryFamilys(UserCache.getCurrentUserId(activity), new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object clientData) {
                if (baseEvent.getResult() == 0) {
                    QueryFamilyEvent queryFamilyEvent = (QueryFamilyEvent) baseEvent;
                    List<Family> familyList = queryFamilyEvent.getFamilyList();
                    // The returned list itself is not used; a non-null list only triggers
                    // HomeMateModel to reload homes.
                    if (familyList != null) {
                        HomeMateModel model = new HomeMateModel();
                        model.getHomeList(activity, null);
                    }
                    // Posted sticky on every success, even with a null list, so subscribers that
                    // register later still receive the REFRESH.
                    EventBus.getDefault().postSticky(new FamilyEvent(EnumConstants.ActionType.REFRESH));
                } else {
                    showError(baseEvent.getResult());
                }
            }
        });
    }

    /**
     * 申请加入家庭
     *
     * @param familyId 家庭id
     */
    private void requestJoinHome(String familyId) {
        // The current user asks to join familyId. Only a toast confirms that the request was sent;
        // membership changes come later by push.
        Activity activity = AppManager.getAppManager().currentActivity();
        FamilyApi.requestJoinFamily(UserCache.getCurrentUserId(activity), familyId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.getResult() == 0) {
                    CustomerToast.getInstance(activity).show("发送请求成功", CustomerToast.ToastType.Success);
                } else {
                    showError(baseEvent.getResult());
                }
            }
        });
    }

    /**
     * 接受或拒绝加入家庭
     *
     * @param agree    1接受2拒绝
     * @param familyId 家庭id
     */
    private void acceptRequestJoinHome(String joinId, final int agree, final String familyId, final String phone) {
        // A result of 0 on accept adds the applicant by phone and posts a sticky MemberEvent
        // UPDATE. A successful reject does nothing more.
        FamilyApi.requestJoinFamilyResponse(joinId, agree, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.getResult() == 0) {
                    if (agree == 1) {
                        addOrDeleteMember(familyId, phone);
                        //重新获取一次用户列表
                        EventBus.getDefault().postSticky(new MemberEvent(EnumConstants.ActionType.UPDATE));
                    }
                } else {
                    showError(baseEvent.getResult());
                }
            }
        });
    }

    /**
     * A call within 3000 ms of the last alarm or tip does nothing at all, and its listener never
     * runs. Only the button, labelled 我知道了, closes the dialog.
     */
    public void showAlertDialog(String title, String message, View.OnClickListener listener) {
        if (System.currentTimeMillis() - lastShowTime > 3000) {
            lastShowTime = System.currentTimeMillis();
            Activity activity = AppManager.getAppManager().currentActivity();
            TipDialog confirmDialog = new TipDialog.Builder(activity)
                    .setMessage(message).setButtonName("我知道了")
                    .setTitle(title)
                    .setOnClickListener(listener).create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    public void logout(Context context) {
        // Clears only the device and home caches; the access token and the error table stay in
        // JalnedexManager.
        JalnedexManager.getInstance().clear();
        // The saved phone value is handed to the login screen.
        Intent intent = LoginActivity.buildIntent(context, SPUtils.queryValue("phone"), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this start from a non-activity Context; CLEAR_TOP drops activities above
        // an existing LoginActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
