/*
 * Lets the user move the device passed in the intent to another room. The presenter loads floors
 * and rooms, and getDataList stores them, preselects the index the presenter computes and shows
 * them. Tapping a room item asks the presenter to transfer the device. On success, transferSuccess
 * closes any open DeviceActivity, posts a sticky EDIT DeviceEvent and finishes.
 */
package com.jalnedex.smart.modules.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.home.adapter.FloorAndRoomAdapter;
import com.jalnedex.smart.modules.home.contract.TransferRoomContract;
import com.jalnedex.smart.modules.home.presenter.TransferDevicePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择所属房间Activity
 */
public class TransferRoomActivity extends BaseActivity<TransferDevicePresenterImpl> implements TransferRoomContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRv;
    private List<MultiItemEntity> mItems;
    private FloorAndRoomAdapter mAdapter;
    private Device mDevice;

    /**
     * The device travels under "param". initView reads it back with getSerializableExtra, so
     * Device must be Serializable for the cast to work.
     */
    public static Intent buildIntent(Context context, Device device) {
        Intent intent = new Intent(context, TransferRoomActivity.class);
        intent.putExtra("param", device);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void initView() {
        mItems = new ArrayList<>();
        mToolbar.setCenterText("选择所属房间");
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);

        // An ARGB value: fully opaque grey.
        mToolbar.setCenterTextColor(0xff999999);

        mDevice = (Device) getIntent().getSerializableExtra("param");


        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new FloorAndRoomAdapter(mItems);
        GridLayoutManager mLayoutManage = new GridLayoutManager(this, 2);
        mRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.getMargin(15)));
        mRv.setLayoutManager(mLayoutManage);
        // Items of view type 0 or 3 take both grid columns (2 spans), and every other type takes
        // one column, so two such items share a row.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (mAdapter.getItemViewType(position) == 0 || mAdapter.getItemViewType(position) == 3) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Requested only after the adapter and click listener are in place, so the result can be
        // shown and tapped.
        presenter.getFloorAndRoomList();
    }

    @Override
    protected TransferDevicePresenterImpl createPresenter() {
        return new TransferDevicePresenterImpl(this);
    }


    @Override
    public void showTipMsg(String tip) {
        showEmptyToast(tip);
    }

    @Override
    public void transferSuccess() {
        if (DeviceActivity.activity != null) {
            DeviceActivity.activity.finish();
        }
        // Posted as sticky so that subscribers registering after this activity finishes still
        // receive the EDIT event.
        EventBus.getDefault().postSticky(new DeviceEvent(EnumConstants.ActionType.EDIT));
        this.finish();
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public void getDataList(List<MultiItemEntity> multiItems) {
        // Replaces the list reference that onItemClick indexes, keeping it equal to the adapter's
        // data.
        this.mItems = multiItems;
        int index = presenter.getSelectIndex(mItems);
        mAdapter.setSelectIndex(index);
        mAdapter.setNewData(mItems);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MultiItemEntity multiItem = mItems.get(position);
        // Only item types 1 and 4 are treated as RoomMultiItem and transferred. Taps on other
        // types are ignored.
        if (multiItem != null && (multiItem.getItemType() == 1 || multiItem.getItemType() == 4)) {
            final RoomMultiItem roomMultiItem = (RoomMultiItem) multiItem;
            presenter.transferRoom(mDevice, roomMultiItem.getRoom().getRoomId());
        }
    }
}
