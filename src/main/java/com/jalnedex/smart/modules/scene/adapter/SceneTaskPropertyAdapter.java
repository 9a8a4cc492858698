/*
 * Binds the properties of a scene task into rows, each with a title chosen by task type and the
 * property's display name. The layout view and the delete button are registered as child views, so
 * the parent adapters (LinkageOutputAdapter, SceneBindAdapter) pick up their taps through the
 * item-child click listener. Swiping to open the row's menu is allowed only for device tasks.
 */
package com.jalnedex.smart.modules.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.List;

public class SceneTaskPropertyAdapter extends BaseQuickAdapter<SceneTaskProperty,BaseViewHolder> {

    public SceneTaskPropertyAdapter(List<SceneTaskProperty> data) {
        super(R.layout.layout_scene_action_property_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneTaskProperty item) {

        helper.setText(R.id.tv_text_name,getActionTitle(item.getTaskType()));
        helper.setText(R.id.tv_text_right_name, item.getDisplayName());
        // The parent adapters filter child clicks by this id to tell a property tap apart from a
        // delete tap.
        helper.addOnClickListener(com.symevel.business.R.id.layout);
        helper.addOnClickListener(R.id.btn_delete);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeLayout);
        // Every bind sets swiping either on or off, so a recycled row never keeps the setting from
        // its previous item.
        if (item.getTaskType() == EnumConstants.ActionTaskType.device){
            swipeMenuLayout.setSwipeEnable(true);
        }else {
            swipeMenuLayout.setSwipeEnable(false);
        }

    }

    /**
     * Maps a task type to its fixed title. Types without a case, such as any added to the enum
     * later, get the generic action title from default. A null type throws NullPointerException at
     * the switch, because Java switches on an enum by calling ordinal().
     */
    private String getActionTitle(EnumConstants.ActionTaskType type){

        String title = "";
        switch (type){
            case device:
                title = "设备动作";
                break;
            case notification:
                title = "通知动作";
                break;
            case scene:
                title = "场景动作";
                break;
            case voice:
                title = "语音动作";
                break;
            case linkage:
                title = "联动动作";
                break;
            case delay:
                title = "延迟动作";
                break;
            default:
                title = "执行动作";
                break;
        }
        return title;
    }

}
