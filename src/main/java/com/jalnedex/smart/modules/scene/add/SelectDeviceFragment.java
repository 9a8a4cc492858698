/*
 * Lists the current family's devices so the user can pick one or more, then passes the choice on
 * through EventBus. The presenter loads the devices and calls back through mViewImpl, which fills
 * the shown list and keeps the full list in mAllItemList. The select button's dialog narrows the
 * shown list by room or category, or reloads all devices. What a tap and the toolbar's confirm do
 * depends on the select type given to getInstance: most types toggle rows and post on confirm,
 * while SelectScenePanelDevice posts the tapped device at once and leaves.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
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
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.zenlavex.homemate.dao.RoomDao;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.LinkageConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.scene.contract.SelectDeviceContact;
import com.jalnedex.smart.modules.scene.presenter.SelectDevicePresenterImpl;
import com.jalnedex.smart.modules.scene.view.SelectTypeDialog;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectDeviceFragment extends BaseSingleFragment<SelectDevicePresenterImpl> implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_select_devices)
    RecyclerView itemsRv;

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.btn_select)
    Button selectBtn;

    @BindView(R.id.tv_select_name)
    TextView mSelectNameTv;

    private CommonListItemAdapter mAdapter;
    /**
     * Rows currently on screen; adapter positions index into this list.
     */
    private List<ListItem> mItemList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Callbacks the presenter uses to drive this screen; they are handed to the presenter in
     * createPresenter.
     */
    private SelectDeviceContact.SelectDeviceViewImpl mViewImpl = new SelectDeviceContact.SelectDeviceViewImpl() {

        @Override
        public void showError(int errorNo) {
            // Error codes and messages go to the base fragment's helpers, and every presenter
            // message is shown with the success toast style.
            showErrorCode(errorNo);
        }

        @Override
        public void showToast(String msg) {
            showEmptyToast(msg, CustomerToast.ToastType.Success);
        }

        @Override
        public void showLoading() {
            SelectDeviceFragment.this.showLoading();
        }

        @Override
        public void hideLoading() {
            SelectDeviceFragment.this.hideLoading();
        }

        @Override
        public void showTipDialog(String deviceName) {
            SelectDeviceFragment.this.showTipDialog(deviceName);
        }

        // Copies the loaded rows into the fragment's list and points mAllItemList at that same
        // list object, so the full list and the shown list are one list until a filter replaces
        // mItemList.
        @Override
        public void showDeviceList(List<ListItem> mItemList) {
            refreshLayout.setRefreshing(false);
            SelectDeviceFragment.this.mItemList.clear();
            SelectDeviceFragment.this.mItemList.addAll(mItemList);
            mAllItemList=SelectDeviceFragment.this.mItemList;
            mAdapter.setNewData(SelectDeviceFragment.this.mItemList);
        }

        @Override
        public void save() {
            // Confirm behaviour per select type; any type without a case here does nothing.
            switch (mPresenter.getSelectType()) {
                  case SelectMixPad:
                  case SelectScenePanelDevice:{
                      confirmSelectedDevice();
                      // The chosen devices are posted first, then this screen and
                      // SceneActionTypeFragment are closed.
                      popBackCurrent();
                      EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
                }
                break;
                case SelectActionDevice:
                    // Action devices come from the selected map in SelectDataHelper, not from the
                    // row check marks, and the CloseEvent is posted before the data event.
                    List<Object> actionList = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : SelectDataHelper.getInstance().getSelectedActionDeviceMap().entrySet()) {
                        actionList.add(entry.getValue());
                    }
                    popBackCurrent();
                    EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));

                    SelectDataEvent selectDataEvent = new SelectDataEvent();
                    selectDataEvent.setData(actionList);
                    selectDataEvent.setSelectType(SelectDataEvent.SelectType.SelectActionDevice);
                    EventBus.getDefault().post(selectDataEvent);

                    break;
                case SelectConditionDevice:{
                    // Condition pickers post only a flag, false for trigger and true for limit
                    // conditions, without any device list.
                    LinkageConditionEvent linkageConditionEvent = new LinkageConditionEvent();
                    linkageConditionEvent.setLimitCondition(false);
                    EventBus.getDefault().post(linkageConditionEvent);
                    popBackCurrent();
                    EventBus.getDefault().post(new CloseEvent(SceneConditionTypeFragment.class.getSimpleName()));
                }
                    break;
                case SelectLimitConditionDevice:{
                    LinkageConditionEvent linkageConditionEvent = new LinkageConditionEvent();
                    linkageConditionEvent.setLimitCondition(true);
                    EventBus.getDefault().post(linkageConditionEvent);
                    popBackCurrent();
                    EventBus.getDefault().post(new CloseEvent(SceneConditionTypeFragment.class.getSimpleName()));
                }
                    break;
                case SelectMixPadShowDevice:
                    // Unlike the other cases, this one neither posts an event nor leaves the
                    // screen; it sends one entry per row to the presenter.
                    List<BaseAuthority> authorityList = getPickAuthorityDeviceList();
                    mPresenter.modifyAuthorityList(authorityList);
                    break;
            }

        }

        @Override
        public List<Device> getPickDeviceList() {
            List<Device> deviceList = new ArrayList<>();
            // Reads the full list once one has loaded and falls back to the shown list before
            // that; each checked row's item is cast to Device.
            for (ListItem listItem : mAllItemList != null ? mAllItemList : mItemList) {
                if (listItem.isCheck()) {
                    deviceList.add((Device) listItem.getItem());
                }
            }

            return deviceList;
        }

        @Override
        public List<BaseAuthority> getPickAuthorityDeviceList() {
            List<BaseAuthority> deviceList = new ArrayList<>();
            // Every row yields an entry, so unchecked devices also reach the presenter, marked
            // with isAuthorized 0 rather than left out. Example: three rows with only the middle
            // one checked give 0, 1, 0.
            for (ListItem listItem : mAllItemList != null ? mAllItemList : mItemList) {
                Device device=(Device)listItem.getItem();
                BaseAuthority authority=new BaseAuthority();
                authority.objId=device.getDeviceId();
                if (listItem.isCheck()) {
                    authority.isAuthorized=1;
                }else{
                    authority.isAuthorized=0;
                }
                deviceList.add(authority);
            }
            return deviceList;
        }
    };
    /**
     * Full list last delivered by the presenter; null until the first load.
     */
    private List<ListItem> mAllItemList;

    /**
     * The select type is stored under the "param" key and read back in initTitle.
     */
    public static SelectDeviceFragment getInstance(SelectDataEvent.SelectType selectType){
        SelectDeviceFragment fragment=new SelectDeviceFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("param",selectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // The list and adapter are created before the presenter's first load so that
        // showDeviceList has a list to fill.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1))
                .build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        mPresenter.getDeviceList();
        emptyUI();
    }

    /**
     * Installs the placeholder the adapter shows when the list is empty, with an icon and a
     * no-device message.
     */
    private void emptyUI() {
        View emptyUI = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyUI);
        ImageView iv_empty = emptyUI.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.drawable.icon_list_no);
        TextView tv_empty_tip = emptyUI.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText(getString(R.string.home_no_device));
    }

    @OnClick(R.id.btn_select)
    public void select(View view){
        // The filter dialog is built from the category definitions in category_config.json and the
        // rooms of the current family.
        String json = JsonUtils.getJson("category_config.json", MyApplication.getInstance());

        List<CategoryBean> categoryBeanlist = (List<CategoryBean>) GsonUtils.parseJson(json, new TypeToken<List<CategoryBean>>() {
        }.getType());
        List<Room> selAllRooms = RoomDao.getInstance().selAllRooms(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());


        SelectTypeDialog dialog= new SelectTypeDialog.Builder(getActivity()).setOnDialogListener(new SelectTypeDialog.OnDialogSelectListener() {
            // Showing all devices reloads from the presenter, which replaces the rows through
            // showDeviceList.
            @Override
            public void onSelectAll() {
                mSelectNameTv.setText("全部设备");
                mPresenter.getDeviceList();

            }

            @Override
            public void onSelectRoom(Room room) {
                mSelectNameTv.setText(room.getRoomName());
                // mItemList is replaced by the filtered list, so taps index the filtered rows;
                // picks are read from mAllItemList.
                mItemList = mPresenter.getRoomListItem(mAllItemList,room);
                mAdapter.setNewData(mItemList);
            }

            // Category filtering works like room filtering: it starts from mAllItemList rather
            // than the rows currently shown, so switching filters does not stack them.
            @Override
            public void onSelectDeviceType(CategoryBean categoryBean) {
                mSelectNameTv.setText(categoryBean.getCategoryName());
                mItemList = mPresenter.getCategoryListItem(mAllItemList,categoryBean);
                mAdapter.setNewData(mItemList);

            }
        }).setRoombeanList(selAllRooms).setTypeList(categoryBeanlist).create();
        dialog.show();
        // After show, the dialog window is widened to the screen's pixel width, with its height
        // wrapping the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = CommonUtil.getWidthPixels(getContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }


    @Override
    protected void initTitle() {
        // Without arguments the method stops here, leaving the select type, the toolbar actions
        // and the refresh listener unset.
        if (getArguments()==null){
            return;
        }
        SelectDataEvent.SelectType selectType= (SelectDataEvent.SelectType) getArguments().getSerializable("param");
        mPresenter.setSelectType(selectType);
        toolBar.setCenterText(getString(R.string.selectDevice));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(0xFFDC8867);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        // The toolbar's right item confirms through the same save path the presenter can call.
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewImpl.save();
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_device;
    }

    @Override
    protected SelectDevicePresenterImpl createPresenter() {
        return new SelectDevicePresenterImpl(mViewImpl);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For the multi-select types, a tap flips the row's check mark, redraws that row and
        // mirrors the change in the presenter's selection.
        switch (mPresenter.getSelectType()) {
            case SelectMixPad:
            case SelectActionDevice:
            case SelectConditionDevice:
            case SelectLimitConditionDevice:
            case SelectMixPadShowDevice:
                ListItem listItem = mItemList.get(position);
                listItem.setCheck(!listItem.isCheck());
                mAdapter.setData(position,listItem);
                if (listItem.isCheck()) {
                    mPresenter.addSelectedDevice((Device) listItem.getItem());
                } else {
                    mPresenter.removeSelectedDevice((Device) listItem.getItem());
                }
                break;
            case SelectScenePanelDevice:
                // Scene panel selection is single-choice: the shared action map is cleared, the
                // tapped device is posted alone and the screen closes without waiting for confirm.
                SelectDataHelper.getInstance().getSelectedActionDeviceMap().clear();
                Device device = (Device) mItemList.get(position).getItem();
                SelectDataEvent event = new SelectDataEvent();
                event.setSelectType(mPresenter.getSelectType());
                List<Device> objList = new ArrayList<>();
                objList.add(device);
                event.setData(objList);
                EventBus.getDefault().post(event);
                popBackCurrent();
                break;
            default:
                break;
        }
    }

    private List<Device> confirmSelectedDevice() {
        // Posts the checked devices with the current select type and returns the same list to the
        // caller.
        List<Device> deviceList = mViewImpl.getPickDeviceList();

        SelectDataEvent event = new SelectDataEvent();
        event.setData(deviceList);
        event.setSelectType(mPresenter.getSelectType());
        EventBus.getDefault().post(event);
        return deviceList;
    }

    @Override
    public void onRefresh() {
        mPresenter.getDeviceList();
        // Stops the spinner after 1500 ms even if no list has arrived; the isResumed check avoids
        // touching the view once the fragment has left the foreground.
        ThreadUtil.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1500);
    }
}
