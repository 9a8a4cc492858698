/*
 * Adapter for car rows using the item_car layout. convert never reads the CarBean, so every row
 * shows the same four fixed labels and the row count is simply the list size.
 */
package com.jalnedex.smart.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.CarBean;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class CarItemAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {

    public CarItemAdapter(List<CarBean> data) {
        super(R.layout.item_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean item) {
        helper.setText(R.id.tv_identify_car, "认证车辆：京88888")
                .setText(R.id.tv_car_owner, "认证车主：王小明")
                .setText(R.id.tv_car_status, "审核状态:审核通过")
                .setText(R.id.tv_car_limit, "今日限行");
    }
}
