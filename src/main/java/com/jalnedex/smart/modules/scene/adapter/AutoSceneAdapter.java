/*
 * Binds automation scenes (linkage rules) into rows, each with a name, an on/off switch, a
 * horizontal strip of icons and a delete button. Switch flips go to an OnCheckedChangedListener
 * with the position captured at bind time. Taps on the row body or on any icon in the nested strip
 * go to the shared OnItemClickListener with the row's current adapter position. The delete button
 * is registered as a child view, so its taps arrive through BaseQuickAdapter's item-child click
 * listener rather than through either field here.
 */
package com.jalnedex.smart.modules.scene.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.AutoScene;

import java.util.List;

public class AutoSceneAdapter extends BaseQuickAdapter<AutoScene,BaseViewHolder>{

    /**
     * Receives switch flips; may stay null, in which case flips are ignored.
     */
    private OnCheckedChangedListener onCheckedChangeListener;
    /**
     * Receives taps on the row body and on its nested icons; may stay null.
     */
    private com.jalnedex.smart.interfaces.OnItemClickListener onItemClickListener;

    public interface OnCheckedChangedListener {
        void onChecked(int position, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangedListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(com.jalnedex.smart.interfaces.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AutoSceneAdapter(List<AutoScene> data) {
        super(R.layout.layout_auto_scene_item,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AutoScene item) {

        helper.setText(R.id.tv_item_name, item.getLinkage().getLinkageName());
        // Captured once per bind, so the switch callback reports the position the row had when
        // last bound.
        final int pos = helper.getAdapterPosition();

        int isPause = item.getLinkage().getIsPause();
        CheckBox checkBox = helper.getView(R.id.cb_switch);
        // Detaching the old listener first stops the setChecked calls below from firing a callback
        // meant for whichever item this recycled view showed before.
        checkBox.setOnCheckedChangeListener(null);
        // A pause flag of 1 shows the switch off and 0 shows it on; any other value leaves the
        // checkbox as it was.
        if (isPause == 1) {
            checkBox.setChecked(false);
        } else if (isPause == 0) {
            checkBox.setChecked(true);
        }
        helper.setOnCheckedChangeListener(R.id.cb_switch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onChecked(pos, isChecked);
                }
            }
        });

        RecyclerView rvIcons = helper.getView(R.id.rv_icons);
        // A fresh layout manager and icon adapter are built on every bind, replacing whatever a
        // recycled row held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIcons.setLayoutManager(layoutManager);
        SceneIconAdapter adapter = new SceneIconAdapter(item.getSceneIconBeanList());
        rvIcons.setAdapter(adapter);

        // Delete taps are delivered through the adapter's child-click mechanism, not through the
        // listeners held here.
        helper.addOnClickListener(R.id.btn_delete);

        helper.getView(com.symevel.business.R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
        // Tapping an icon inside the nested strip counts as tapping the whole scene row.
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
