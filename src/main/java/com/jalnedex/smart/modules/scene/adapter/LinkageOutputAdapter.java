/*
 * Binds linkage output actions into rows, each with a name, location and icon plus a vertical
 * nested list of task properties drawn by SceneTaskPropertyAdapter. Delete taps report the row's
 * position as it is at the moment of the click. Taps on a property report the parent row's
 * position together with the property's index in the nested list, through
 * OnLinkageOutputClickListener.
 */
package com.jalnedex.smart.modules.scene.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.List;

public class LinkageOutputAdapter extends BaseQuickAdapter<LinkageOutputBean,BaseViewHolder> {

    /**
     * onDelete receives the row position; onItemClick receives the row position and the index of
     * the tapped property within that row.
     */
    public interface OnLinkageOutputClickListener{
        void onDelete(int position);
        void onItemClick(int position,int index);
    }

    private OnLinkageOutputClickListener listener;

    public void setListener(OnLinkageOutputClickListener listener) {
        this.listener = listener;
    }

    public LinkageOutputAdapter(List<LinkageOutputBean> data) {
        super(R.layout.layout_scene_action_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkageOutputBean item) {
        // When the output has no name, the name column falls back to the value of its type.
        if (TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.tv_scene_action_name,item.getType().getValue());
        }else {
            helper.setText(R.id.tv_scene_action_name, item.getName());
        }

        helper.setText(R.id.tv_scene_action_location, item.getLocation());
        helper.setImageResource(R.id.iv_scene_action_icon, item.getIconId());

        // Read at bind time. The property callback reports this value; delete reads it on click.
        final int parentPosition = helper.getAdapterPosition();
        helper.getView(R.id.iv_scene_action_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDelete(helper.getAdapterPosition());
                }
            }
        });

        // Each bind builds a new property adapter and layout manager, so a recycled row always
        // shows this item's property list.
        RecyclerView rvPropertys = helper.getView(R.id.rv_scene_action_propertys);
        SceneTaskPropertyAdapter adapter = new SceneTaskPropertyAdapter(item.getPropertyList());
        rvPropertys.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));

        // The divider is built on every bind, but the guard below adds it only to a list that has
        // no decorations yet, so rebinding a recycled row does not stack extra dividers.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(helper.itemView.getContext())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(helper.itemView.getContext(), 1)).build();
        if (rvPropertys.getItemDecorationCount() == 0) {
            rvPropertys.addItemDecoration(divider);
        }

        rvPropertys.setAdapter(adapter);

        // Only clicks on the layout view count, and SceneTaskPropertyAdapter registers it as a
        // child view on each property row. For example, tapping the third property of row 2 calls
        // onItemClick(2, 2).
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == com.symevel.business.R.id.layout) {
                    if (listener != null) {
                        listener.onItemClick(parentPosition,position);
                    }
                }
            }
        });

    }


}
