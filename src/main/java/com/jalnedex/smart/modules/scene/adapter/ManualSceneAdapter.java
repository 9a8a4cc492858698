/*
 * Binds one-tap scenes into rows with a name and a horizontal strip of icons for the scene's
 * contents. Taps on the row body or on any icon go to the shared OnItemClickListener with the
 * row's current adapter position. The execute area and the delete button are registered as child
 * views, so their taps reach BaseQuickAdapter's item-child click listener, where the caller tells
 * them apart by view id.
 */
package com.jalnedex.smart.modules.scene.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.ManualScene;

import java.util.List;

public class ManualSceneAdapter extends BaseQuickAdapter<ManualScene, BaseViewHolder> {

    /**
     * May stay null, in which case taps on the row body and its icons are ignored.
     */
    private com.jalnedex.smart.interfaces.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.jalnedex.smart.interfaces.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ManualSceneAdapter(List<ManualScene> data) {
        super(R.layout.layout_oneclick_scene_item,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ManualScene item) {
        helper.setText(R.id.tv_item_name, item.getScene().getSceneName());

        RecyclerView rvContent = helper.getView(R.id.rv_icons);
        // A new horizontal layout manager and icon adapter are installed on every bind, replacing
        // the state of a recycled row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvContent.setLayoutManager(layoutManager);
        SceneIconAdapter adapter = new SceneIconAdapter(item.getSceneIconBeanList());
        rvContent.setAdapter(adapter);

        helper.getView(com.symevel.business.R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
        // Execute and delete share the child-click callback; the caller has to check the view id
        // to know which one was tapped.
        helper.addOnClickListener(R.id.layout_execute);
        helper.addOnClickListener(R.id.btn_delete);

        // A tap on any icon is treated as a tap on the whole scene row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (onItemClickListener != null) {
                    onItemClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
    }

}
