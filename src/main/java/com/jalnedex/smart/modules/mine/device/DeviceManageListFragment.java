/*
 * Shows the current family's devices filtered by floor and room, and opens a device's settings
 * when a row is tapped. When the view is created, the floor list is built from the family's
 * floors, then the room list for the selected floor, and building the room list loads the device
 * rows. The floor and room labels open selection dialogs. Picking a floor rebuilds the room list
 * and resets it to its first entry, while picking a room only reloads the devices.
 * currentFloorIndex and currentRoomIndex index into floorItemList and roomItemList and are shared
 * by all these steps.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.SelectFloorDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageListFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Label of the first room entry, which stands for every room on the selected floor rather than
     * a single room; that entry carries no Room item.
     */
    private static final String AllDevice = "全部设备";
    @BindView(R.id.tv_floor)
    TextView floorTv;
    @BindView(R.id.tv_room)
    TextView roomTv;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_device)
    RecyclerView deviceRv;
    private CommonListItemAdapter mAdapter;
    /**
     * Rows shown by mAdapter; updateFloor and updateRoomDevice clear it and refill it in place.
     */
    private List<ListItem> mItemList;
    /**
     * Floor entries, each holding its Floor as item; it stays null when there is no current
     * family.
     */
    private List<ListItem> floorItemList;
    /**
     * Room entries for the selected floor: position 0 is the all-devices entry, and positions from
     * 1 hold Room items in the order RoomDao returns them.
     */
    private List<ListItem> roomItemList;

    /**
     * Position in floorItemList of the floor whose rooms and devices are shown.
     */
    private int currentFloorIndex = 0;
    /**
     * Position in roomItemList; 0 means all devices on the floor, so dialog position 2 is element
     * 1 of the floor's room list.
     */
    private int currentRoomIndex = 0;

    public static DeviceManageListFragment getInstance() {
        return new DeviceManageListFragment();
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        deviceRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceRv.setAdapter(mAdapter);
        deviceRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        mAdapter.setOnItemClickListener(this);

        // Order matters: initRoomList reads floorItemList and loads the device rows itself, so
        // floors must be built first.
        initFloorList();
        initRoomList();
        emptyUI();
    }

    /**
     * Both labels share one handler; the view id picks whether the dialog lists floors or rooms.
     */
    @OnClick({R.id.tv_floor, R.id.tv_room})
    public void update(View view) {
        switch (view.getId()) {
            case R.id.tv_floor:
                showSelectDialog(false);
                break;
            case R.id.tv_room:
                showSelectDialog(true);
                break;
        }

    }

    /**
     * The adapter shows this view whenever mItemList is empty, for example on a floor with no
     * devices.
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        ivEmpty.setBackgroundResource(R.drawable.icon_list_no);
        tvEmptyTip.setText(getString(R.string.withoutDevice));
    }

    /**
     * Reads the current family's floors and selects the first one; with no floors the floor label
     * keeps its layout text and floorItemList stays empty.
     */
    private void initFloorList() {
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        if (currentFamily == null) {
            return;
        }
        List<Floor> floorList = FloorDao.getInstance().selAllFloors(currentFamily.getFamilyId());
        floorItemList = new ArrayList<>();
        if (floorList != null && floorList.size() > 0) {
            for (Floor floor : floorList) {
                ListItem listItem = new ListItem(floor.getFloorName());
                listItem.setItem(floor);
                listItem.setType(ListItem.ListType.CenterText.getValue());
                floorItemList.add(listItem);
            }
            currentFloorIndex = 0;
            floorTv.setText(floorItemList.get(currentFloorIndex).getName());
        }
    }

    /**
     * 初始化楼层房间
     */
    private void initRoomList() {
        // Rebuilt from scratch on every floor change, so rooms from the previous floor are
        // dropped.
        roomItemList = new ArrayList<>();
        // With no floors there is no floor to query, so the room list stays empty and no devices
        // are loaded.
        if (floorItemList.isEmpty()) {
            return;
        }
        ListItem listItem = floorItemList.get(currentFloorIndex);
        Floor floor = (Floor) listItem.getItem();
        List<Room> roomList = RoomDao.getInstance().selRoomsByFloor(floor.getFloorId());
        // Added even when the floor has no rooms, so the list always has at least one entry and
        // index 0 is valid.
        ListItem relItem = new ListItem(AllDevice);
        relItem.setType(ListItem.ListType.CenterText.getValue());
        roomItemList.add(relItem);
        if (roomList != null && roomList.size() > 0) {

            for (Room room : roomList) {
                ListItem roomListItem = new ListItem(room.getRoomName());
                roomListItem.setItem(room);
                roomListItem.setType(ListItem.ListType.CenterText.getValue());
                roomItemList.add(roomListItem);
            }
        }
        // Each floor change resets the room selection to all devices before the rows are loaded.
        currentRoomIndex = 0;
        roomTv.setText(roomItemList.get(currentRoomIndex).getName());
        updateRoomDevice();
    }


    /**
     * Lists every family device whose room belongs to the selected floor; it scans all family
     * devices and looks up each device's floor through its room id.
     */
    private void updateFloor() {
        mItemList.clear();
        ListItem listItem = floorItemList.get(currentFloorIndex);
        Floor floor = (Floor) listItem.getItem();
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        List<Device> allDevice = DeviceDao.getInstance().getFamilyAllDevice(currentFamily.getFamilyId());
        for (Device device : allDevice) {
            // Devices whose type is in the manager's excluded list are left out of the rows.
            List<Integer> withoutDeviceTypes = HomeMateManager.getInstance().getWithoutDeviceTypes();
            if (withoutDeviceTypes.contains(device.getDeviceType())) {
                continue;
            }
            int deviceType = device.getDeviceType();
            //不显示类型为 114 的设备
            if (DeviceType.MIXPAD == deviceType) {

            } else {
                String floorId = RoomDao.getInstance().selFloorIdBy(device.getRoomId());
                // Devices in a room on another floor are skipped; equals is called on the Floor's
                // id, so a null floorId for the device simply fails the match.
                if (floor.getFloorId().equals(floorId)) {
                    String deviceRoomName = DeviceTool.getDeviceRoomName(device);
                    ListItem item = new ListItem(device.getDeviceName());
                    item.setItem(device);
                    // The room name is shown as a remark so rows from different rooms on one floor
                    // can be told apart; room-mode rows omit it.
                    item.setRemarkName(deviceRoomName);
                    item.setShowRight(true);
                    item.setType(ListItem.ListType.Text.getValue());
                    mItemList.add(item);
                }
            }
        }
        mAdapter.setNewData(mItemList);
    }

    /**
     * Fills the device rows for the selected room, or for the whole floor when index 0 is
     * selected.
     */
    private void updateRoomDevice() {
        mItemList.clear();
        if (currentRoomIndex == 0) {
            updateFloor();
        } else {
            String familyId = HomeMateManager.getInstance().getCurrentFamily().getFamilyId();
            ListItem listItem = roomItemList.get(currentRoomIndex);
            Room room = (Room) listItem.getItem();
            // Position 1 or above always holds a Room item, so the cast is valid here.
            List<Device> deviceList = DeviceDao.getInstance().getDevicesByRoom(familyId, room.getRoomId());
            for (Device device : deviceList) {
                List<Integer> withoutDeviceTypes = HomeMateManager.getInstance().getWithoutDeviceTypes();
                if (withoutDeviceTypes.contains(device.getDeviceType())) {
                    continue;
                }
                int deviceType = device.getDeviceType();
                //不显示类型为 114 的设备
                if (DeviceType.MIXPAD == deviceType) {

                } else {
                    ListItem Item = new ListItem(device.getDeviceName());
                    Item.setItem(device);
                    Item.setShowRight(true);
                    Item.setType(ListItem.ListType.Text.getValue());
                    mItemList.add(Item);
                }
            }
            mAdapter.setNewData(mItemList);
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.deviceManage));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    /**
     * Builds a dialog over the room or floor entries; the chosen position becomes the new index,
     * and the matching label is updated before the reload.
     */
    private void showSelectDialog(boolean isRoom) {
        SelectFloorDialog dialog;
        if (isRoom) {
            dialog = new SelectFloorDialog.Builder(getActivity()).setItemList(roomItemList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    currentRoomIndex = position;
                    roomTv.setText(roomItemList.get(currentRoomIndex).getName());
                    updateRoomDevice();
                }
            }).create();
        } else {
            dialog = new SelectFloorDialog.Builder(getActivity()).setItemList(floorItemList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    currentFloorIndex = position;
                    floorTv.setText(floorItemList.get(currentFloorIndex).getName());
                    // Changing floor rebuilds the rooms, which resets the room index to 0 and
                    // reloads devices for the new floor.
                    initRoomList();
                }
            }).create();
        }
        dialog.show();
    }

    /**
     * Opens device settings for the tapped row, passing the Device serialized to JSON through
     * GsonUtils.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem<Device> item = mItemList.get(position);
        Device device = item.getItem();
        startActivity(DeviceSettingActivity.buildIntent(getContext(), GsonUtils.toJsonString(device), DeviceSettingActivity.DeviceSettingType.DeviceSetting));
    }

    /**
     * No presenter is used; all data is read directly from the DAO singletons.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_manage_list;
    }
}
