/*
 * Shows product category names as a list in which one row, chosen by index, is highlighted.
 */
package com.jalnedex.smart.modules.device.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.CategoryBean;

import java.util.List;

public class ProductLeftAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * Position of the highlighted row; it starts at 0, so the first category is selected at first.
     */
    private int mSelectIndex = 0;

    public ProductLeftAdapter(List<CategoryBean> deviceList) {
        super(R.layout.layout_product_left_item, deviceList);
    }

    public void setSelectIndex(int position) {
        mSelectIndex = position;
        // Rebinds every row so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Each row is one twelfth of the screen height; on a screen 1920 pixels tall that is 160
        // pixels.
        layoutParams.height = CommonUtil.getHeightPixels(mContext) / 12;
        helper.itemView.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_item_name, item.getCategoryName());
        TextView tvItemName = helper.getView(R.id.tv_item_name);
        // The selected row gets accent text on a white shape, and the other rows get light-accent
        // text on a transparent background. Both branches set both properties, so a recycled row
        // never keeps a stale highlight.
        if (helper.getAdapterPosition() == mSelectIndex) {
            tvItemName.setTextColor(mContext.getResources().getColor(com.king.app.dialog.R.color.colorAccent));
            tvItemName.setBackgroundResource(com.symevel.business.R.drawable.shape_bg_white);
        } else {
            tvItemName.setTextColor(mContext.getResources().getColor(com.symevel.business.R.color.lightAccent));
            tvItemName.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
