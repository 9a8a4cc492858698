/*
 * Carries out the single-field edits started from one edit activity: user nickname, family name,
 * device names, floors, a family member's nickname, a MixPad wake-up word and a door-lock user
 * binding. Each method shows loading, sends one request through the home platform APIs, the device
 * model or a request object, and dismisses loading in its callback. On success it posts an
 * EventBus event so other screens can refresh and closes the activity; on failure it shows the
 * error code or message. Several events are posted sticky, so subscribers that register later
 * still receive the latest one. The presenter keeps no fields of its own.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.family.ModifyFamily;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.eventbus.FloorEvent;
import com.jalnedex.smart.common.eventbus.MemberEvent;
import com.jalnedex.smart.common.eventbus.MixPadEvent;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.family.contract.EditContract;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.widgets.CustomerToast;

import org.greenrobot.eventbus.EventBus;

public class EditPresenterImpl extends BaseActivityPresenter<EditActivity> implements EditContract.Presenter {

    public EditPresenterImpl(EditActivity view) {
        super(view);
    }


    @Override
    public void modifyNickName(final String nickname) {
        showLoading();
        UserApi.modifyNickname(nickname, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                dismissLoading();
                // A result of 0 means success, as in the other platform callbacks in this class;
                // any other value goes to showErrorCode.
                if (event.getResult() == 0) {
                    UpdateDataEvent eventObj = new UpdateDataEvent();
                    // The event carries the new nickname and is tagged UpdateUserNickName, so
                    // listeners can tell it apart from other UpdateDataEvent types.
                    eventObj.setData(nickname);
                    eventObj.setType(UpdateDataEvent.UpdateType.UpdateUserNickName);
                    EventBus.getDefault().post(eventObj);
                    if (getView() != null) {
                        getView().finish();
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void modifyFamilyName(String familyId, final String newFamilyName) {
        showLoading();
        String userId = UserCache.getCurrentUserId(getContext());
        // ModifyFamily is subclassed inline so its result method can be overridden, and the
        // request is then sent through that same instance.
        ModifyFamily modifyFamily = new ModifyFamily() {
            @Override
            public void onModifyFamilyResult(BaseEvent event) {
                dismissLoading();
                if (event.getResult() == 0) {
                    FloorEvent eventObj = new FloorEvent();
                    eventObj.setData(newFamilyName);
                    eventObj.setAction(EnumConstants.ActionType.EDIT);
                    // Posted sticky with the EDIT action, so a subscriber that registers after
                    // this activity closes still receives the new family name.
                    EventBus.getDefault().postSticky(eventObj);
                    if (getView() != null) {
                        getView().finish();
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        };
        modifyFamily.modifyFamily(userId, familyId, newFamilyName);
    }

    @Override
    public void modifyDeviceName(Device device) {
        showLoading();
        String userName = UserCache.getCurrentUserName(getContext());
        // The new name is read from device.getDeviceName(), so the caller must set it on the
        // Device first; every other field is sent as it stands.
        DeviceApi.modifyDevice(userName, device.getUid(), device.getDeviceId(), device.getDeviceName(), device.getDeviceType(), device.getRoomId(), device.getIrDeviceId(), device.getExtAddr(), new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent event) {
                dismissLoading();
                // If the activity is already gone, nothing further happens, not even the
                // DeviceEvent on success.
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    getView().finish();
                    // The activity is finished first, and then a non-sticky EDIT DeviceEvent is
                    // posted for listeners that are already registered.
                    EventBus.getDefault().post(new DeviceEvent(EnumConstants.ActionType.EDIT));
                } else {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void addFloor(String familyId, final String floorName, String floorNo) {
        showLoading();
        HouseApi.addFloor(familyId, floorName, floorNo, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    // An empty sticky FloorEvent is the only signal; it carries no floor data.
                    EventBus.getDefault().postSticky(new FloorEvent());
                    getView().finish();
                } else {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void editFloor(String familyId, final String floorName, String floorNo) {
        showLoading();
        // modifyFloor takes floorNo before floorName, the reverse of this method's own parameter
        // order.
        HouseApi.modifyFloor(familyId, floorNo, floorName, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    EventBus.getDefault().postSticky(new FloorEvent());
                    getView().finish();
                } else {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void modifyFamilyNickName(String memberId, final String nickName) {
        showLoading();
        FamilyApi.modifyFamilyMemberNick(memberId, nickName, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    MemberEvent memberEvent = new MemberEvent();
                    memberEvent.setData(nickName);
                    // The sticky MemberEvent carries only the new nickname, not the memberId.
                    EventBus.getDefault().postSticky(memberEvent);
                    getView().finish();
                } else {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    @Override
    public void modifyMixPadWakeUpWord(Device device, String wakeUpWord) {
        showLoading();
        // Online state comes from the locally stored device status, not from a fresh query.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        // an unknown status is treated as online
        boolean isOnline = deviceStatus != null ? deviceStatus.isOnline() : true;
        if (!isOnline) {
            dismissLoading();
            // For an offline device the user sees a toast saying the device is offline, and no
            // request is sent.
            getView().showEmptyToast("设备离线");
        } else {
            DeviceSettingRequest deviceSettingRequest = new DeviceSettingRequest(getContext());
            // The listener is attached before setWakeUpWordsSetting sends the request, so the
            // reply has a handler when it arrives.
            deviceSettingRequest.setEventDataListener(new EventDataListener() {
                @Override
                public void onResultReturn(BaseEvent event) {
                    dismissLoading();
                    // The request is stopped as soon as any answer arrives, whether success or
                    // failure.
                    BaseRequest.stopRequests(deviceSettingRequest);
                    if (event.isSuccess()) {
                        MixPadEvent mixPadEvent = new MixPadEvent();
                        mixPadEvent.setAction(MixPadEvent.Action.editWakeUp);
                        EventBus.getDefault().postSticky(mixPadEvent);
                        // This uses the presenter's own finish method, while the other methods
                        // call getView().finish().
                        finish();
                    } else {
                        if (getView() != null) {
                            getView().showErrorCode(event.getResult());
                        }
                    }
                }
            });
            String userName = UserCache.getCurrentUserName(getContext());
            String wakeUpParams = getWakeUpParam(wakeUpWord);
            deviceSettingRequest.setWakeUpWordsSetting(device.getUid(), userName, device.getDeviceId(), wakeUpParams);
        }
    }
    /**
     * For example, the literal "你好小欧" itself gives an empty string, and "abc" gives "你好小欧/abc". A
     * null word does not equal the literal, so it gives "你好小欧/null".
     */
    @Override
    public String getWakeUpParam(String wakeUpWord) {
        if("你好小欧".equals(wakeUpWord)){
            return "";
        }else{
            return "你好小欧/"+wakeUpWord;
        }
    }

    @Override
    public void modifyRLDevice(final RLDevice device) {
        showLoading();
        DeviceModel deviceModel = new DeviceModel();
        // Only the device id and name are sent, through a DeviceModel created fresh for each call
        // rather than through DeviceApi.
        deviceModel.modifyDeviceName(device.getDeviceId(), device.getDeviceName(), new OnResultCallBack<String>() {
            @Override
            public void onResult(String result) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                // The activity finishes before a sticky EDIT DeviceEvent that carries the edited
                // device is posted.
                getView().finish();
                DeviceEvent extraData = new DeviceEvent(EnumConstants.ActionType.EDIT);
                extraData.setData(device);
                EventBus.getDefault().postSticky(extraData);
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                getView().showEmptyToast(message, CustomerToast.ToastType.Fail);
            }
        });

    }

    /**
     * Nothing to release, since this presenter holds no fields.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void editLockDoorUserBind(DoorUserBind doorUserBind, String nickName, String password) {
        showLoading();
        BleLockEditUserRequest bleLockEditUserRequest = new BleLockEditUserRequest();
        // The listener is attached before request() is called, so the lock's reply has a handler.
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int result) {
                dismissLoading();
                if (result == 0) {
                    if (getView() != null) {
                        // On success a settings-success toast appears, a plain
                        // UpdateLockRelateMember event is posted, and then the activity closes.
                        getView().showEmptyToast(getString(R.string.settingSuccess));
                    }
                    UpdateDataEvent eventObj = new UpdateDataEvent();
                    eventObj.setType(UpdateDataEvent.UpdateType.UpdateLockRelateMember);
                    EventBus.getDefault().post(eventObj);
                    if (getView() != null) {
                        getView().finish();
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorCode(result);
                    }
                }
            }
        });
        // Sends the edited nickname and password for this lock user binding; the final argument is
        // fixed at 0L.
        bleLockEditUserRequest.request(doorUserBind, nickName, password, 0L);
    }
}
