/*
 * Builds the device card list for one room and sends control commands to those devices.
 * getRLDeviceList refreshes the cached RL devices of the current room and then always falls
 * through to getDeviceList. getDeviceList merges those cached RL devices with locally stored
 * devices and their real status into MultiDeviceItem cards. Open, close and curtain commands go
 * through DeviceControlApi and report back asynchronously, and each callback that touches the view
 * first checks getView() for null.
 */
package com.jalnedex.smart.modules.home.presenter;

import com.zenlavex.homemate.api.DeviceControlApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;
import com.zenlavex.homemate.util.BaseUtil;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.LockUtils;
import com.jalnedex.smart.modules.device.model.MultiDeviceItem;
import com.jalnedex.smart.modules.device.model.ProductBean;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.home.contract.HomeContract;
import com.jalnedex.smart.modules.home.view.TabHomeDeviceFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeDevicePresenterImpl extends BasePresenter<TabHomeDeviceFragment> implements HomeContract.TabHomeDevicePresenter {

    /**
     * Source of the remote RL device list; only getRLDeviceList uses it.
     */
    private DeviceModel mDeviceModel = new DeviceModel();

    public HomeDevicePresenterImpl(TabHomeDeviceFragment view) {
        super(view);
    }

    /**
     * With no current room, nothing is fetched and the view is not updated. Both success and
     * failure rebuild the list, so a failed fetch still shows whatever RL devices were cached
     * before.
     */
    @Override
    public void getRLDeviceList() {
        Room room = HomeMateManager.getInstance().getCurrentRoom();
        if (room != null) {
            mDeviceModel.getDeviceList(room.getRoomId(), new OnResultCallBack<List<RLDevice>>() {
                @Override
                public void onResult(List<RLDevice> data) {
                    // Must run before getDeviceList, which reads RL devices from this cache rather
                    // than from data.
                    HomeMateManager.getInstance().putRLDeviceList(data);
                    getDeviceList(room.getRoomId());
                }

                @Override
                public void onFailed(String msg) {
                    getDeviceList(room.getRoomId());
                }
            });
        }
    }

    /**
     * The result is ordered as cached RL devices first, then local devices other than excluded
     * types and MIXPAD, with device type 63 moved behind the rest. Without a current family an
     * empty list is pushed, so the view clears instead of keeping stale cards.
     */
    @Override
    public void getDeviceList(String roomId) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        List<MultiDeviceItem> deviceItemList = new ArrayList<>();
        if (null == family) {
        if (getView() != null) {
            getView().getDeviceList(deviceItemList);
        }
        return;
        }

        List<RLDevice> rlDeviceList = HomeMateManager.getInstance().getRLDeviceByRoomId(roomId);
        if (rlDeviceList != null) {
            for (RLDevice device : rlDeviceList) {
                MultiDeviceItem multiDeviceItem = new MultiDeviceItem(device.getDeviceName());
                multiDeviceItem.setDevice(device);
                multiDeviceItem.setDeviceCardType(ProductBean.DeviceCardType.Other.toString());
                if (RLDevice.RLDeviceType.HiVisionCamera.getValue().equals(device.getDeviceType())) {
                    multiDeviceItem.setIconId(R.drawable.icon_device_camera);
                    // Only a status equal to the Zero constant counts as offline; any other value,
                    // including null, shows the camera online.
                    if (EnumConstants.NumberValue.Zero.getValue().equals(device.getStatus())) {
                        multiDeviceItem.setOnline(false);
                        multiDeviceItem.setIconId(R.drawable.icon_device_camera_offline);
                    } else {
                        multiDeviceItem.setOnline(true);
                        multiDeviceItem.setIconId(R.drawable.icon_device_camera);
                    }
                } else if (RLDevice.RLDeviceType.AnJerPurify.getValue().equals(device.getDeviceType())) {
                    if (EnumConstants.NumberValue.Zero.getValue().equals(device.getStatus())) {
                        multiDeviceItem.setOnline(false);
                        multiDeviceItem.setIconId(R.drawable.icon_device_water_purifier_offline);
                    } else {
                        multiDeviceItem.setOnline(true);
                        multiDeviceItem.setIconId(R.drawable.icon_device_water_purifier);
                    }
                }
                deviceItemList.add(multiDeviceItem);
            }
        }

        List<Device> localDevices = DeviceDao.getInstance().getDevicesByRoom(family.getFamilyId(), roomId);

        List<MultiDeviceItem> cameraDeviceList = new ArrayList<>();
        if (localDevices != null) {
            for (Device device : localDevices) {
                int deviceType = device.getDeviceType();
                if (HomeMateManager.getInstance().getWithoutDeviceTypes().contains(deviceType) || DeviceType.MIXPAD == deviceType) {
                    continue;
                }
                MultiDeviceItem multiDeviceItem = new MultiDeviceItem(device.getDeviceName());
                multiDeviceItem.setDevice(device);
                // Card type comes from the product configuration keyed by device type, falling
                // back to Other when the type has no entry.
                ProductBean productBean = HomeMateManager.getInstance().getProductConfigMap().get(deviceType);
                if (productBean!=null) {
                    multiDeviceItem.setDeviceCardType(productBean.getDeviceCardType());
                }else {
                    multiDeviceItem.setDeviceCardType(ProductBean.DeviceCardType.Other.toString());
                }
                // Set before the status lookup so a device with no status row still gets its
                // normal icon, while its open and online flags are left untouched.
                multiDeviceItem.setIconId(DeviceTool.getDeviceIcon(device));
                DeviceStatus status = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
                if (status != null) {
                    boolean isOpen = status.isOpen();
                    boolean isOnline = status.isOnline();
                    // For BLE locks, the online flag from the status is replaced by the offline
                    // check in LockUtils.
                    if (device.getDeviceType() == DeviceType.BLE_LOCK) {
                        //c1 智能门锁
                        isOnline = !LockUtils.isC1LockOffline(status);
                    }
                    // If an icon lookup throws, the icon set above stays and the open and online
                    // flags below are still applied.
                    try {
                        if (isOnline) {
                            multiDeviceItem.setIconId(DeviceTool.getDeviceIcon(device));
                        } else {
                            multiDeviceItem.setIconId(DeviceTool.getDeviceOfflineIcon(device));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    multiDeviceItem.setOpen(isOpen);
                    multiDeviceItem.setOnline(isOnline);
                }
                //类型63排最后面，其他的排前面
                if (device.getDeviceType() == 63) {
                    cameraDeviceList.add(multiDeviceItem);
                } else {
                    deviceItemList.add(multiDeviceItem);
                }
            }
            // Example: local devices [type 63 A, light B, type 63 C] come out as B, A, C, all
            // after the RL devices added earlier.
            deviceItemList.addAll(cameraDeviceList);
        }
        if (getView() != null) {
            getView().getDeviceList(deviceItemList);
        }
    }

    /**
     * The command result arrives in the listener. A failure shows the error code, and a success
     * calls controlSuccess(true, position) so the view can update that one row. A detached view
     * drops the result.
     */
    @Override
    public void deviceOpen(Device device, final int position) {
        DeviceControlApi.deviceOpen(device.getUid(), device.getDeviceId(), 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (getView()==null){
                    return;
                }
                if (!event.isSuccess()) {
                    getView().showErrorCode(event.getResult());
                } else {
                    getView().controlSuccess(true,position);
                }
            }
        });
    }

    /**
     * Mirror of deviceOpen, reporting controlSuccess(false, position) on success.
     */
    @Override
    public void deviceClose(Device device, final int position) {
        DeviceControlApi.deviceClose(device.getUid(), device.getDeviceId(), 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (getView()==null){
                    return;
                }
                if (!event.isSuccess()) {
                    getView().showErrorCode(event.getResult());
                } else {
                    getView().controlSuccess(false,position);
                }
            }
        });
    }

    /**
     * Only failures reach the view; the success override just defers to the base class, so the
     * view gets no hub status from here. Without a current family no query is sent.
     */
    @Override
    public void queryHubStatus() {
        /*查询当前家庭网关的在线状态*/
        QueryHubOnlineStatus queryHubOnlineStatus = new QueryHubOnlineStatus() {
            @Override
            protected void onQueryHubOnlineStatusResult(int result, Map<String, Integer> hubStatusMap) {
                super.onQueryHubOnlineStatusResult(result, hubStatusMap);
            }

            @Override
            protected void onMainThreadFailResult(BaseEvent event) {
                super.onMainThreadFailResult(event);
                if (getView() == null) {
                    return;
                }
                getView().showErrorCode(event.getResult());
            }
        };
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            queryHubOnlineStatus.queryHubOnlineStatus(family.getFamilyId());
        }
    }


    /**
     * A missing status row counts as online, so the command is still sent; only a status that says
     * offline stops it with a toast.
     */
    @Override
    public void controlCurtain(Device device, int percentage) {
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selRealDeviceStatus(device);
        boolean isOnline = deviceStatus == null || deviceStatus.isOnline();
        if (!isOnline) {
            getView().showEmptyToast(BaseUtil.getString(com.jalnedex.smart.helper.R.string.deviceOffline), CustomerToast.ToastType.Fail);
            return;
        }

       DeviceControlApi.percentageCurtain(device.getUid(), device.getDeviceId(), percentage, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (getView() == null) {
                    return;
                }
                // Success is judged by a zero result code rather than isSuccess(), and a success
                // shows nothing.
                if (event.getResult() != 0) {
                    getView().showErrorCode(event.getResult());
                }
            }
        });
    }

    /**
     * Left empty; the asynchronous callbacks guard against a detached view through getView() null
     * checks.
     */
    @Override
    public void onDestroy() {

    }
}
