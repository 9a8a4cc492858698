/*
 * Shows each key of a scene panel and what it is bound to, built from the RemoteBind records in
 * the local database. onViewCreated registers a LoadTable listener, then asks for a reload of the
 * family's "remoteBind" table. The list is rebuilt when that load finishes, when an
 * UpdateDataEvent is posted, and when a device status arrives. onDestroyView removes the listener.
 * Tapping a row opens KeyRemoteBindFragment for that key's number.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.DeviceType;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.adapter.ScenePanelItemAdapter;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenePanelFragment extends BaseDeviceFragment implements LoadTable.OnLoadTableListener, BaseQuickAdapter.OnItemClickListener {
    public static ScenePanelFragment getInstance(Device device) {
        ScenePanelFragment fragment = new ScenePanelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_description)
    TextView descriptionTv;
    private ScenePanelItemAdapter mAdapter;
    private List<ListItem<RemoteBind>> mItems;

    @Override
    protected void onViewCreated() {
        // The listener is registered before load is called so the finish callback cannot be
        // missed.
        LoadTable.getInstance(MyApplication.getInstance()).addOnLoadTableListener(this);

        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Reloads only the remoteBind table of the current family; onLoadTableFinish then rebuilds
        // the rows from it.
        LoadTable.getInstance(MyApplication.getInstance()).load(LoadParam.getLoadFamilySingleTableParam(MyApplication.getInstance(), family.getFamilyId(),
                "remoteBind"));

        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemImage(R.drawable.icon_setting_black);
        descriptionTv.setVisibility(View.VISIBLE);

        mItems = new ArrayList<>();
        mAdapter = new ScenePanelItemAdapter(mItems);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);
        descriptionTv.setText("请选择设置的按键");
        // Pull-to-refresh is turned off; the list updates only through the load, event and status
        // paths.
        refreshLayout.setEnabled(false);
        mAdapter.setOnItemClickListener(this);
        getDeviceStatus();
    }

    /**
     * Delivered on the main thread, so rebuilding the adapter's data here happens on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent updateDataEvent) {
        updateData();
    }

    public void updateData() {
        mItems.clear();
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        // The key numbers that have a binding are copied into a set so each key's lookup in the
        // loop below is cheap.
        List<Integer> keyNos = remoteBindDao.selRemoteBindKeyNos(mDevice.getDeviceId());
        Set<Integer> set = new HashSet<>(keyNos);
        String keyName = getString(R.string.keyName);
        // number of keys depends on the scene panel type
        int length;
        // One-, two- and three-key panels get 1, 2 or 3 rows; any other device type gets 4.
        switch (mDevice.getDeviceType()) {
            case DeviceType.MIXSWITCH_ONE_KEY:
                length = 1;
                break;
            case DeviceType.MIXSWITCH_TWO_KEY:
                length = 2;
                break;
            case DeviceType.MIXSWITCH_THREE_KEY:
                length = 3;
                break;
            default:
                length = 4;
        }
        // Keys are numbered from 1. For example, a two-key panel yields keyName formatted with 1
        // and then with 2, and each row checks the set for its number.
        for (int i = 1; i <= length; i++) {
            ListItem<RemoteBind> item = new ListItem<>(String.format(keyName, i));
            if (set.contains(i)) {
                RemoteBind remoteBind = remoteBindDao.selRemoteBind(mDevice.getDeviceId(), i, 0);
                item.setItem(remoteBind);
                String bindDeviceId = remoteBind.getBindedDeviceId();
                // For a "scene control" command the bound id names a scene; any other command
                // treats it as a device id.
                if ("scene control".equals(remoteBind.getCommand())) {
                    SceneDao sceneDao = new SceneDao();
                    Scene scene = sceneDao.selScene(bindDeviceId);
                    if (scene != null) {
                        item.setRightName(scene.getSceneName());
                    } else {
                        // A binding whose scene is gone keeps its row and is labelled as deleted.
                        item.setRightName(getString(R.string.sceneDeleted));
                    }
                } else {
                    DeviceDao deviceDao = DeviceDao.getInstance();
                    Device device1 = deviceDao.getDevice(bindDeviceId);
                    if (device1 != null) {
                        String name = DeviceTool.getActionName(getContext(), remoteBind);
                        // The label is the room name joined to the device name, then the action
                        // name on a second line.
                        item.setRightName(RoomDao.getInstance().selRoomNameByRoomId(device1.getRoomId()) + device1.getDeviceName() + "\n" + name);
                    } else {
                        item.setRightName(getString(R.string.deviceDeleted));
                    }
                }

            } else {
                // Keys with no binding still get a row, marked as not set.
                item.setRightName(getString(R.string.notSetting));
            }
            mItems.add(item);
        }
        // mItems is cleared and refilled in place, so the adapter and the click positions refer to
        // the same list.
        mAdapter.setNewData(mItems);
    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        updateData();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so later table loads do not try to
        // rebuild a list whose views are gone.
        LoadTable.getInstance(MyApplication.getInstance()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean isSuccessful, int errorCode) {
        // A nonzero error code stops here; the list is rebuilt only for a successful load with a
        // target while isFragmentWork holds.
        if (errorCode != 0) return;
        if (isSuccessful && loadTarget != null && isFragmentWork()) {
            updateData();
        }
    }

    /**
     * Position 0 is key 1, matching the numbering used when the rows are built.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((DeviceActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mDevice, position + 1));
    }

    /**
     * Online and offline state is not shown on this screen.
     */
    @Override
    public void offline() {

    }

    @Override
    public void online() {

    }
}
