/*
 * Single-choice picker over the lockUsedTimeArray string resource whose result goes out on
 * EventBus. The label passed to the factory decides which row starts checked, and tapping a row
 * moves the check with setChecked. Confirming posts an UpdateDataEvent of type SelectUsedTime with
 * the chosen label text and pops this screen.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;

import org.greenrobot.eventbus.EventBus;

public class SelectUsedTimeFragment extends BaseLisItemFragment {
    private String[] itemStr;

    /**
     * The argument is matched against the array entries by exact text. A null or unknown value
     * starts the picker with no row checked.
     */
    public static SelectUsedTimeFragment getInstance(String selectYear) {
        SelectUsedTimeFragment fragment = new SelectUsedTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", selectYear);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.addLockTip3);
    }

    @Override
    protected void initRecyclerViewData() {
        itemStr = getResources().getStringArray(R.array.lockUsedTimeArray);
        String selectYear = getArguments().getString("param");
        // Each row gets an explicit checked state, so only entries whose text equals the argument
        // begin selected; duplicates in the array would all be checked.
        for (int i = 0; i < itemStr.length; i++) {
            ListItem listItem = new ListItem(itemStr[i]);
            listItem.setType(ListItem.ListType.PickText.getValue());
            if (itemStr[i].equals(selectYear)) {
                listItem.setCheck(true);
            } else {
                listItem.setCheck(false);
            }
            mItemList.add(listItem);
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected String getRightName() {
        return getString(com.symevel.business.R.string.sure);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        setChecked(position);
    }

    /**
     * Left empty because the list is fixed and built once from resources.
     */
    @Override
    protected void update() {

    }

    /**
     * super.onClick runs before the checked row is read. If no row is checked, only a toast
     * appears and nothing is posted. Otherwise the event carries the label string, and subscribers
     * must match on text, not position.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        ListItem listItem = getCheckedOne();
        if (listItem == null) {
            showEmptyToast("请至少选择一项");
            return;
        }
        String year = listItem.getName();
        UpdateDataEvent updateDataEvent = new UpdateDataEvent();
        updateDataEvent.setType(UpdateDataEvent.UpdateType.SelectUsedTime);
        updateDataEvent.setData(year);
        EventBus.getDefault().post(updateDataEvent);
        popBackCurrent();
    }

    @Override
    protected int getBackGroundId() {
        return R.drawable.shape_bg_gray_gradient;
    }

    @Override
    protected boolean isRefresh() {
        return false;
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
    protected int getDiverColor() {
        return com.symevel.business.R.color.colorHint;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }
}
