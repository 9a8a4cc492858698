/*
 * Shows a read-only information page for one device. The Device arrives serialized in the fragment
 * arguments, and initTitle unpacks it and sets up the toolbar. onViewCreated then looks up the
 * local description for the device's model, loads its picture and Chinese-language product name,
 * and fills a text list. Rows come from the deviceInfoType string array, and each row's index
 * decides which device value appears on its right side. onViewCreated reads mDevice, which is set
 * only in initTitle, so it depends on initTitle having run first.
 */
package com.jalnedex.smart.modules.device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.data.DeviceType;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_device)
    ImageView deviceIv;

    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;

    private Device mDevice;

    /**
     * Stores the device under the "param" key that initTitle reads back; the device must be
     * Serializable for putSerializable to accept it.
     */
    public static DeviceInfoFragment getInstance(Device device) {
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter is used: every value on this page comes from local lookups in
        // onViewCreated.
        return null;
    }

    @Override
    protected void initTitle() {
        // mDevice is assigned here rather than in onViewCreated, so the list building below relies
        // on this step having already run.
        mDevice = (Device) getArguments().getSerializable("param");
        toolBar.setCenterText(getString(R.string.deviceInfo));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_info;
    }

    @Override
    protected void onViewCreated() {
        // Looks up the description by model. A missing entry is replaced by an empty DeviceDesc so
        // that the picture and language steps below still run.
        DeviceDesc deviceDesc = LocalDataApi.getDeviceDesc(mDevice.getModel());
        if (deviceDesc == null) {
            deviceDesc = new DeviceDesc();
        }
        // For the 485 control box type, the picture URL and description id are overwritten with
        // fixed values, whatever the model lookup returned.
        if (mDevice.getDeviceType() == DeviceType.CONTROL_BOX_485) {
            deviceDesc.setPicUrl("http://download.zenlavex.com/picture/prod/product/info/1/device_500_control_box_20210402.png");
            deviceDesc.setDeviceDescId("a14b8a2b7cb90a87a7ae5b7bcefa23ec");
        }

        DeviceLanguage deviceLanguage = null;
        if (deviceDesc != null) {
            Glide.with(this).load(deviceDesc.getPicUrl()).into(deviceIv);
            // The product name is fetched only for language "zh"; a null result leaves the right
            // side of row 0 unset.
            deviceLanguage = LocalDataApi.getDeviceLanguage(deviceDesc.getDeviceDescId(), "zh");
        }

        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1))
                .build());

        recyclerView.setAdapter(mAdapter);
        // Row meaning follows the array order: index 0 is the product name, 1 the device id, 2 the
        // ext address and 3 the version. Any further entries get only their label.
        String[] strings = getResources().getStringArray(R.array.deviceInfoType);
        for (int i = 0; i < strings.length; i++) {
            ListItem listItem = new ListItem(strings[i]);
            listItem.setType(ListItem.ListType.Text.getValue());
            switch (i) {
                case 0:
                    if (deviceLanguage != null) {
                        listItem.setRightName(deviceLanguage.getProductName());
                    }
                    break;
                case 1:
                    listItem.setRightName(mDevice.getDeviceId());
                    break;
                case 2:
                    listItem.setRightName(mDevice.getExtAddr());
                    break;
                case 3:
                    // For BLE locks the version comes from the software version GatewayDao stores
                    // for the uid, instead of the device's own version field.
                    if (mDevice.getDeviceType() == DeviceType.BLE_LOCK) {
                        listItem.setRightName(GatewayDao.getInstance().selSoftwareVersion(mDevice.getUid()));
                    } else {
                        listItem.setRightName(mDevice.getVersion());
                    }
                    break;
            }
            mItemList.add(listItem);
        }
        // Hands the adapter the same list instance it was constructed with.
        mAdapter.setNewData(mItemList);
    }
}
