/*
 * Binds linkage trigger conditions into rows showing an icon, a location, a type or device label,
 * and a name with right-hand content; both fall back to fixed default labels when empty. The
 * delete icon is registered as a child view, so its taps reach BaseQuickAdapter's item-child click
 * listener.
 */
package com.jalnedex.smart.modules.scene.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;

import java.util.List;

public class LinkageConditionItemAdapter extends BaseQuickAdapter<LinkageConditionBean,BaseViewHolder> {
    /**
     * Fallback label for the name column, used when the condition has no name.
     */
    private static final String Condition = "条件";
    /**
     * Fallback label for the right-hand column, used when the condition has no content.
     */
    private static final String ConditionContent = "设置";

    public LinkageConditionItemAdapter(List<LinkageConditionBean> data) {
        super(R.layout.layout_linkage_condition_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkageConditionBean item) {

        // An icon id of 0 clears the image, and an empty location clears its text, so a recycled row
        // shows nothing left over from before.
        if (item.getIconId() != 0){
            helper.setImageResource(R.id.iv_condition_icon,item.getIconId());
        } else {
            helper.setImageResource(R.id.iv_condition_icon, 0);
        }

        if (!TextUtils.isEmpty(item.getLocation())) {
            helper.setText(R.id.tv_condition_location, item.getLocation());
        } else {
            helper.setText(R.id.tv_condition_location, "");
        }

        // A device name takes priority; without one, the type's value is shown, or an empty string
        // if there is no type either.
        if (TextUtils.isEmpty(item.getDeviceName())){
            if (item.getTypeName()!=null){
                helper.setText(R.id.tv_condition_type_name,item.getTypeName().getValue());
            } else {
                helper.setText(R.id.tv_condition_type_name, "");
            }

        }else {
            helper.setText(R.id.tv_condition_type_name,item.getDeviceName());
        }
        helper.addOnClickListener(R.id.iv_scene_action_delete);

        // TextUtils.isEmpty treats null and "" alike, so either one makes the row show the default
        // label.
        helper.setText(R.id.tv_text_name, TextUtils.isEmpty(item.getConditionName())?Condition:item.getConditionName());
        helper.setText(R.id.tv_text_right_name, TextUtils.isEmpty(item.getConditionContent())?ConditionContent:item.getConditionContent());

    }
}
