/*
 * Binds each ListItem<RemoteBind> row into the scene panel item layout, showing the item's name
 * and its right-hand name.
 */
package com.jalnedex.smart.modules.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.RemoteBind;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class ScenePanelItemAdapter extends BaseQuickAdapter<ListItem<RemoteBind>, BaseViewHolder> {
    public ScenePanelItemAdapter(List<ListItem<RemoteBind>> data) {
        super(R.layout.layout_scene_panel_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem<RemoteBind> item) {
        // Only the two labels are set; the RemoteBind payload itself is not read here. setText
        // returns the holder, so the two calls chain.
        helper.setText(R.id.tv_key_name, item.getName())
                .setText(R.id.tv_bind_name, item.getRightName());

    }
}
