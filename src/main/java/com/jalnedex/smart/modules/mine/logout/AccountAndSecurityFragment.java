/*
 * Shows the account-and-security menu as a static list built from a string-array resource, where
 * each row is a text item with a right-hand indicator. Tapping a row swaps in another screen
 * through the hosting CommonFragmentActivity. Row 0 opens the password change screen, row 1 opens
 * LogoutTipFragment, the first logout screen, and any other position opens an empty placeholder.
 * No presenter is involved.
 */
package com.jalnedex.smart.modules.mine.logout;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.empty.EmptyFragment;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.personal.ModifyPasswordFragment;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccountAndSecurityFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Backs the adapter with one row per entry of the resource array, in array order, so a list
     * position is the array index that onItemClick switches on.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;


    public static AccountAndSecurityFragment getInstance(){
        return new AccountAndSecurityFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void onViewCreated(){
        // The shared list layout includes a pull-to-refresh container, but these rows never
        // change, so the swipe gesture is turned off.
        refreshLayout.setEnabled(false);
        mItemList = new ArrayList<>();
        // The order of entries in this array decides what each row opens: the first entry maps to
        // position 0 (password) and the second to position 1 (logout).
        String [] itemNames = getActivity().getResources().getStringArray(R.array.accountAndSecurityItem);
        for (int i = 0; i < itemNames.length; i++) {
            ListItem<Object> item = new ListItem<>(itemNames[i]);
            item.setType(ListItem.ListType.Text.getValue());
            item.setShowRight(true);
            mItemList.add(item);
        }
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a hint-coloured divider between rows, with a 1dp margin converted to pixels for
        // the current screen density.
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(),1)).build());
        itemsRv.setAdapter(mAdapter);
        // Registers this fragment for clicks, so a tap on any row arrives at onItemClick with the
        // row's position.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // The base class receives null because this screen makes no data requests.
        return null;
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(com.symevel.business.R.string.setting));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The placeholder is the fallback, so a third array entry at position 2 would open
        // EmptyFragment rather than failing.
        Fragment fragment = EmptyFragment.getInstance();
        switch (position) {
            case 0:
                fragment = ModifyPasswordFragment.getInstance();
                break;
            case 1:
                fragment = LogoutTipFragment.getInstance();
                break;
        }
        // The cast requires the host to be a CommonFragmentActivity, otherwise it throws
        // ClassCastException.
        if (fragment != null) {
            ((CommonFragmentActivity)getActivity()).showHideFragment(fragment);
        }
    }
}
