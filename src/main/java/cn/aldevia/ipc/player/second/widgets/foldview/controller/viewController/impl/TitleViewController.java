/*
 * Binds a FilterEntity to a title item holding a name text and a next marker. Both widgets are
 * found in the layout once rootView is given, and visit needs them to exist. visit writes the
 * name, hides the marker for the first entity and colours the name by whether it is selected.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.ContactViewController;

public class TitleViewController extends ContactViewController<FilterEntity> {

    protected TextView mTvContent;
    protected TextView mTvNext ;

    @Override
    public void visit(FilterEntity entity) {
        super.visit(entity);
        mTvContent.setText(entity.getName());
        // GONE removes the marker's space, so the first title has nothing before it.
        mTvNext.setVisibility(entity.isFirst ? View.GONE : View.VISIBLE);
        // Selected titles use the main colour and the rest use the plain text colour.
        mTvContent.setTextColor(entity.isSelected ? ContextCompat.getColor(mTvContent.getContext(),R.color.cn_aldevia_ipc_main_color): ContextCompat.getColor(mTvContent.getContext(),R.color.cn_aldevia_ipc_text_color_3F3B3A));
    }

    @Override
    protected void findViewById(View rootView) {
        mTvContent = rootView.findViewById(R.id.tv_name);
        mTvNext = rootView.findViewById(R.id.tv_next);
    }

    @Override
    public int layout() {
        return R.layout.cn_aldevia_ipc_layout_filter_title;
    }
}
