/*
 * Shows each IndividuationCondition as a row holding its condition's authorized ID on a gray
 * gradient. It registers the delete button and the row layout as separate child-click targets, so
 * the host can tell the two taps apart.
 */
package com.jalnedex.smart.modules.mixpad.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mixpad.model.IndividuationCondition;

import java.util.List;

public class IndividuationItemAdapter extends BaseQuickAdapter<IndividuationCondition, BaseViewHolder> {

    public IndividuationItemAdapter(List<IndividuationCondition> list) {
        super(R.layout.layout_list_text_delete_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndividuationCondition element) {
        // getCondition() must be non-null for every element, or binding the row throws.
        helper.setText(R.id.tv_text_name, element.getCondition().getAuthorizedId());
        helper.itemView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        TextView tvTextName = helper.getView(R.id.tv_text_name);
        tvTextName.setEllipsize(TextUtils.TruncateAt.END);
        // Together with the END ellipsize, IDs longer than six ems are cut with a trailing
        // ellipsis.
        tvTextName.setMaxEms(6);
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(com.symevel.business.R.id.layout);
    }
}
