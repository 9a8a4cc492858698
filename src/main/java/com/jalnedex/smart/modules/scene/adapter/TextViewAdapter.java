/*
 * Binds names into text cells and sizes each cell to a quarter of the screen width, so four cells
 * fit across one row.
 */
package com.jalnedex.smart.modules.scene.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class TextViewAdapter extends BaseQuickAdapter<ListItem,BaseViewHolder> {

    public TextViewAdapter(List<ListItem> data) {
        super(R.layout.layout_textview_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        helper.setText(R.id.tv_item_name,item.getName());
        // Width in pixels; for example, 1080 gives a cell width of 270. Integer division drops the
        // remainder, so 1081 also gives 270.
        int width = CommonUtil.getWidthPixels(helper.itemView.getContext());

        // The item view must already have layout params, which it gets when inflated into its
        // parent.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = width/4;
        helper.itemView.setLayoutParams(layoutParams);

    }
}
