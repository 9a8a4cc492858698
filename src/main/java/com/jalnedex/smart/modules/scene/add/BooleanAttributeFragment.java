/*
 * Shows a single-choice list of string options for an attribute type and writes the chosen index
 * back into the scene task property the screen was opened with. getInstance packs the type and
 * property into the arguments; initRecyclerViewData reads them, builds one row per option and
 * checks the row whose index equals the property's value. A row tap checks that row, and onClick
 * stores the checked row's index and label in the property, posts a TaskEvent of type
 * LinkageAttribute on the default EventBus and closes the screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import org.greenrobot.eventbus.EventBus;

public class BooleanAttributeFragment extends BaseLisItemFragment {

    /**
     * Keys "type" and "param" must match those read in initRecyclerViewData; both values go in as
     * Serializable.
     */
    public static BooleanAttributeFragment getInstance(AttributeType type, SceneTaskProperty sceneTaskProperty) {
        BooleanAttributeFragment fragment = new BooleanAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type",type);
        bundle.putSerializable("param",sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same key that getInstance uses for the attribute type.
     */
    private static final String TYPE ="type";
    private SceneTaskProperty sceneTaskProperty;

    @Override
    protected int getRightTextColor() {
        return com.king.app.dialog.R.color.colorAccent;
    }

    @Override
    protected String getTitleName() {
        return "设置动作";
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getBackGroundId() {
        return R.drawable.shape_bg_gray_gradient;
    }

    @Override
    protected void update() {

    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected void initRecyclerViewData() {
        AttributeType type = (AttributeType) getArguments().getSerializable(TYPE);
        sceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        String[] typeStrings = null;
        // Only LinkageAttribute has an option array, and it is the sole enum constant.
        switch (type) {
            case LinkageAttribute:
                typeStrings = getResources().getStringArray(R.array.linkageAttribute);
                break;
        }
        for (int i = 0; i < typeStrings.length; i++) {
            ListItem<Integer> item = new ListItem<>(typeStrings[i]);
            item.setType(ListItem.ListType.PickText.getValue());
            // The row stores its position, so the saved value is the option's index: with a
            // property value of 1, the second row starts checked.
            item.setItem(i);
            if (sceneTaskProperty != null && sceneTaskProperty.getValue() == i) {
                item.setCheck(true);
            } else {
                item.setCheck(false);
            }
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 获取选择的条目信息
        ListItem<Integer> item = getCheckedOne();
        // Nothing is posted and the screen stays open if no row is checked or no property was
        // passed in.
        if (item == null || sceneTaskProperty == null) {
            return;
        }
        Integer index = item.getItem();
        sceneTaskProperty.setValue(index);
        sceneTaskProperty.setDisplayName(item.getName());
        TaskEvent event = new TaskEvent();
        event.setData(sceneTaskProperty);
        event.setType(TaskEvent.TaskEventType.LinkageAttribute);
        EventBus.getDefault().post(event);
        popBackCurrent();
    }

    @Override
    protected String getRightName() {
        return getString(com.symevel.business.R.string.sure);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the selection mark changes here; the property itself is written in onClick.
        setChecked(position);
    }

    @Override
    protected int getDiverColor() {
        return com.symevel.business.R.color.colorHint;
    }

    public enum AttributeType {
        LinkageAttribute;
    }
}
