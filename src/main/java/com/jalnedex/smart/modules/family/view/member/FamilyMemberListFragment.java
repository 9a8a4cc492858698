/*
 * Shows the members of one family in a pull-to-refresh list and opens the invite or detail screen
 * from it. The Family comes in through the arguments bundle, and its id drives every member
 * request to the presenter, which hands results back through getMemberList(List). The adapter and
 * this fragment share one list instance, so results are copied into that list rather than
 * replacing it. Any MemberEvent on the event bus triggers the same reload as a swipe; the detail
 * screen posts one after deleting a member or when it is closed.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.MemberEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.adapter.MemberItemAdapter;
import com.jalnedex.smart.modules.family.contract.MemberContract;
import com.jalnedex.smart.modules.family.presenter.MemberListPresenterImpl;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成员管理
 */
public class FamilyMemberListFragment extends BaseSingleFragment<MemberListPresenterImpl> implements
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        MemberContract.MemberListView {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView memberRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private MemberItemAdapter listItemAdapter;
    private List<FamilyMember> mListItemList;
    private Family mHomeBean;

    /**
     * Packs the family under the key "param", which onViewCreated reads back; a fragment with no
     * arguments sets up nothing, never loads data and never registers for events.
     */
    public static FamilyMemberListFragment getInstance(Family homeBean) {
        FamilyMemberListFragment homeMsgFragment = new FamilyMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", homeBean);
        homeMsgFragment.setArguments(bundle);
        return homeMsgFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected MemberListPresenterImpl createPresenter() {
        return new MemberListPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        if (getArguments() == null) {
            return;
        }
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        mHomeBean = (Family) getArguments().getSerializable("param");
        // The adapter is built over this same list instance; getMemberList later refills it in
        // place.
        this.mListItemList = new ArrayList<>();
        listItemAdapter = new MemberItemAdapter(mListItemList);
        memberRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 10.0F), 0));
        memberRv.setAdapter(listItemAdapter);
        // The add-member row is a footer, not one of the adapter's data items, so it never shifts
        // member positions; tapping it swaps in the invite screen for the same family.
        View footView = View.inflate(getContext(), R.layout.layout_add_member_item, null);
        listItemAdapter.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FamilyActivity) getActivity()).showHideFragment(InviteMemberFragment.getInstance(mHomeBean));
            }
        });
        listItemAdapter.setOnItemClickListener(this);
        // The first load is requested with the family id taken from the arguments; results arrive
        // later through getMemberList(List).
        mPresenter.getMemberList(mHomeBean.getFamilyId());
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        TextView tipsTv = emptyView.findViewById(R.id.tv_empty_tip);
        tipsTv.setText("暂无家庭成员");
        listItemAdapter.setEmptyView(emptyView);
        // Keeps the footer visible while the empty view is shown, so a family with no members can
        // still reach the invite screen; no header is shown with it.
        listItemAdapter.setHeaderFooterEmpty(false, true);
    }

    /**
     * Every MemberEvent reloads the list on the main thread, whatever action it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMemberList(MemberEvent event) {
        //事件更新：
        onRefresh();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.memberManage));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is ignored; every other position indexes mListItemList directly with the
        // adapter position.
        if (position == 0) {
            return;
        }
        FamilyMember memberBean = mListItemList.get(position);
        ((FamilyActivity) getActivity()).showHideFragment(MemberDetailFragment.getInstance(
                mHomeBean, memberBean));
    }

    @Override
    public void onRefresh() {
        // 刷新:
        mPresenter.getMemberList(mHomeBean.getFamilyId());
        // The spinner is stopped on a fixed 1.5 s timer, not when data arrives; isFragmentWork is
        // checked first so the view is only touched while it returns true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFragmentWork()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1500);
    }

    /**
     * Clears and refills the shared list, then hands the same instance back to the adapter to
     * redraw. The incoming list must not be null, since addAll throws on null.
     */
    @Override
    public void getMemberList(List<FamilyMember> list) {
        mListItemList.clear();
        mListItemList.addAll(list);
        listItemAdapter.setNewData(mListItemList);
    }

}
