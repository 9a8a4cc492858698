/*
 * Shows the settings screen as a fixed list from the settingItem string array, with
 * swipe-to-refresh disabled and each row a text item with its right-side marker shown. Taps follow
 * the same three-way position mapping as the About list: two H5Fragment pages, then
 * EditionFragment. The new page opens through the hosting SingleFragmentActivity. The toolbar gets
 * only a title from the business library's resources, with no back handler.
 */
package com.jalnedex.smart.modules.mine.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.base.SingleFragmentActivity;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.h5.H5Fragment;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Rows follow the order of R.array.settingItem, and onItemClick relies on that order.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;

    public static SettingFragment getInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void onViewCreated() {
        // Refresh is turned off because the items come from a static resource array.
        refreshLayout.setEnabled(false);
        mItemList = new ArrayList();
        String[] settingItem = getActivity().getResources().getStringArray(R.array.settingItem);
        for (int i = 0; i < settingItem.length; i++) {
            // One row per array entry, typed as plain text, with the right-side marker shown.
            ListItem<String> item = new ListItem<>(settingItem[i]);
            item.setType(ListItem.ListType.Text.getValue());
            item.setShowRight(true);
            mItemList.add(item);
        }
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a hint-coloured divider with a 1dp margin converted to pixels.
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).
                build());
        itemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        // Only the title is set, and the string comes from the business library's R class, not
        // this app's.
        toolBar.setCenterText(getString(com.symevel.business.R.string.setting));
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Starts as EmptyFragment, so a position outside 0 to 2 opens an empty page.
        BaseSingleFragment fragment = EmptyFragment.getInstance();
        switch (position) {
            case 0:
                String privacyTitle = getString(R.string.secretProtocol);
                String privacyUrl = getString(R.string.secretProtocolHtml);
                fragment = H5Fragment.getInstance(privacyTitle,privacyUrl);
                break;
            // Position 1 opens the user agreement page, with its title and URL taken from string
            // resources.
            case 1:
                String protocolTitle = getString(R.string.userProtocol);
                String protocolUrl = getString(R.string.userProtocolHtml);
                fragment = H5Fragment.getInstance(protocolTitle,protocolUrl);
                break;
            case 2:
                fragment = EditionFragment.getInstance();
                break;
        }
        // The cast needs the host to be a SingleFragmentActivity; any other host makes it throw
        // ClassCastException.
        if (fragment != null) {
            ((SingleFragmentActivity) getActivity()).showHideFragment(fragment);
        }
    }
}
