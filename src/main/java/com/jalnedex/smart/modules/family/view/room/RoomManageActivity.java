package com.jalnedex.smart.modules.family.view.room;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.FloorEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.adapter.FloorAdapter;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.FloorMultiItem;
import com.jalnedex.smart.modules.family.model.RoomMultiItem;
import com.jalnedex.smart.modules.family.presenter.RoomManagePresenterImpl;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages a family's floors and the rooms on each one, shown in a two-column grid. The Family
 * comes in through the HOME extra that buildIntent writes. initView registers for EventBus, sets
 * up the grid and asks the presenter for the floor list. The presenter sends back one flat list of
 * items through getFloorList. View type 0 is a floor header, 1 is a room and 3 is an add-room
 * cell. Taps open EditActivity or RoomNameEditActivity, delete icons ask for confirmation before
 * calling the presenter, and a FloorEvent reloads the list.
 */
public class RoomManageActivity extends BaseActivity<RoomManagePresenterImpl> implements FamilyContract.RoomMangeView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.floorRv)
    RecyclerView floorRv;
    @BindView(R.id.tv_add_floor)
    TextView addFloorTv;
    private List<MultiItemEntity> mItems;
    private static final String HOME = "home";
    private Family mFamily;
    private FloorAdapter mAdapter;

    public static Intent buildIntent(Context context, Family family) {
        Intent intent = new Intent(context, RoomManageActivity.class);
        intent.putExtra(HOME, family);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mItems = new ArrayList<>();
        // Registration happens before the intent check, so the activity is subscribed even when
        // initView returns early. onDestroy still unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent() == null) {
            return;
        }
        // The extra must be the Family that buildIntent stored. If it is missing, mFamily is null
        // and getFamilyId fails a few lines down.
        mFamily = (Family) getIntent().getSerializableExtra(HOME);
        initRecyclerView();
        toolBar.setCenterText("房间管理");
        presenter.getFloorList(mFamily.getFamilyId());
    }

    @OnClick(R.id.tv_add_floor)
    public void addFloor(View view) {
        startActivity(EditActivity.buildIntent(this, "添加楼层", "请输入楼层名称", GsonUtils.toJsonString(mFamily), EditActivity.EditType.editAddFloor));
    }

    /**
     * 初始化楼层列表
     */
    private void initRecyclerView() {
        mAdapter = new FloorAdapter(mItems);
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        floorRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.getMargin(15)));
        floorRv.setLayoutManager(layoutManager);
        // 楼层占满一行，其余条目各占一格
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Type 0, a floor header, takes both columns, and every other type takes one. A
                // floor, then two rooms, then an add cell lays out as a full-width header, a row
                // with two rooms, and the add cell alone on the next row.
                int type = mAdapter.getItemViewType(position);
                if (type != 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        floorRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFloor(FloorEvent floorEvent) {
        updateFloor();
    }

    @Override
    protected RoomManagePresenterImpl createPresenter() {
        return new RoomManagePresenterImpl(this);
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
    }

    @Override
    public void getFloorList(List mItems) {
        // The field now points at the presenter's list, so later getItem lookups index into that
        // list. The parameter is a raw List.
        this.mItems = mItems;
        mAdapter.setNewData(this.mItems);
    }

    @Override
    public void updateFloor() {
        presenter.getFloorList(mFamily.getFamilyId());
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Each view type picks a different target screen. Type 2 or any other type leaves intent
        // null, so the tap does nothing.
        int itemType = mAdapter.getItemViewType(position);
        Intent intent = null;
        switch (itemType) {
            case 0://修改楼层
                intent = EditActivity.buildIntent(this, "修改楼层", "请输入楼层名称", GsonUtils.toJsonString(((FloorMultiItem) mAdapter.getItem(position)).getFloor()), EditActivity.EditType.editFloorName);
                break;
            case 1://编辑房间列表
                RoomMultiItem item = (RoomMultiItem) mAdapter.getItem(position);
                // In EDIT mode the room goes over as JSON and the name extra is empty.
                intent = RoomNameEditActivity.buildIntent(this, EnumConstants.ActionType.EDIT.getValue(), GsonUtils.toJsonString(item.getRoom()), "");
                break;
            case 3://添加房间
                RoomMultiItem item_add = (RoomMultiItem) mAdapter.getItem(position);
                // In ADD mode the family phone goes in the data slot and the floor id in the name
                // slot. RoomNameEditActivity reads NAME back as the floor id.
                intent = RoomNameEditActivity.buildIntent(this, EnumConstants.ActionType.ADD.getValue(), mFamily.getPhone(), item_add.getRoom().getFloorId());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.iv_delete_floor) {//删除楼层
            showDialog("删除楼层","您确认删除该楼层", new ConfirmDialog.OnDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // The item is fetched at confirm time using the position captured when the
                    // icon was tapped. If the list reloads in between, that position may point at
                    // another item.
                    Floor floor = ((FloorMultiItem) mAdapter.getItem(position)).getFloor();
                    // A floor delete sends the family phone, the floor id and the family id. A
                    // room delete below sends only the room id.
                    presenter.deleteFloor(mFamily.getPhone(), floor.getFloorId(), mFamily.getFamilyId());
                }
            });
        } else if (view.getId() == R.id.iv_room_delete) {//删除房间
            showDialog("删除房间","您确认删除该房间?", new ConfirmDialog.OnDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    Room room = ((RoomMultiItem) mAdapter.getItem(position)).getRoom();
                    presenter.deleteRoom(room.getRoomId());
                }
            });
        }
    }

    private void showDialog(String title,String msg, ConfirmDialog.OnDialogConfirmListener listener) {
        new ConfirmDialog.Builder(this).setTitle(title).setMessage(msg).setConfirmListener(listener).create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_manage;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
