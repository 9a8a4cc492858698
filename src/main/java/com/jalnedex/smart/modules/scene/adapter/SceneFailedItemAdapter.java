/*
 * Binds failure results into rows, pairing each entry's name with the result text taken from its
 * right-hand name.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class SceneFailedItemAdapter extends BaseQuickAdapter<ListItem,BaseViewHolder> {

    public SceneFailedItemAdapter(List<ListItem> data) {
        super(R.layout.layout_scene_fail_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        // The setters return the holder, so the two calls chain on one statement.
        helper.setText(R.id.tv_scene_fail_name,item.getName())
                .setText(R.id.tv_scene_fail_result,item.getRightName());

    }
}
