/*
 * Binds scene icons into cells. Items of type more and orientation get fixed built-in drawables,
 * and every other item shows its own icon resource. The scene list adapters in this package nest
 * it inside their rows.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneIconBean;

import java.util.List;

public class SceneIconAdapter extends BaseQuickAdapter<SceneIconBean,BaseViewHolder> {

    public SceneIconAdapter(List<SceneIconBean> data) {
        super(R.layout.layout_scene_icon_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneIconBean item) {

        // Both special types are checked before the item's own icon id, so the id on such items is
        // never used.
        if (item.getType() == SceneIconBean.IconType.more) {
            helper.setImageResource(R.id.iv_scene_icon,R.drawable.icon_scene_more);
        }else if (item.getType() == SceneIconBean.IconType.orientation) {
            helper.setImageResource(R.id.iv_scene_icon,R.drawable.icon_scene_orientation);
        }else {
            helper.setImageResource(R.id.iv_scene_icon,item.getIconId());
        }
    }
}
