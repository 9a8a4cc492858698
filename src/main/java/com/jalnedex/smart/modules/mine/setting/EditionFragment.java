/*
 * Shows the version page: a toolbar title, a back button that pops the fragment, and a line built
 * from the versionTip format string with fixed values. There is no presenter, and onViewCreated
 * does nothing.
 */
package com.jalnedex.smart.modules.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class EditionFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_version)
    TextView versionTv;

    public static EditionFragment getInstance() {
        return new EditionFragment();
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.edittion));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        String versionTip = getString(R.string.versionTip);
        // Both values are literals here; the versionTip placeholders must accept a String first
        // and an int second, or String.format throws.
        versionTv.setText(String.format(versionTip, "V2.2.3", 20231027));
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the base class; it adds no cleanup of its own.
        super.onDestroyView();
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // Returns null because this page has no presenter.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_edition;
    }
}
