package com.jalnedex.smart.modules.device.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.CategoryBean;

import java.util.List;

/**
 * Shows a mixed list of category headers (type 0) and product tiles (type 1). Each entity is cast
 * to CategoryBean or CategoryBean.Product according to the type it reports, and items of any other
 * type bind nothing.
 */
public class ProductRightAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public ProductRightAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_category_item);
        addItemType(1, R.layout.layout_product_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                // Items of type 0 must be CategoryBean instances, or this cast throws
                // ClassCastException.
                CategoryBean category = (CategoryBean) item;
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(com.symevel.business.R.color.lightAccent));
                helper.setText(R.id.tv_item_name, category.getCategoryName())
                        .setTextColor(R.id.tv_item_name, mContext.getResources().getColor(cn.aldevia.h5container.R.color.colorPrimaryDark));
                break;
            case 1:
                CategoryBean.Product product = (CategoryBean.Product) item;
                helper.itemView.setBackgroundColor(0xffF5F4F8);
                helper.setText(R.id.tv_product_name, product.getProductName());
                String icon = product.getProductIcon();
                // Looks up the product icon as a resource name; a result of 0 means none was
                // found, and the base device icon is used instead.
                int resId = CommonUtil.getResourceId(helper.itemView.getContext(), icon);
                helper.setBackgroundRes(R.id.iv_product_icon, resId == 0 ? R.drawable.icon_device_base : resId);
                int widthPixels = CommonUtil.getWidthPixels(mContext);
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                // The tile is 8/25 of the screen width wide and a quarter of it tall; at 1080
                // pixels wide that is 345 by 270 pixels, since integer division drops the
                // fraction.
                layoutParams.width = widthPixels * 8 / 25;
                layoutParams.height = widthPixels / 4;
                helper.itemView.setLayoutParams(layoutParams);
                break;
        }
    }
}
