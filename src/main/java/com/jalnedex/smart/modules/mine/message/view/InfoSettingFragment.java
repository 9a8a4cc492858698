/*
 * Settings list screen: each entry of infoSettingType becomes an unchecked checkbox-text item that
 * is added to the base class's mItemList and handed to mAdapter. Item clicks, update and most
 * styling hooks do nothing or return 0, null or false.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.R;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;

public class InfoSettingFragment extends BaseLisItemFragment {

    public static InfoSettingFragment getInstance(){
        return new InfoSettingFragment();
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getBackGroundId() {
        return 0;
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

    }

    @Override
    protected int getDiverColor() {
        return 0;
    }

    @Override
    protected String getRightName() {
        return null;
    }

    @Override
    protected int getRightTextColor() {
        return 0;
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleName() {
        // Uses the imported R, which is the business module's, for the title string.
        return getString(R.string.setting);
    }

    @Override
    protected void initRecyclerViewData() {
        // Fully qualified helper R, because the imported R refers to the business module.
        String[] infoSetting = getResources().getStringArray(com.jalnedex.smart.helper.R.array.infoSettingType);
        for (int i = 0; i < infoSetting.length; i++) {
            ListItem listItem = new ListItem(infoSetting[i]);
            listItem.setType(ListItem.ListType.CheckText.getValue());
            listItem.setCheck(false);
            // Appends to mItemList without clearing it first.
            mItemList.add(listItem);
        }
        // Hands the whole list to the adapter in one call, replacing the adapter's current data.
        mAdapter.setNewData(mItemList);
    }
}
