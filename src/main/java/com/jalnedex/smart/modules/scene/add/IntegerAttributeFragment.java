/*
 * Lets the user edit one integer-valued device trigger condition and posts the result on the
 * EventBus. The arguments carry the device and a JSON list of the current conditions. initValue
 * parses that list, looks up the condition type's description, and fills a single-choice list of
 * setting options with the current one checked. initWheel builds an operator wheel and a value
 * wheel, whose panel is shown only for the option with condition type 0. saveData turns the
 * selected option, plus the wheel positions, into one or two LinkageCondition objects, names them,
 * posts a ConditionEvent and pops the fragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.symevel.business.R;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.modules.scene.model.ConditionTypeBean;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntegerAttributeFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Rows shown in the list, each carrying its ConditionTypeBean.SettingData as the item.
     */
    private List<ListItem> mItemList;
    /**
     * The checked row, which stays null until a row matches the incoming condition or is tapped;
     * saveData does nothing while it is null.
     */
    private ListItem mSelectListItem = null;
    private CommonListItemAdapter mAdapter;

    /**
     * Conditions parsed from the "param" argument. Only the first element is read, for its
     * relation and its condition type.
     */
    private List<LinkageCondition> mSelectLinkageConditionList;
    private ConditionTypeBean conditionTypeBean;
    /**
     * Wheel labels, each a number followed by the type's symbol; saveData strips the symbol to get
     * the integer back.
     */
    private List<String> valueList = null;
    private static final String DEVICE = "device";
    private Device mDevice;
    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(com.jalnedex.smart.helper.R.id.operator_wheel)
    WheelView operatorWheel;
    @BindView(com.jalnedex.smart.helper.R.id.value_wheel)
    WheelView valueWheel;
    @BindView(com.jalnedex.smart.helper.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    /**
     * Relation handed to each new condition; initValue replaces the "or" default with the first
     * incoming condition's relation.
     */
    private String mRelation = "or";
    /**
     * The param string is read back in initValue with getSerializable, which works because String
     * is Serializable.
     */
    public static IntegerAttributeFragment getInstance(Device device, String param) {
        IntegerAttributeFragment fragment = new IntegerAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        bundle.putSerializable(DEVICE, device);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_trigger_attribute_integer;
    }

    @Override
    protected void onViewCreated() {
        // Order matters: initValue calls mAdapter.setNewData, so the adapter must already exist,
        // and initWheel reads the conditionTypeBean that initValue sets.
        initRecycleView();
        initValue();
        initWheel();
    }

    @Override
    protected void initTitle() {
        if (getArguments() == null) {
            return;
        }

        toolBar.setLeftItemImage(com.jalnedex.smart.helper.R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back saves only when an incoming condition list exists and a choice is selected.
                // saveData then leaves the screen itself.
                if (mSelectLinkageConditionList != null && mSelectLinkageConditionList.size() > 0
                        && mSelectListItem != null) {
                    saveData();
                    return;
                }
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(R.string.sure));
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        toolBar.setRightItemTextColor(0xFFDC8867);
    }

    /**
     * Builds the condition list from the checked option. Type 0 takes its value and operator from
     * the wheels and uses keyNo 0. Type 1 becomes a min-max range, type 2 is less than max, and
     * type 3 is greater than min. Any other type keeps the default condition with keyNo 1 and no
     * value set here.
     */
    private void saveData() {
        if (mSelectListItem == null) {
            return;
        }
        ConditionTypeBean.SettingData settingData = (ConditionTypeBean.SettingData) mSelectListItem.getItem();


        List<LinkageCondition> itemList = new ArrayList<>();
        LinkageCondition linkageCondition = LinkageHelper.getInstance().getDefaultDeviceLinkageCondition(mDevice,
                conditionTypeBean.getConditionType(),mRelation);
        int conditionType = settingData.getConditionType();
        linkageCondition.setKeyNo(1);
        // condition 3: greater than, condition 4: less than
        switch (conditionType) {
            case 0: {
                int op_index = operatorWheel.getCurrentItem();
                int pos = valueWheel.getCurrentItem();
                // The label must be digits once the symbol is removed. With symbol "X", the label
                // "25X" becomes "25", so the value is 25.
                linkageCondition.setValue(Integer.valueOf(valueList.get(pos).replace(conditionTypeBean.getSymbol(), "")));
                // Index 0 is the moreThan label and index 1 is lessThan, in the order initWheel
                // adds them.
                if (op_index == 0) {
                    linkageCondition.setCondition(3);
                } else if (op_index == 1) {
                    linkageCondition.setCondition(4);
                }
                linkageCondition.setKeyNo(0);
                break;
            }
            // A range becomes two conditions: greater than min and less than max. maxCondition is added
            // first, so the list ends up [less than max, greater than min].
            case 1: {
                linkageCondition.setCondition(3);
                linkageCondition.setValue(settingData.getMin());
                LinkageCondition maxCondition = LinkageHelper.getInstance().getDefaultDeviceLinkageCondition(mDevice,
                        conditionTypeBean.getConditionType(),mRelation);
                maxCondition.setCondition(4);

                maxCondition.setValue(settingData.getMax());
                itemList.add(maxCondition);
                break;
            }
            case 2: {
                linkageCondition.setCondition(4);
                linkageCondition.setValue(settingData.getMax());
                break;
            }
            case 3: {
                linkageCondition.setCondition(3);
                linkageCondition.setValue(settingData.getMin());
                break;
            }
        }
        itemList.add(linkageCondition);
        // The name is built from the whole list, so for a range it includes maxCondition too.
        String name = LinkageHelper.getInstance().getConditionName(itemList);
        ConditionEvent conditionEvent = new ConditionEvent();
        conditionEvent.setName(name);
        conditionEvent.setConditionList(itemList);
        // The event type follows the first incoming condition's relation: "or" gives
        // ConditionDevice and "and" gives LimitConditionDevice. Any other relation leaves the type
        // unset.
        if (mSelectLinkageConditionList.get(0).getConditionRelation().equals("or")) {
            conditionEvent.setType(ConditionEvent.ConditionType.ConditionDevice);
        } else if (mSelectLinkageConditionList.get(0).getConditionRelation().equals("and")) {
            conditionEvent.setType(ConditionEvent.ConditionType.LimitConditionDevice);
        }

        // The event is posted before the fragment leaves the screen.
        EventBus.getDefault().post(conditionEvent);
        popBackCurrent();
    }

    private void initValue() {
        mItemList = new ArrayList<>();
        // The "param" string is JSON for a list of LinkageCondition, decoded here with a TypeToken
        // so the generic element type is kept.
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        String linkageStr = (String) getArguments().getSerializable("param");
        mSelectLinkageConditionList = (List<LinkageCondition>) GsonUtils.parseJson(
                linkageStr, new TypeToken<List<LinkageCondition>>() {
                }.getType());
        if (mSelectLinkageConditionList != null && mSelectLinkageConditionList.size() >= 1) {
            LinkageCondition mLinkageCondition = mSelectLinkageConditionList.get(0);
            mRelation=mLinkageCondition.getConditionRelation();
            int mConditionType = SceneLinkageTool.getConditionType(mLinkageCondition);

            // The map is keyed by condition type. A miss leaves conditionTypeBean null, so the
            // list stays empty and initWheel builds an empty value wheel.
            conditionTypeBean = LinkageHelper.getInstance().getConditionTypeBeanMap().get(mConditionType);

            if (conditionTypeBean != null) {
                toolBar.setCenterText(conditionTypeBean.getConditionName());
                List<ConditionTypeBean.SettingData> settingDataList = conditionTypeBean.getSettingDataList();
                ConditionTypeBean.SettingData conditionSettingData = LinkageHelper.getInstance().getConditionSettingData(
                        mSelectLinkageConditionList, conditionTypeBean);
                if (settingDataList != null && settingDataList.size() > 0) {
                    for (ConditionTypeBean.SettingData data : settingDataList) {

                        ListItem listItem = new ListItem(data.getName());
                        listItem.setType(ListItem.ListType.PickText.getValue());
                        listItem.setItem(data);
                        listItem.setCheck(false);
                        // Each option is compared with the setting derived from the incoming
                        // conditions. The match is checked and selected, and for type 0 the wheel
                        // panel is shown at once.
                        if (conditionSettingData.getConditionType() == data.getConditionType()) {
                            listItem.setCheck(true);
                            mSelectListItem = listItem;
                            if (conditionSettingData.getConditionType() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                        }
                        mItemList.add(listItem);
                    }
                }
            }
        }

        // Runs even when nothing was parsed, which shows an empty list.
        mAdapter.setNewData(mItemList);
    }

    private void initWheel() {
        List<String> mOperator = new ArrayList<>();
        mOperator.add(getString(com.jalnedex.smart.helper.R.string.moreThan));
        mOperator.add(getString(com.jalnedex.smart.helper.R.string.lessThan));
        valueList = new ArrayList<>();
        if (conditionTypeBean != null) {
            int minValue = conditionTypeBean.getMinValue();
            int maxValue = conditionTypeBean.getMaxValue();
            // Types 33 and 34 use fixed value lists. Every other type lists each integer from min
            // to max inclusive: min 1, max 3 and symbol "X" give "1X", "2X", "3X", and min greater
            // than max gives no values.
            if (conditionTypeBean.getConditionType() == 33) {
                valueList.add("35" + conditionTypeBean.getSymbol());
                valueList.add("75" + conditionTypeBean.getSymbol());
                valueList.add("115" + conditionTypeBean.getSymbol());
                valueList.add("150" + conditionTypeBean.getSymbol());
            } else if (conditionTypeBean.getConditionType() == 34) {
                valueList.add("450" + conditionTypeBean.getSymbol());
                valueList.add("1000" + conditionTypeBean.getSymbol());
                valueList.add("2000" + conditionTypeBean.getSymbol());
                valueList.add("5000" + conditionTypeBean.getSymbol());
            } else {
                for (int i = minValue; i <= maxValue; i++) {
                    valueList.add(i + conditionTypeBean.getSymbol());
                }
            }

        }
        // The operator order is fixed because saveData maps wheel index 0 and 1 to conditions 3
        // and 4.
        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(mOperator);
        operatorWheel.setAdapter(adapter1);
        operatorWheel.setTextSize(14);
        operatorWheel.setCyclic(false);
        operatorWheel.setLineSpacingMultiplier(10);

        ArrayWheelAdapter adapter = new ArrayWheelAdapter(valueList);
        valueWheel.setAdapter(adapter);
        valueWheel.setTextSize(14);
        valueWheel.setLineSpacingMultiplier(10);
        valueWheel.setCyclic(false);

    }

    private void initRecycleView() {

        // mItemList is still null here; the rows arrive later through setNewData in initValue.
        mAdapter = new CommonListItemAdapter(mItemList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.
                Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());

        recyclerView.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.shape_bg_gray_gradient);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConditionTypeBean.SettingData settingData = (ConditionTypeBean.SettingData) mItemList.get(position).getItem();
        int conditionType = settingData.getConditionType();
        if (conditionType == 0) {
            layout.setVisibility(View.VISIBLE);
        } else
            layout.setVisibility(View.INVISIBLE);
        for (int i = 0; i < mItemList.size(); i++) {
            if (i == position) {
                mSelectListItem = mItemList.get(i);
                mItemList.get(i).setCheck(true);
            } else {
                mItemList.get(i).setCheck(false);
            }
        }
        // The whole list is reset so the adapter redraws every check mark.
        mAdapter.setNewData(mItemList);
    }



}
