/*
 * Lets the user pick one or more devices for a trigger or a limit condition, and filter the list
 * by room or device type. initTitle hands the select type from the arguments to
 * SelectDevicePresenterImpl, and onViewCreated asks the presenter for devices. The presenter
 * answers through mViewImpl.showDeviceList, which fills both the shown list and the full list the
 * filters read. Tapping a row toggles it and adds or removes its Device in the presenter. The
 * toolbar's confirm button calls mViewImpl.save, which posts a LinkageConditionEvent and a
 * CloseEvent, so this screen and the condition type screen both close.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.RoomDao;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.LinkageConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.scene.adapter.SelectConditionDeviceAdapter;
import com.jalnedex.smart.modules.scene.contract.SelectDeviceContact;
import com.jalnedex.smart.modules.scene.presenter.SelectDevicePresenterImpl;
import com.jalnedex.smart.modules.scene.view.SelectTypeDialog;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectConditionDeviceFragment extends BaseSingleFragment<SelectDevicePresenterImpl>
  implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These are the rows on screen, and onItemClick indexes into them. The room and type filters
     * replace this list with a filtered one.
     */
    private List<ListItem> mItemList;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_select_name)
    TextView mSelectNameTv;
    private SelectConditionDeviceAdapter mAdapter;
    @BindView(R.id.rv_select_devices)
    RecyclerView itemsRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_select)
    Button selectBtn;
    /**
     * Holds the full device list from the last showDeviceList, and the filters read from it. It
     * points at the same list object as mItemList at that moment, not at a copy.
     */
    private List<ListItem> mAllItemList;

    public static SelectConditionDeviceFragment getInstance(SelectDataEvent.SelectType selectType) {
        SelectConditionDeviceFragment fragment = new SelectConditionDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", selectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_device;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new SelectConditionDeviceAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        // The rows arrive later through mViewImpl.showDeviceList. The empty view set just after
        // shows while the adapter has no rows.
        mPresenter.getDeviceList();
        emptyUI();
    }

    private void emptyUI() {
        View view = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(view);
        ((ImageView) view.findViewById(R.id.iv_empty)).setBackgroundResource(R.drawable.icon_list_no);
        ((TextView) view.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.home_no_device));
    }

    @OnClick(R.id.btn_select)
    public void select(View view) {
        // The type list is parsed from category_config.json through a TypeToken, because a generic
        // List type cannot be given as a plain class. The rooms are read for the current family,
        // and both lists feed the filter dialog.
        String typesStr = JsonUtils.getJson("category_config.json", MyApplication.getInstance());
        List<CategoryBean> typeList = GsonUtils.parseJson(typesStr, new TypeToken<List<CategoryBean>>() {
        }.getType());
        List<Room> roomList = RoomDao.getInstance().selAllRooms(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        SelectTypeDialog dialog = new SelectTypeDialog.Builder(getActivity()).setOnDialogListener(new SelectTypeDialog.OnDialogSelectListener() {
            @Override
            public void onSelectAll() {
                mSelectNameTv.setText("全部设备");
                // Choosing all reloads the list through the presenter instead of restoring
                // mAllItemList.
                mPresenter.getDeviceList();
            }

            @Override
            public void onSelectRoom(Room room) {
                mSelectNameTv.setText(room.getRoomName());
                // The room and type filters build a new list from mAllItemList. After this,
                // onItemClick positions refer to the filtered rows.
                mItemList = mPresenter.getRoomListItem(mAllItemList,room);
                mAdapter.setNewData(mItemList);
            }

            @Override
            public void onSelectDeviceType(CategoryBean type) {
                mSelectNameTv.setText(type.getCategoryName());
                mItemList = mPresenter.getCategoryListItem(mAllItemList,type);
                mAdapter.setNewData(mItemList);
            }
        }).setRoombeanList(roomList).setTypeList(typeList).create();
        dialog.show();
        // After show, the window is stretched to the screen width, with its height wrapping the
        // content.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = CommonUtil.getWidthPixels(getContext());
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
    }
    @Override
    protected void initTitle() {
        // Without arguments the whole setup is skipped, so the presenter gets no select type and
        // the toolbar gets no handlers.
        if(getArguments()==null){
            return;
        }
        SelectDataEvent.SelectType selectType = (SelectDataEvent.SelectType) getArguments().getSerializable("param");
        mPresenter.setSelectType(selectType);
        toolBar.setCenterText(getString(R.string.selectDevice));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(0xffdc8867);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm goes through mViewImpl.save, so the event posting in that method runs on
                // confirm.
                mViewImpl.save();
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected SelectDevicePresenterImpl createPresenter() {
        return new SelectDevicePresenterImpl(mViewImpl);
    }

    private SelectDeviceContact.SelectDeviceViewImpl mViewImpl = new SelectDeviceContact.SelectDeviceViewImpl() {
        @Override
        public void showError(int errorCode) {
            showErrorCode(errorCode);
        }

        @Override
        public void showToast(String tip) {
            showEmptyToast(tip,CustomerToast.ToastType.Fail);
        }

        @Override
        public void showLoading() {
            SelectConditionDeviceFragment.this.showLoading();
        }

        @Override
        public void hideLoading() {
            SelectConditionDeviceFragment.this.hideLoading();
        }

        @Override
        public void showTipDialog(String tip) {
            SelectConditionDeviceFragment.this.showTipDialog(tip);
        }

        @Override
        public void showDeviceList(List<ListItem> itemList) {
            super.showDeviceList(itemList);
            // Stops the pull-to-refresh spinner, then refills the current list object in place and
            // records it as the full set for the filters. After a filter, mItemList is the
            // filtered list, so this refills that object.
            refreshLayout.setRefreshing(false);
            mItemList.clear();
            mItemList.addAll(itemList);
            mAllItemList = mItemList;
            mAdapter.setNewData(mItemList);
        }

        @Override
        public void save() {
            // After super.save(), the posted LinkageConditionEvent has its limit flag true for
            // SelectLimitConditionDevice and false for SelectConditionDevice. This fragment then
            // pops, and the CloseEvent makes SceneConditionTypeFragment pop too.
            super.save();
            LinkageConditionEvent linkageConditionEvent= new LinkageConditionEvent();
            SelectDataEvent.SelectType selectType = mPresenter.getSelectType();
            switch (selectType) {
                case SelectConditionDevice:
                    linkageConditionEvent.setLimitCondition(false);
                    break;
                case SelectLimitConditionDevice:
                    linkageConditionEvent.setLimitCondition(true);
                    break;
            }
            EventBus.getDefault().post(linkageConditionEvent);
            popBackCurrent();
            EventBus.getDefault().post(new CloseEvent(SceneConditionTypeFragment.class.getSimpleName()));
        }
    };


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem item = mItemList.get(position);
        // Only rows flagged to show the right-side indicator toggle. The check flag and the
        // presenter's selection change together, so a second tap on a row removes the device the
        // first tap added.
        if (item.isShowRight()) {
            item.setCheck(!item.isCheck());
            mAdapter.refreshNotifyItemChanged(position);
            if (item.isCheck()) {
                Device d=(Device) item.getItem();
                mPresenter.addSelectedDevice(d);
            } else {
                mPresenter.removeSelectedDevice((Device) item.getItem());
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getDeviceList();
        // The spinner is stopped after 1000 ms even if no list arrives. isFragmentWork keeps the
        // delayed task from touching the layout once the fragment is no longer active.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFragmentWork()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


}
