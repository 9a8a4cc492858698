/*
 * Lets the user pick sunrise or sunset for the scene being built. The "param" argument holds the
 * SelectType that marks the choice as a trigger or a limit. The "data" argument holds an existing
 * LinkageCondition when one is being edited. Confirming posts either a SelectDataEvent carrying a
 * new default condition or a ConditionEvent carrying the edited one. It then closes this screen
 * and, through a CloseEvent, the trigger-type list.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SunriseConditionFragment extends BaseLisItemFragment {
    private static final String DATA = "data";
    /**
     * Null when adding a condition. It is set from the "data" argument when editing, or created in
     * onClick when adding.
     */
    private LinkageCondition mLinkageCondition;

    public SunriseConditionFragment() {
    }

    public static SunriseConditionFragment getInstance(SelectDataEvent.SelectType type, LinkageCondition linkageCondition) {
        SunriseConditionFragment fragment = new SunriseConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", type);
        bundle.putSerializable(DATA, linkageCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.sunrise);
    }

    @Override
    protected void initRecyclerViewData() {
        // Each row stores its own index as its item, so onClick tells row 0 from row 1 without
        // reading the text.
        String[] typeArray = getResources().getStringArray(R.array.sunriseArray);
        if (getArguments().getSerializable(DATA) != null) {
            mLinkageCondition = (LinkageCondition) getArguments().getSerializable(DATA);
        }
        for (int i = 0; i < typeArray.length; i++) {
            ListItem<Integer> strItem = new ListItem<>(typeArray[i]);
            strItem.setType(ListItem.ListType.PickText.getValue());
            strItem.setCheck(false);
            strItem.setItem(i);
            mItemList.add(strItem);
        }
        // Only condition codes 11 and 12 preselect a row. Any other value, or no condition at all,
        // leaves both rows unchecked.
        if (mLinkageCondition != null) {
            // 11 is sunrise, 12 is sunset
            if (mLinkageCondition.getCondition() == 11) {
                mItemList.get(0).setCheck(true);
            } else if (mLinkageCondition.getCondition() == 12) {
                mItemList.get(1).setCheck(true);
            }
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected String getRightName() {
        return getString(R.string.sure);
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getDiverColor() {
        return R.color.colorHint;
    }

    @Override
    protected int getRightTextColor() {
        return cn.aldevia.ipc.player.R.color.colorAccent;
    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected void update() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped row through the base class, and onClick reads it back with
        // getCheckedOne.
        setChecked(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A checked row must exist here, since getItem is called on the result directly.
        ListItem<Integer> listItem = getCheckedOne();
        int condition;
        // Row 0 maps to 11 and any other row maps to 12, so picking row 1 sends 12.
        if (listItem.getItem() == 0) {
            condition = 11;
        } else {
            condition = 12;
        }
        //or和and用来区分选择日出日落是添加条件还是添加限制
        String or;
        SelectDataEvent.SelectType selectType = (SelectDataEvent.SelectType) getArguments().getSerializable("param");
        // Any SelectType other than SelectSunrise, such as SelectLimitSunRise, is treated as a
        // limit and gets "and".
        if (selectType == SelectDataEvent.SelectType.SelectSunrise) {
            or = "or";
        } else {
            or = "and";
        }
        List<LinkageCondition> conditionList = new ArrayList<>();
        // The add and edit cases reach subscribers through different event classes. A new
        // condition goes out as a SelectDataEvent tagged with the select type. An edited one goes
        // out as a ConditionEvent named after the chosen row.
        if (mLinkageCondition == null) {
            mLinkageCondition = LinkageHelper.getInstance().getDefaultSunRiseLinkageCondition(or, condition);
            SelectDataEvent<LinkageCondition> event = new SelectDataEvent<>();
            event.setSelectType(selectType);
            conditionList.add(mLinkageCondition);
            event.setData(conditionList);
            EventBus.getDefault().post(event);
        } else {
            mLinkageCondition.setCondition(condition);
            ConditionEvent event = new ConditionEvent();
            event.setName(listItem.getName());
            conditionList.add(mLinkageCondition);
            event.setConditionList(conditionList);
            event.setType(selectType == SelectDataEvent.SelectType.SelectSunrise ? ConditionEvent.ConditionType.SunRise : ConditionEvent.ConditionType.LimitSunRise);
            EventBus.getDefault().post(event);
        }
        // Pops this screen first, then posts the CloseEvent so any SceneTriggerTypeFragment still
        // registered on EventBus closes as well.
        popBackCurrent();
        EventBus.getDefault().post(new CloseEvent(SceneTriggerTypeFragment.class.getSimpleName()));
    }

    @Override
    protected int getBackGroundId() {
        return R.drawable.shape_bg_gray_gradient;
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }
}
