/*
 * Shows the floors and rooms from the presenter in a two-column grid, lets the user pick one room,
 * and on the toolbar's right action asks the presenter to move the device there. The device comes
 * serialized in the arguments and is read in initTitle, which also creates mItems; onViewCreated
 * builds the adapter from that list and then requests the rooms. getRoomList swaps in the returned
 * list and preselects the device's current room. Item clicks only change selectIndex, which the
 * save action reads, and transferSuccess shows a toast and pops this fragment.
 */
package com.jalnedex.smart.modules.device.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.ModifyDeviceRoomPresenterImpl;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.home.adapter.FloorAndRoomAdapter;
import com.jalnedex.smart.modules.home.contract.TransferRoomContract;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModifyDeviceRoomFragment extends BaseSingleFragment<ModifyDeviceRoomPresenterImpl> implements TransferRoomContract.ModifyRLDeviceRoomView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;

    @BindView(R.id.recycleview)
    RecyclerView mRv;
    private FloorAndRoomAdapter mAdapter;
    private List<MultiItemEntity> mItems;
    private RLDevice mDevice;
    /**
     * -1 means nothing is selected, so save does nothing until a room is clicked or getRoomList
     * finds the current room.
     */
    private int selectIndex = -1;

    /**
     * The device is stored as a Serializable under "param", and initTitle reads it back with the
     * same key.
     */
    public static ModifyDeviceRoomFragment getInstance(RLDevice device) {
        ModifyDeviceRoomFragment fragment = new ModifyDeviceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected ModifyDeviceRoomPresenterImpl createPresenter() {
        return new ModifyDeviceRoomPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        mAdapter = new FloorAndRoomAdapter(mItems);
        // Two spans per row, so span-1 items sit two to a row and span-2 items fill a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.getMargin(15)));
        mRv.setLayoutManager(layoutManager);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int type = mAdapter.getItemViewType(position);
                // view types 0 and 3 take the full row, others half of it
                if (type == 0 || type == 3) {
                    return 2;
                }
                return 1;
            }
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The rooms arrive later through getRoomList, which replaces the adapter data.
        mPresenter.getRoomList();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initTitle() {
        mItems = new ArrayList<>();
        mToolbar.setCenterText(getString(R.string.selectRoom));
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);
        mToolbar.setCenterTextColor(0xFF999999);
        mToolbar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        mToolbar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also covers an index left over from a longer list that getRoomList has
                // since replaced.
                if (selectIndex < 0 || selectIndex >= mItems.size()) {
                    return;
                }
                // The cast relies on selectIndex being set only at RoomMultiItem positions, by
                // onItemClick or getRoomList.
                RoomMultiItem item = (RoomMultiItem) mItems.get(selectIndex);
                // If the chosen room is the device's current room, no request is sent and a
                // failure toast is shown.
                if (item.getRoom().getRoomId().equals(mDevice.getOroomId())){
                    showEmptyToast(getString(R.string.modifyRoomWithoutChange), CustomerToast.ToastType.Fail);
                }else {
                    // The name is set on the device object before the request, so the presenter
                    // receives the updated device.
                    mDevice.setRoomName(item.getRoom().getRoomName());
                    mPresenter.transferRoom(mDevice,item.getRoom().getRoomId());
                }

            }
        });
        mDevice = (RLDevice) getArguments().getSerializable("param");
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
    }

    @Override
    public void getRoomList(List<MultiItemEntity> mItems) {
        // This replaces the list reference, so the save action and onItemClick index into the new
        // list.
        this.mItems=mItems;
        // Finds the first room matching the device's current room; with items [floor header, room
        // A, room B] and the device in B, selectIndex becomes 2.
        for (int i = 0; i <mItems.size() ; i++) {
            MultiItemEntity childMulti=mItems.get(i);
            if (childMulti  instanceof  RoomMultiItem){
                RoomMultiItem item=(RoomMultiItem)childMulti;
                if (mDevice.getOroomId().equals(item.getRoom().getRoomId())){
                    selectIndex=i;
                    mAdapter.setSelectIndex(i);
                    break;
                }
            }
        }

        // The data is set after the selection is marked, so the current room shows highlighted on
        // first draw.
        mAdapter.setNewData(this.mItems);
    }

    @Override
    public RLDevice getDevice() {
        return mDevice;
    }

    @Override
    public void transferSuccess() {
        showEmptyToast(getString(R.string.modifySuccess), CustomerToast.ToastType.Success);
        popBackCurrent();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on non-room entries such as floor headers are ignored and the selection stays.
        if (!(mItems.get(position) instanceof RoomMultiItem)) {
            return;
        }
        mAdapter.setSelectIndex(position);
        selectIndex=position;
        // The whole list is reset so the old highlight is redrawn as unselected.
        mAdapter.setNewData(mItems);
    }
}
