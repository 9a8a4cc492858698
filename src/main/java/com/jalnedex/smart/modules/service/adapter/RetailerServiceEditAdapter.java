/*
 * Binds ParkService rows for an editable service grid. Each row shows a name, an icon loaded
 * through Glide, and an add or delete status icon chosen by the item's added flag. Items that
 * carry a scene id get their icon picked from keywords in the name before binding. The isEdit
 * flag, switched through setEdit, sets the status icon's visibility for every row at once, while
 * getItemPosition and refreshItem find items by name equality rather than by identity.
 */
package com.jalnedex.smart.modules.service.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.service.model.ParkService;

import java.util.List;

public class RetailerServiceEditAdapter extends BaseQuickAdapter<ParkService, BaseViewHolder> {

    private boolean isEdit = false;

    public RetailerServiceEditAdapter(List<ParkService> data) {
        super(R.layout.item_common_service_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkService item) {
        String sceneName = item.getName();
        // The keyword checks run in order, so a name that holds both 离 and 回 gets the leave-home
        // icon. For example, a name containing 回 but neither 离 nor 睡 falls through to the go-home
        // icon. The chosen id is written back into the item itself, and the name must be non-null
        // here.
        if (item.getSceneId() != null) {
            if (sceneName.contains("离") || sceneName.contains("离家")) {
                item.setIconResource(R.drawable.icon_community_leave_home);
            } else if (sceneName.contains("睡眠") || sceneName.contains("睡")) {
                item.setIconResource(R.drawable.icon_community_sleep);
            } else if (sceneName.contains("回家") || sceneName.contains("回")) {
                item.setIconResource(R.drawable.icon_community_gohome);
            } else {
                item.setIconResource(R.drawable.icon_community_scene);
            }
        }

        // setGone shows the status icon only while isEdit is true and hides it otherwise.
        BaseViewHolder viewHolder = helper.setText(R.id.tv_service_name, item.getName())
                .setImageResource(R.id.iv_service_status, item.isAdded() ? R.drawable.icon_del_nor : R.drawable.icon_add_nor)
                .setGone(R.id.iv_service_status, isEdit);
        ImageView ivIcon = helper.getView(R.id.iv_service_icon);
        Glide.with(mContext).load(item.getIconResource()).into(ivIcon);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinds every row so that all status icons follow the new mode.
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first entry whose name equals the given item's name, or -1 when
     * none does; the given item's name must be non-null.
     */
    public int getItemPosition(ParkService item) {
        for (int i = 0; i < getData().size(); i++) {
            ParkService serv = getData().get(i);
            if (item.getName().equals(serv.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies only the added flag onto the first entry with the same name and rebinds that single
     * row; when there is no match, nothing changes.
     */
    public void refreshItem(ParkService item) {
        for (int i = 0; i < getData().size(); i++) {
            ParkService serv = getData().get(i);
            if (item.getName().equals(serv.getName())) {
                serv.setAdded(item.isAdded());
                notifyItemChanged(i);
                break;
            }
        }
    }
}
