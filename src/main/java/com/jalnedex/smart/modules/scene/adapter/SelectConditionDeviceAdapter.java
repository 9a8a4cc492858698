/*
 * Binds selectable devices into pick rows, each with a name, a remark name and a pick icon. The
 * icon shows the selected or normal drawable according to the item's check flag. The item's
 * show-right flag sets both the pick icon's visibility and the name's text color.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class SelectConditionDeviceAdapter extends BaseQuickAdapter<ListItem,BaseViewHolder> {

    public SelectConditionDeviceAdapter(List<ListItem> data) {
        super(R.layout.layout_pick_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        helper.setText(R.id.tv_check_name,item.getName());
        helper.setText(R.id.tv_text_remark_name,item.getRemarkName());
        // The background is set whether the icon is visible or not, so it is already correct
        // whenever the show-right flag shows it.
        helper.setBackgroundRes(R.id.iv_pick,item.isCheck()? R.drawable.icon_pick_selected:R.drawable.icon_pick_normal);

        if (item.isShowRight()){
            helper.setGone(R.id.iv_pick,true);
            // mContext is the context held by BaseQuickAdapter; the colors come from the business
            // module's resources.
            helper.setTextColor(R.id.tv_check_name,mContext.getResources().getColor(com.symevel.business.R.color.colorTextBlack));
        }else {
            helper.setGone(R.id.iv_pick,false);
            helper.setTextColor(R.id.tv_check_name,mContext.getResources().getColor(com.symevel.business.R.color.colorText));
        }

    }
}
