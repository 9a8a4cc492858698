/*
 * Shows a read-only info screen for one RLDevice: a toolbar with a back action, a device image,
 * and a list of text rows labelled by the RLDeviceInfoType string array. initTitle reads the
 * device out of the argument bundle, and onViewCreated then builds the rows from it, so initTitle
 * has to run before onViewCreated. The screen has no presenter.
 */
package com.jalnedex.smart.modules.device.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RLDeviceInfoFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_device)
    ImageView deviceIv;
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;
    private RLDevice mDevice;

    /**
     * Stores the device under the "param" key, the same key initTitle reads it back from.
     */
    public static RLDeviceInfoFragment getInstance(RLDevice mDevice) {
        RLDeviceInfoFragment fragment = new RLDeviceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", mDevice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_info;
    }

    @Override
    protected void onViewCreated() {
        // The fragment owns this list and hands it to the adapter; rows are added afterwards and
        // then pushed with setNewData at the end.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        recyclerView.setAdapter(mAdapter);

        // Only the HiVisionCamera and AnJerPurify types get an image and a type name; any other
        // type leaves the image unset and the type row's value empty.
        String deviceType = mDevice.getDeviceType();
        String typeName = "";
        if (RLDevice.RLDeviceType.HiVisionCamera.getValue().equals(deviceType)) {
            deviceIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_add_camera);
            typeName = "海康摄像头";
        } else if (RLDevice.RLDeviceType.AnJerPurify.getValue().equals(deviceType)) {
            deviceIv.setBackgroundResource(com.symevel.business.R.drawable.icon_device_add_purify);
            typeName = "安吉尔净水器";
        }
        // Row i takes its label from info[i]. Row 0 shows the type name, row 1 the device id, and
        // rows from index 2 on have no right-hand value; a three-label array gives a type row, an
        // id row and a label-only row.
        String[] info = getResources().getStringArray(R.array.RLDeviceInfoType);
        for (int i = 0; i < info.length; i++) {
            ListItem item = new ListItem<>(info[i]);
            item.setType(ListItem.ListType.Text.getValue());
            if (i == 0) {
                item.setRightName(typeName);
            } else if (1 == i) {
                item.setRightName(mDevice.getDeviceId());
            }
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // With no presenter, all content comes from the device passed in the arguments.
        return null;
    }

    @Override
    protected void initTitle() {
        // mDevice is set here rather than in onViewCreated, even though onViewCreated is where it
        // is used.
        mDevice = (RLDevice) getArguments().getSerializable("param");
        toolBar.setCenterText(getString(R.string.deviceInfo));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }
}
