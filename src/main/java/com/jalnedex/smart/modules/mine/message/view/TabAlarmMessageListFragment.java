package com.jalnedex.smart.modules.mine.message.view;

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
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.message.adapter.AlarmMessageItemAdapter;
import com.jalnedex.smart.modules.mine.message.contract.InfoContract;
import com.jalnedex.smart.modules.mine.message.presenter.AlarmInfoPresenterImpl;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Alarm-message tab. It loads the list through the presenter, supports pull-to-refresh and paging,
 * and clears the list when alarm messages are deleted.
 */
public class TabAlarmMessageListFragment extends BaseSingleFragment<AlarmInfoPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener, InfoContract.AlarmInfoView {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_devices)
    RecyclerView infosRv;

    private List<MessageSecurity> mMessageBeans;

    private AlarmMessageItemAdapter mAdapter;

    public static TabAlarmMessageListFragment getInstance() {
        TabAlarmMessageListFragment fragment = new TabAlarmMessageListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected AlarmInfoPresenterImpl createPresenter() {
        return new AlarmInfoPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_device;
    }


    @Override
    protected void initTitle() {
    }

    @Override
    protected void onViewCreated() {
        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        mRefresh.setOnRefreshListener(this);
        mMessageBeans = new ArrayList<>();

        mAdapter = new AlarmMessageItemAdapter(mMessageBeans);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        infosRv.setLayoutManager(mLayoutManager);
        infosRv.addItemDecoration(new SpaceItemDecoration(10, 0));
        infosRv.setAdapter(mAdapter);

        final View emptyView = View.inflate(getActivity(), R.layout.view_empty_list, null);
        TextView tvEmptyView = emptyView.findViewById(R.id.tv_list_no_tip);
        tvEmptyView.setText(getString(R.string.noMessagetip));
        mAdapter.setEmptyView(emptyView);

        // The first load is issued only after the adapter and empty view are in place, so the
        // result lands in a ready adapter.
        onRefresh();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No cursor is passed; the presenter decides where the next page starts.
                mPresenter.getLoadMoreAlarmInfoList();

            }
        }, infosRv);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        mPresenter.getLoadNewAlarmInfoList();
        // The spinner is cleared after 1000 ms whether or not a response has arrived. mRefresh is
        // null once the bindings are cleared, hence the check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateDataEvent updateDataEvent) {
        if (updateDataEvent.getType() == UpdateDataEvent.UpdateType.DeleteMessageSecurity) {
            //保存一下消息列表最小的sequence
            Family family = HomeMateManager.getInstance().getCurrentFamily();
            if (family != null && !mMessageBeans.isEmpty()) {
                // Item 0's sequence is stored under "<familyId>:messageAlarmMin". With an empty
                // list or no family the earlier stored value stays.
                int index = mMessageBeans.get(0).getSequence();
                BaseCache.putInt(family.getFamilyId() + ":messageAlarmMin", index);
            }
            // Cleared in place, so the list keeps the same object it has just been handed to the
            // adapter with.
            mMessageBeans.clear();
            mAdapter.setNewData(mMessageBeans);

        }
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
        mRefresh.setRefreshing(false);
    }

    @Override
    public void loadMessageList(List messageBeans, boolean isloadMore) {
        if (isloadMore) {
            mMessageBeans.addAll(messageBeans);
        } else {
            // A fresh load replaces the field with the received list, so later pages are appended
            // to that list.
            mMessageBeans = messageBeans;
        }
        mAdapter.setNewData(mMessageBeans);
        // A page of 20 or more means more may follow. For example, 20 items calls
        // loadMoreComplete, while 7 items or null calls loadMoreEnd.
        if (messageBeans != null && messageBeans.size() >= 20) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mRefresh.setRefreshing(false);

        //阅读完消息之后，保存已读数量
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) {
            String userId = UserCache.getCurrentUserId(getContext());
            // Items are marked read before the unread count is queried, so the posted count
            // already reflects this read.
            MessageCommonDao.getInstance().setRead(userId, family.getFamilyId());
            //发送更新未读数量的广播
            UpdateDataEvent updateDataEvent = new UpdateDataEvent();
            updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateMessageCount);
            updateDataEvent.setData(MessageCommonDao.getInstance().selUnreadCount(userId, family.getFamilyId()));
            EventBus.getDefault().post(updateDataEvent);
        }


    }


}
