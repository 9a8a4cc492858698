/*
 * Binds a FilterEntity to a content row that has a check label, a name text and a right-side
 * image. The subclass's findViewById fills the three widgets once rootView is given. rightView and
 * leftCheckView hand two of them to the ContactViewController base. visit then writes the name and
 * shows the check label only for entities with an id.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.ContactViewController;

public class ContentViewController extends ContactViewController<FilterEntity> {

    private TextView mTvContent;
    private ImageView mIvRight;
    private TextView mTvCheck;


    @Override
    protected void findViewById(View rootView) {
        mTvCheck = rootView.findViewById(R.id.cb_check);
        mTvContent = rootView.findViewById(R.id.tv_content);
        mIvRight = rootView.findViewById(R.id.iv_right);
    }

    @Override
    public View rightView() {
        return mIvRight;
    }

    @Override
    public TextView leftCheckView() {
        return mTvCheck;
    }

    @Override
    public int layout() {
        return R.layout.cn_aldevia_ipc_player_item_filter_content;
    }

    @Override
    public void visit(FilterEntity entity) {
        super.visit(entity);

        mTvContent.setText(entity.getName());

        // INVISIBLE rather than GONE keeps the check label's space, so names stay aligned with
        // rows that show one.
        mTvCheck.setVisibility(entity.getId() == null ? View.INVISIBLE : View.VISIBLE);
    }

}
