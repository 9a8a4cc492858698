/*
 * Lists the automation linkages stored locally for one device and opens an editor for a new or an
 * existing linkage. onRefresh queries LinkageDao by the device uid and keeps each linkage that has
 * at least one condition. After a one-second delay it swaps the built list into the adapter and
 * stops the swipe spinner. The initial view setup, a swipe and any AutoSceneEvent all run that
 * same refresh. The device comes from the arguments in initTitle, and onRefresh dereferences it,
 * so the arguments must be read before the first refresh.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.AutoSceneEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own adapter click listener and swipe refresh listener; onViewCreated wires both.
 */
public class MixPadIndividuationFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Rows shown by the adapter. onItemClick indexes this list by adapter position, so the delayed
     * runnable replaces it in the same step as the adapter data.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;


    /**
     * Device read from the "param" argument. Its uid selects the linkages, and it is handed on to
     * the add/edit fragment.
     */
    private Device mMixPad;


    @Override
    protected void onViewCreated() {
        // Registration here is undone in onDestroyView, so events are delivered only while the
        // view exists.
        EventBus.getDefault().register(this);

        // The list must exist before onRefresh below, which later replaces it.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 0));
        recyclerView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1))
                .build());

        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view instead of rows while the list is empty, for instance before
        // the first delayed load lands.
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty_tip);

        tv_empty.setText(getString(R.string.withoutVoiceScene));

        refreshLayout.setOnRefreshListener(this);
        // The first load takes the same path as a swipe and an AutoSceneEvent.
        onRefresh();

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which onRefresh needs because its Handler binds to the calling
     * thread's looper and the adapter is touched from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(AutoSceneEvent event) {
        onRefresh();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.mixpadVoiceScene));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.add));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));

        mMixPad = (Device) getArguments().getSerializable("param");

        // Add opens the editor with a null linkage, while a row tap passes the tapped one.
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MixPadActivity) getActivity()).showHideFragment(AddIndividuationLinkageFragment.getInstance(null, mMixPad));
            }
        });

        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Built separately so the adapter keeps showing the old rows until the delayed swap.
        final List<ListItem> newList = new ArrayList<>();

        List<Linkage> linkageList = new LinkageDao().selIndividuationAutomationByUid(mMixPad.getUid());
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        for (Linkage linkage : linkageList) {
            List<LinkageCondition> conditionList = linkageConditionDao.selLinkageConditionsByLinkageId(linkage.getLinkageId());
            // Linkages without conditions get no row: three linkages, one of which has no
            // condition, give two rows.
            if (conditionList.size() > 0) {
                // The row title is the first condition's authorized id; the linkage itself is
                // stored as the item for onItemClick.
                ListItem item = new ListItem<>(conditionList.get(0).getAuthorizedId());
                item.setType(ListItem.ListType.Text.getValue());
                item.setItem(linkage);
                item.setShowRight(true);
                newList.add(item);
            }
        }
        // Waits 1000 ms before handing the list to the adapter and stopping the spinner. If the
        // fragment's view is gone by then, neither step happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that called onRefresh, which is the main thread
                // for the setup, swipe and MAIN-mode event callers.
                if (getView() != null) {
                    // Taking the new reference keeps mItemList identical to the adapter's data,
                    // which onItemClick relies on.
                    mItemList = newList;
                    mAdapter.setNewData(mItemList);
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, whose data is mItemList, and getItem holds the
        // Linkage stored by onRefresh.
        Linkage linkage = (Linkage) mItemList.get(position).getItem();
        ((MixPadActivity) getActivity()).showHideFragment(AddIndividuationLinkageFragment.getInstance(linkage, mMixPad));
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter; the data is read straight from the DAOs.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Stores the device under "param", the key initTitle reads back.
     */
    public static Fragment getInstance(Device mixPad) {
        MixPadIndividuationFragment fragment = new MixPadIndividuationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", mixPad);
        fragment.setArguments(bundle);
        return fragment;
    }
}
