/*
 * Binds each ParkService in the list to one row of item_comman_function. It writes the service
 * name into the label and applies the service's icon resource as the icon view's background, so
 * each row's content comes from only those two fields.
 */
package com.jalnedex.smart.modules.service.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.service.model.ParkService;
import com.jalnedex.smart.widgets.GlideRoundTransform;

import java.util.List;

public class CommanFunctionAdapter extends BaseQuickAdapter<ParkService, BaseViewHolder> {

    /**
     * Every row is inflated from the item_comman_function layout, so the adapter has a single view
     * type.
     */
    public CommanFunctionAdapter(List<ParkService> data) {
        super(R.layout.item_comman_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkService item) {
        helper.setText(R.id.tv_function_name, item.getName());
        ImageView iv_function = helper.getView(R.id.iv_function);
        // Because the icon is set as a background drawable, it stretches to the view's bounds
        // instead of being scaled as image content.
        helper.setBackgroundRes(R.id.iv_function, item.getIconResource());
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(CommonUtil.convertDIP2PX(mContext,6)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }
}
