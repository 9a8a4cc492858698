/*
 * Binds the actions tied to a scene into rows, each with an icon, a name, a location and a
 * vertical nested list of task properties drawn by SceneTaskPropertyAdapter. Delete taps and
 * property taps both go through OnSceneBindItemListener. Each reads the row's adapter position
 * when the click happens, so it stays correct after rows above are inserted or removed. The layout
 * is the same one LinkageOutputAdapter uses, and the nested list is wired up the same way.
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
import com.jalnedex.smart.modules.scene.model.SceneBindBean;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.List;

public class SceneBindAdapter extends BaseQuickAdapter<SceneBindBean,BaseViewHolder> {

    /**
     * onDelete receives the row position; onItemClick receives the row position and the property's
     * index within that row.
     */
    public interface OnSceneBindItemListener{
        void onDelete(int position);
        void onItemClick(int position,int index);
    }

    private OnSceneBindItemListener listener;

    public void setListener(OnSceneBindItemListener listener) {
        this.listener = listener;
    }

    public SceneBindAdapter(List<SceneBindBean> data) {
        super(R.layout.layout_scene_action_item,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SceneBindBean item) {

        // Read at bind time. The delete and property callbacks read the current position when clicked.
        final int parentPosition = helper.getAdapterPosition();
        helper.setImageResource(R.id.iv_scene_action_icon, item.getIconId());
        // When the item has no name, the name column falls back to the value of its task type.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_scene_action_name, item.getName());
        } else {
            helper.setText(R.id.tv_scene_action_name, item.getTaskType().getValue());
        }
        helper.setText(R.id.tv_scene_action_location, item.getLocation());
        // Set directly on the view rather than through the child-click mechanism, so delete taps
        // go only to this adapter's listener.
        helper.getView(R.id.iv_scene_action_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDelete(helper.getAdapterPosition());
                }
            }
        });

        RecyclerView rvPropertys = helper.getView(R.id.rv_scene_action_propertys);
        SceneTaskPropertyAdapter adapter = new SceneTaskPropertyAdapter(item.getPropertyList());
        rvPropertys.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));

        // A new divider is built on every bind, but it is only added while the nested list has no
        // decorations, so recycled rows get exactly one.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(helper.itemView.getContext())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(helper.itemView.getContext(), 1)).build();
        if (rvPropertys.getItemDecorationCount() == 0) {
            rvPropertys.addItemDecoration(divider);
        }

        rvPropertys.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.btn_delete) {
                    item.getPropertyList();

                } else if (view.getId() == com.symevel.business.R.id.layout) {
                    if (listener != null) {
                        listener.onItemClick(helper.getAdapterPosition(),position);
                    }
                }

            }
        });


    }


}
