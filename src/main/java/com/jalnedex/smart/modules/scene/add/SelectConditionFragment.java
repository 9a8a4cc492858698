/*
 * Shows which kinds of trigger a chosen device supports for a scene linkage and lets the user pick
 * one. The device and a JSON list of its current conditions arrive as fragment arguments.
 * initRecyclerViewData parses them, and initValue turns each supported condition type into a row,
 * preselecting the row whose type matches the first current condition. Integer-type rows open
 * IntegerAttributeFragment, other rows toggle their check mark, and confirming posts the checked
 * row's conditions as a ConditionEvent before leaving. Matching ConditionEvents received on the
 * bus rebuild the rows.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.modules.scene.model.ConditionTypeBean;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectConditionFragment extends BaseLisItemFragment {

    private static final String DEVICE = "device";
    private static final String DATA = "data";
    private Device mDevice;

    /**
     * Factory that stores the device as a Serializable and the conditions as a JSON string;
     * initRecyclerViewData reads both back under the same keys.
     */
    public static SelectConditionFragment getInstance(Device device, String deviceLinkageConditionsJson){
        SelectConditionFragment selectConditionFragment = new SelectConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, device);
        bundle.putString(DATA, deviceLinkageConditionsJson);
        selectConditionFragment.setArguments(bundle);
        return selectConditionFragment;
    }

    @Override
    protected void initRecyclerViewData() {
        // Registration here is undone in onDestroyView, so conditionEvent can receive events
        // between these two points.
        EventBus.getDefault().register(this);
        mDevice = (Device) getArguments().getSerializable(DEVICE);

        String data = getArguments().getString(DATA);
        List<LinkageCondition> list = (List<LinkageCondition>) GsonUtils.parseJson(data, new TypeToken<List<LinkageCondition>>(){}.getType());
        initValue(list);
    }

    /**
     * Rebuilds every row from scratch. The list must hold at least one condition, because its
     * first entry decides which row is preselected and which relation ("or" or "and") the default
     * conditions copy.
     */
    private void initValue(List<LinkageCondition> list){
        mItemList.clear();

        List<Integer> conditionTypeList = SceneLinkageTool.getSupportConditionTypesByDevice(mDevice);
        // device type 129 additionally supports condition type 34, listed first
        if (mDevice.getDeviceType() == DeviceType.AIRMONITOR){
            conditionTypeList.add(0, Integer.valueOf(34));
        }

        LinkageCondition linkageCondition = list.get(0);
        int conditionType = SceneLinkageTool.getConditionType(linkageCondition);
        LogUtils.e(LinkageHelper.class.getSimpleName(), "选择的conditionType:"+String.valueOf(conditionType));
        for (Integer type : conditionTypeList) {
            ConditionTypeBean conditionTypeBean = LinkageHelper.getInstance().getConditionTypeBeanMap().get(type);
            // Types missing from the helper's map still get a row under a placeholder name, but
            // the branches below set neither a row type nor a check state for them.
            String name = conditionTypeBean != null ? conditionTypeBean.getConditionName() : "未知动作";

            ListItem listItem = new ListItem(name);
            List<LinkageCondition> itemConditionList = new ArrayList<>();
            // Every row starts with a single default condition for its type; the preselected
            // integer row replaces it below with the full incoming list.
            LinkageCondition itemCondition = LinkageHelper.getInstance().getDefaultDeviceLinkageCondition(mDevice, type, linkageCondition.getConditionRelation());
            itemConditionList.add(itemCondition);
            listItem.setItem(itemConditionList);
            if (conditionTypeBean != null && EnumConstants.DataValueType.INTEGER.getValue().equals(conditionTypeBean.getType())) {
                listItem.setType(ListItem.ListType.Text.getValue());
                listItem.setShowRight(true);
                // Example: with supported types A and B, both integer, and an incoming first
                // condition of type B, row B is checked, shows the range name built from the
                // incoming conditions and carries all of them, while row A stays unchecked with
                // its one default condition.
                if (conditionType == type) {
                    listItem.setRightName(LinkageHelper.getInstance().getRangeConditionName(list, conditionTypeBean));
                    listItem.setItem(list);
                    listItem.setCheck(true);
                }else {
                    listItem.setCheck(false);
                }
            } else if (conditionTypeBean != null && EnumConstants.DataValueType.BOOLEAN.getValue().equals(conditionTypeBean.getType())) {
                // Boolean types become plain pick rows with no right-hand text; tapping them
                // toggles the check through setChecked instead of opening an editor.
                listItem.setType(ListItem.ListType.PickText.getValue());
                if (conditionType == type) {
                    listItem.setCheck(true);
                }else {
                    listItem.setCheck(false);
                }
            }
            mItemList.add(listItem);
        }

        mAdapter.setNewData(mItemList);
    }

    /**
     * Trigger and limit condition events both rebuild the rows from the posted list. The event
     * posted in onClick also reaches this handler, because the fragment is still registered at
     * that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void conditionEvent(ConditionEvent event){
        if (event.getType() == ConditionEvent.ConditionType.ConditionDevice
                || event.getType() == ConditionEvent.ConditionType.LimitConditionDevice) {
            initValue(event.getConditionList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getRightName() {
        return getString(R.string.sure);
    }

    @Override
    protected int getRightTextColor() {
        return com.king.app.dialog.R.color.colorAccent;
    }

    @Override
    protected void update() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        if (listItem.getType() == ListItem.ListType.Text.getValue()){
            // Only Text rows hold an editable range; the row's current condition list is passed on
            // as JSON.
            List<LinkageCondition> listItemCondition = (List<LinkageCondition>) listItem.getItem();
            ((SceneActivity)getActivity()).showHideFragment(IntegerAttributeFragment.getInstance(
                    mDevice, GsonUtils.toJsonString(listItemCondition)));
        } else {
            setChecked(position);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class decides which row counts as checked. If none is checked, a toast is shown
        // and nothing is posted.
        ListItem listItem = getCheckedOne();

        if (listItem == null) {
            showEmptyToast("请至少选择一个触发条件", CustomerToast.ToastType.Fail);
            return;
        }

        //发送选择条件事件
        ConditionEvent conditionEvent = new ConditionEvent();
        conditionEvent.setName(listItem.getRightName());
        List<LinkageCondition> conditionList = (List<LinkageCondition>) listItem.getItem();
        // The first condition's relation picks the event type: "or" marks a trigger condition and
        // "and" marks a limit condition. Any other value leaves the type unset.
        if("or".equals(conditionList.get(0).getConditionRelation())){
            conditionEvent.setType(ConditionEvent.ConditionType.ConditionDevice);
        }else if("and".equals(conditionList.get(0).getConditionRelation())) {
            conditionEvent.setType(ConditionEvent.ConditionType.LimitConditionDevice);
        }
        conditionEvent.setConditionList(conditionList);
        EventBus.getDefault().post(conditionEvent);
        popBackCurrent();
    }

    @Override
    protected String getTitleName() {
        return "选择设备触发动作";
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    /**
     * No presenter is used; rows are built locally from the arguments and from bus events.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getDiverColor() {
        return R.color.colorHint;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getBackGroundId() {
        return com.jalnedex.smart.helper.R.drawable.shape_bg_gray_gradient;
    }
}
