/*
 * Lets the user pick an on, off or toggle action for a device task and returns the choice over the
 * EventBus. getInstance packs the device, the SceneTaskProperty being edited and a type string
 * into the arguments. initRecyclerViewData builds one pickable row per lightAction entry and
 * pre-checks the row matching the property's current order. onItemClick writes the chosen action
 * into the property, posts it as a selectDeviceAction TaskEvent and pops the fragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import org.greenrobot.eventbus.EventBus;

public class SelectActionFragment extends BaseLisItemFragment {


    private static final String DATA="data";
    private static final String TYPE="type";
    private static final String DEVICE="device";
    public static final String KeyBindAction="KeyBindAction";
    public static final String Action="Action";
    private SceneTaskProperty mSceneTaskProperty;

    public static SelectActionFragment getInstance(Device device, SceneTaskProperty property,String type) {
        SelectActionFragment fragment = new SelectActionFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, device);
        args.putSerializable(DATA, property);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRecyclerViewData() {
        // A null property is allowed here and leaves every row unchecked.
        mSceneTaskProperty= (SceneTaskProperty) getArguments().getSerializable(DATA);
        String[] arr = getResources().getStringArray(R.array.lightAction);
        int length = arr.length;
        getArguments().getString(TYPE);
        for (int i = 0; i < length; i++) {
            ListItem item = new ListItem<>(arr[i]);
            item.setType(ListItem.ListType.PickText.getValue());
            item.setCheck(false);
            // The index decides the action key stored in each row: 0 is "on", 1 "off" and 2
            // "toggle", so lightAction must list its entries in that order. Entries past index 2
            // get no key. For example, a property whose order is "off" checks row 1.
            switch (i) {
                case 0:
                    if(mSceneTaskProperty!=null&&"on".equals(mSceneTaskProperty.getOrder())){
                        item.setCheck(true);
                    }
                    item.setItem("on");
                    break;
                case 1:
                    if(mSceneTaskProperty!=null&&"off".equals(mSceneTaskProperty.getOrder())){
                        item.setCheck(true);
                    }
                    item.setItem("off");
                    break;
                case 2:
                    if(mSceneTaskProperty!=null&&"toggle".equals(mSceneTaskProperty.getOrder())){
                        item.setCheck(true);
                    }
                    item.setItem("toggle");
                    break;
            }
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }

    /**
     * Refresh is turned off, since the rows come only from a resource array and there is nothing
     * to reload.
     */
    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return "选择设备动作";
    }

    @Override
    protected String getRightName() {
        return "";
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected int getRightTextColor() {
        return com.king.app.dialog.R.color.colorAccent;
    }


    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's key becomes the order, its position the numeric value and its visible text the
        // display name, so tapping row 2 sets order "toggle" and value 2. This needs a non-null
        // property from getInstance.
        ListItem item = mItemList.get(position);
        String actionName = (String) item.getItem();
        TaskEvent<SceneTaskProperty> event = new TaskEvent<>();
        mSceneTaskProperty.setOrder(actionName);
        mSceneTaskProperty.setValue(position);
        mSceneTaskProperty.setDisplayName(item.getName());
        event.setType(TaskEvent.TaskEventType.selectDeviceAction);
        event.setData(mSceneTaskProperty);
        EventBus.getDefault().post(event);
        popBackCurrent();
    }

    @Override
    protected void update() {
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getDiverColor() {
        return com.symevel.business.R.color.colorHint;
    }

    @Override
    protected int getBackGroundId() {
        return R.drawable.shape_bg_gray_gradient;
    }


}
