/*
 * Shows the device management home: a device count, an upgrade badge, four entry tiles and a list
 * of MIXPAD-type devices with their online state. On view creation it registers for EventBus
 * events and asks DeviceManagePresenterImpl for initial data and for available new versions. The
 * presenter answers through the DeviceManageView callbacks, which fill the list, the count and the
 * badge. The badge result also sets isUpgrade, which gates the upgrade tile. An UpdateUpgradeList
 * event queries versions again.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.UrlManager;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.h5.H5Fragment;
import com.jalnedex.smart.modules.mine.contract.DeviceManageContract;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.presenter.DeviceManagePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管家
 */
public class DeviceManageFragment extends BaseSingleFragment<DeviceManagePresenterImpl> implements BaseQuickAdapter.OnItemClickListener, DeviceManageContract.DeviceManageView {


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_mixpads)
    RecyclerView mixpadsRv;
    @BindView(R.id.layout1)
    ConstraintLayout layout1;
    @BindView(R.id.layout2)
    ConstraintLayout layout2;
    @BindView(R.id.layout3)
    ConstraintLayout layout3;
    @BindView(R.id.layout4)
    ConstraintLayout layout4;
    @BindView(R.id.tv_device_manage_count)
    TextView deviceCountTv;
    @BindView(R.id.tv_device_manage_upgrade_count)
    TextView upgradeCountTv;
    private CommonListItemAdapter mAdapter;
    /**
     * Same instance as the adapter's data: updateDevice clears and refills it, and onItemClick
     * reads from it by position.
     */
    private List<ListItem> mItemList;
    /**
     * 是否可以升级
     */
    private boolean isUpgrade = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_manage;
    }

    @Override
    protected DeviceManagePresenterImpl createPresenter() {
        return new DeviceManagePresenterImpl();
    }

    public static DeviceManageFragment getInstance() {
        return new DeviceManageFragment();
    }

    @Override
    protected void onViewCreated() {
        // Registration here is paired with unregister in onDestroyView, because EventBus rejects
        // registering the same subscriber twice if the view is recreated.
        EventBus.getDefault().register(this);
        mItemList = new ArrayList<>();
        // The badge starts hidden but keeps its space (INVISIBLE, not GONE) until
        // getDeviceNewVersionList reports entries.
        upgradeCountTv.setVisibility(View.INVISIBLE);
        mAdapter = new CommonListItemAdapter(mItemList);
        mixpadsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mixpadsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Both requests go out here, and their results arrive through getMixPadList, getDeviceSize
        // and getDeviceNewVersionList.
        mPresenter.initData();
        mPresenter.getMixPadVersionPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handled on the main thread; event types other than UpdateUpgradeList are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateDataEvent updateDataEvent) {
        if (updateDataEvent.getType() == UpdateDataEvent.UpdateType.UpdateUpgradeList) {
            mPresenter.getMixPadVersionPresenter();
        }
    }

    /**
     * 更新MixPad列表状态
     *
     * @param devices
     */
    public void updateDevice(List<Device> devices) {
        // The list is rebuilt from scratch on each call, so an empty input leaves the adapter
        // empty.
        mItemList.clear();
        ListItem item;
        for (Device device : devices) {
            item = new ListItem(device.getDeviceName());
            item.setItem(device);
            // Every row shows the right arrow and is clickable, and its right text is the online
            // or offline string from the device's current status.
            item.setShowRight(true);
            item.setType(ListItem.ListType.BackgroundText.getValue());
            item.setRightName(getString(DeviceStatusDao.getInstance().selRealDeviceStatus(device).isOnline() ? R.string.online : R.string.offline));
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }


    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.deviceManage));
    }


    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4})
    public void onClick(View view) {
        // Stays null when the upgrade tile is tapped with nothing to upgrade, so only the toast
        // appears and no fragment is shown.
        BaseSingleFragment fragment = null;
        switch (view.getId()) {
            case R.id.layout1:
                fragment = DeviceManageListFragment.getInstance();
                break;
            case R.id.layout2:
                if (isUpgrade) {
                    fragment = DeviceUpgradeFragment.getInstance(null);
                } else {
                    showEmptyToast(getString(R.string.lastNewVersion));
                }
                break;
            case R.id.layout3:
                // The usage-log page URL is the base URL followed by query parameters: the current
                // family id, the user id, a fixed language and a fixed colour value.
                String url = UrlManager.getUseRecordUrl() + "familyId=" + HomeMateManager.getInstance().getCurrentFamily().getFamilyId() +
                        "&userId=" + UserCache.getCurrentUserId(getContext()) + "&language=zh&color=dc8867";
                fragment = H5Fragment.getInstance(getString(R.string.deviceManageUsedLog), url);
                break;
            case R.id.layout4:
                fragment = DeviceDiagnosticFragment.getInstance();
                break;
        }

        if (fragment != null) {
            ((CommonFragmentActivity) getActivity()).showHideFragment(fragment);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole Device is serialised to JSON and passed to the settings screen in
        // MixPadSetting mode.
        Device device = (Device) mItemList.get(position).getItem();
        startActivity(DeviceSettingActivity.buildIntent(getContext(), GsonUtils.toJsonString(device), DeviceSettingActivity.DeviceSettingType.MixPadSetting));
    }


    @Override
    public void getDeviceNewVersionList(List<DeviceNewVersionInfo> deviceNewVersionInfoList) {
        // Example: three entries set isUpgrade to true and show "3" on the badge. A null or empty
        // list clears isUpgrade and hides the badge, so the upgrade tile then only shows a toast.
        if (deviceNewVersionInfoList != null && deviceNewVersionInfoList.size() > 0) {
            // 只要有一个可以更新就可以更新
            isUpgrade = true;
            upgradeCountTv.setVisibility(View.VISIBLE);
            upgradeCountTv.setText(String.valueOf(deviceNewVersionInfoList.size()));
        } else {
            isUpgrade = false;
            upgradeCountTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getMixPadList(List<Device> devices) {
        updateDevice(devices);
    }

    @Override
    public void getDeviceSize(int deviceSize) {
        // Shows the count exactly as the presenter delivers it.
        deviceCountTv.setText(String.valueOf(deviceSize));
    }

}
