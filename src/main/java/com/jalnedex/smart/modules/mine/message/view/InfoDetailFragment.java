/*
 * Detail screen with only a toolbar; it has no presenter, no view setup, and a fixed centre title.
 */
package com.jalnedex.smart.modules.mine.message.view;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class InfoDetailFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    public static InfoDetailFragment getInstance() {
        return new InfoDetailFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_info_detail;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initTitle() {
        // The title is a literal string, not a string resource, so it does not change with the
        // locale.
        toolBar.setCenterText("烟雾报警");
    }
}
