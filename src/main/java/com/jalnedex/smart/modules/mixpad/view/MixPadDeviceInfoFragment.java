/*
 * Shows a details page for one MixPad device: label rows from a string array, with right-hand
 * values taken from the local device, gateway and status stores, plus an online or offline marker.
 * The device arrives serialized in the arguments under "param" and is read in onViewCreated.
 * initData then fills the shared mItemList before the adapter wraps it. An EventBus subscription
 * lives from view creation to view destruction and refreshes the sub-device count in row 0 when an
 * edit event arrives. Tapping row 0 opens the sub-device list through the host activity, and
 * long-pressing any other row copies its value.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.presenter.DeviceSettingPresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own tap and long-press listener for the list, while the presenter reports back
 * through mViewImpl rather than through the fragment itself.
 */
public class MixPadDeviceInfoFragment extends BaseSingleFragment<DeviceSettingPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;

    @BindView(R.id.rv_mixpad_infos)
    RecyclerView mItemsRv;

    @BindView(R.id.tv_mixpad_status)
    TextView statusTv;

    /**
     * Row list shared with mAdapter. Row order is fixed by R.array.mixPadInfo, and initData and
     * updateDevice write values by index, so that array needs at least eight entries.
     */
    private List<ListItem> mItemList;

    private CommonListItemAdapter mAdapter;

    /**
     * Device on show; each EDIT event replaces it with a fresh copy from DeviceDao.
     */
    private Device mDevice;

    /**
     * Receives DeviceSettingPresenterImpl callbacks and forwards them to the fragment's own toast,
     * loading, dialog and error helpers.
     */
    private DeviceContract.DeviceSettingImpl mViewImpl = new DeviceContract.DeviceSettingImpl() {

        @Override
        public void showToast(String message) {
            MixPadDeviceInfoFragment.this.showEmptyToast(message, CustomerToast.ToastType.Other);
        }

        @Override
        public void showLoading() {
            MixPadDeviceInfoFragment.this.showLoading();
        }

        @Override
        public void hideLoading() {
            MixPadDeviceInfoFragment.this.hideLoading();
        }

        @Override
        public void showTipDialog(String message) {
            MixPadDeviceInfoFragment.this.showTipDialog(message);
        }

        @Override
        public void unbindSuccess() {
            // A successful unbind closes this screen.
            MixPadDeviceInfoFragment.this.finishCurrent();
        }

        @Override
        public void showError(int errorCode) {
            // Runs the handling inherited from DeviceSettingImpl first, then the fragment's
            // error-code display.
            super.showError(errorCode);
            MixPadDeviceInfoFragment.this.showErrorCode(errorCode);
        }
    };

    /**
     * Packs the device as a Serializable under "param", the key onViewCreated reads back.
     */
    public static MixPadDeviceInfoFragment getInstance(Device device) {
        MixPadDeviceInfoFragment fragment = new MixPadDeviceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DeviceSettingPresenterImpl createPresenter() {
        // The presenter gets mViewImpl, so its results come back through the callbacks above.
        return new DeviceSettingPresenterImpl(mViewImpl);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so a recreated view can register again
        // without a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips a second unregister when onDestroyView has already removed the
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onViewCreated() {
        // Subscribes first so that EDIT events reach updateDevice while this view exists.
        EventBus.getDefault().register(this);
        // Without arguments the screen stays empty, with no rows and no adapter.
        if (getArguments() == null) {
            return;
        }
        mDevice = (Device) getArguments().getSerializable("param");
        // A null device leaves nothing to show, so an error toast appears and the screen is
        // popped.
        if (mDevice == null) {
            showEmptyToast(getString(com.symevel.business.R.string.error));
            popBackCurrent();
            return;
        }
        mItemList = new ArrayList<>();
        // initData fills mItemList before the adapter is built over it, so the first layout
        // already holds every value.
        initData();
        mAdapter = new CommonListItemAdapter(mItemList);
        mItemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                //设置分割线的颜色资源
                .colorResId(com.symevel.business.R.color.colorHint)
                //设置分割线的边距
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);

        mItemsRv.setBackgroundResource(com.symevel.business.R.drawable.shape_bg_white);
    }

    private void initData() {
        // Builds one text row per array entry. Only the first row gets setShowRight(true), which
        // matches the one row onItemClick reacts to.
        String[] mixPadInfo = getResources().getStringArray(R.array.mixPadInfo);
        for (int i = 0; i < mixPadInfo.length; i++) {
            String s = mixPadInfo[i];
            ListItem<String> entity = new ListItem<>(ListItem.ListType.Text.getValue(), s);
            if (i == 0) {
                entity.setShowRight(true);
            }
            mItemList.add(entity);
        }
        List<Device> devices = DeviceDao.getInstance().getGatewayAllDevices(mDevice.getUid());
        // Row 0 shows the number of devices listed under the MixPad's uid, less one. With 5
        // devices returned, it reads 4.
        mItemList.get(0).setRightName(String.valueOf(devices.size() - 1));

        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(mDevice.getUid());
        // Without a gateway record, rows 1 to 7 keep no value.
        if (gateway != null) {
            mItemList.get(1).setRightName(gateway.getSystemVersion());
            mItemList.get(2).setRightName(gateway.getSoftwareVersion());
            mItemList.get(3).setRightName(gateway.getHardwareVersion());
            mItemList.get(4).setRightName(gateway.getStaticServerIP());
            mItemList.get(5).setRightName(gateway.getLocalStaticIP());
            mItemList.get(6).setRightName(gateway.getUid());
            mItemList.get(7).setRightName(String.valueOf(gateway.getChannel()));
        }
        // Uses the real-time status record: online sets the online text and icon, and any other
        // state shows offline with the red dot, drawn at its intrinsic size left of the text.
        if (DeviceStatusDao.getInstance().selRealDeviceStatus(mDevice.getDeviceId()).isOnline()) {
            statusTv.setText(getString(R.string.online));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_device_point_online);
            statusTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            statusTv.setText(getString(R.string.offline));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_point_red);
            statusTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(DeviceEvent event) {
        // Only EDIT events are handled. The device is reloaded from the DAO and row 0's
        // sub-device count is recomputed.
        if (event.getAction() == EnumConstants.ActionType.EDIT) {
            mDevice = DeviceDao.getInstance().getDevice(mDevice.getDeviceId());
            mItemList.get(0).setRightName(String.valueOf(DeviceDao.getInstance().getGatewayAllDevices(mDevice.getUid()).size() - 1));
            // Only row 0 is redrawn; the gateway rows keep their values until the view is rebuilt.
            mAdapter.refreshNotifyItemChanged(0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mixpad_info;
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterText(getString(R.string.deviceInfo));
        // The left toolbar item pops this fragment rather than closing the activity.
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only row 0 navigates. The sub-device list opens through whichever of the two known host
        // activities holds this fragment, and any other host does nothing.
        if (position == 0) {
            if (getActivity() instanceof MixPadActivity) {
                ((MixPadActivity) getActivity()).showHideFragment(MixPadSubDeviceList.getInstance(mDevice));
            } else if (getActivity() instanceof DeviceSettingActivity) {
                ((DeviceSettingActivity) getActivity()).showHideFragment(MixPadSubDeviceList.getInstance(mDevice));
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 is left to the tap handler. Every other row copies its right-hand text to the
        // clipboard and confirms with a toast.
        if (position != 0) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", mItemList.get(position).getRightName());
            clipboard.setPrimaryClip(clip);
            showEmptyToast(getString(R.string.copyTip), CustomerToast.ToastType.Success);
        }
        // Returning false leaves the long press unconsumed; the tap handler ignores these rows
        // anyway.
        return false;
    }
}
