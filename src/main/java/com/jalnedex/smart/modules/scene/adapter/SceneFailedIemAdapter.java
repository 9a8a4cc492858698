/*
 * Fills each row of layout_scene_fail_item with the ListItem's name and its right-hand text, using
 * BaseQuickAdapter's view holder.
 */
package com.jalnedex.smart.modules.scene.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class SceneFailedIemAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {

    public SceneFailedIemAdapter(@Nullable List<ListItem> data) {
        super(R.layout.layout_scene_fail_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {
        // setText returns the holder, so both calls are chained on the same row.
        helper.setText(R.id.tv_scene_fail_name,item.getName())
                .setText(R.id.tv_scene_fail_result,item.getRightName());
    }
}
