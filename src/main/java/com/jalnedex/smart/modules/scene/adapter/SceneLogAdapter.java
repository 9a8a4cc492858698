/*
 * Binds scene icons into cells with the same rules and layout as SceneIconAdapter. Items of type
 * more and orientation show fixed drawables, and any other item shows its own icon resource.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneIconBean;

import java.util.List;

public class SceneLogAdapter extends BaseQuickAdapter<SceneIconBean,BaseViewHolder> {

    public SceneLogAdapter(List<SceneIconBean> data) {
        super(R.layout.layout_scene_icon_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneIconBean item) {

        // Type is compared by identity against the enum constants, so only those two types get the
        // fixed drawables.
        if (item.getType() == SceneIconBean.IconType.more) {
            helper.setImageResource(R.id.iv_scene_icon,R.drawable.icon_scene_more);
        }else if (item.getType() == SceneIconBean.IconType.orientation) {
            helper.setImageResource(R.id.iv_scene_icon,R.drawable.icon_scene_orientation);
        }else {
            helper.setImageResource(R.id.iv_scene_icon,item.getIconId());
        }
    }
}
