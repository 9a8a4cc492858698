/*
 * Shows the current family's messages in a pull-to-refresh list and leaves the fetching and paging
 * to the presenter. onViewCreated sets up the adapter and empty view and asks the presenter for
 * message types. Pull-to-refresh asks for messages from a cached per-family maximum, and scrolling
 * to the end asks for messages after the last item's sequence. Results come back through
 * getMessageList, which replaces or extends mMessageBeans, marks the family's messages read and
 * posts the new unread count on the event bus. The fragment registers with the event bus in
 * onViewCreated, and onDestroyView unregisters it and destroys the presenter.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.message.adapter.MessageCenterItemAdapter;
import com.jalnedex.smart.modules.mine.message.contract.InfoContract;
import com.jalnedex.smart.modules.mine.message.presenter.InfoPresenterImpl;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabInfoListFragment extends BaseSingleFragment<InfoPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener, InfoContract.InfoView {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_devices)
    RecyclerView infoRv;

    /**
     * Backing list for mAdapter. A fresh load swaps in a new list and load-more appends to the
     * current one, so each change is followed by setNewData.
     */
    private List<MessageCommon> mMessageBeans;

    private MessageCenterItemAdapter mAdapter;

    public static TabInfoListFragment getInstance() {
        TabInfoListFragment fragment = new TabInfoListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected InfoPresenterImpl createPresenter() {
        return new InfoPresenterImpl();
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
        // This registration is paired with the unregister in onDestroyView. Registering the same
        // subscriber twice without it makes EventBus throw.
        EventBus.getDefault().register(this);
        mRefresh.setOnRefreshListener(this);
        mMessageBeans = new ArrayList<>();

        mAdapter = new MessageCenterItemAdapter(mMessageBeans);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        infoRv.setLayoutManager(mLayoutManager);
        infoRv.addItemDecoration(new SpaceItemDecoration(10, 0));
        infoRv.setAdapter(mAdapter);

        final View emptyView = View.inflate(getActivity(), R.layout.view_empty_list, null);
        TextView tvEmptyView = emptyView.findViewById(R.id.tv_list_no_tip);
        tvEmptyView.setText(getString(R.string.noMessagetip));
        mAdapter.setEmptyView(emptyView);

        // With no current family nothing is requested, so the list stays empty and the empty view
        // shows.
        if (HomeMateManager.getInstance().getCurrentFamily() != null) {
            mPresenter.getMessageType(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        }


        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging is keyed on the last item's sequence. With an empty list no request is
                // made.
                if (mMessageBeans.size() > 0) {
                    int sequence = mMessageBeans.get(mMessageBeans.size() - 1).getSequence();
                    mPresenter.getLoadMoreMessageList(sequence);
                }

            }
        }, infoRv);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateDataEvent updateDataEvent) {
        // Only DeleteMessageCommon clears the list. Other types are ignored, including the
        // UpdateMessageCount this fragment posts itself.
        if (updateDataEvent.getType() == UpdateDataEvent.UpdateType.DeleteMessageCommon) {
            mMessageBeans.clear();
            mAdapter.setNewData(mMessageBeans);

        }
    }

    @Override
    public void onRefresh() {
        if (HomeMateManager.getInstance().getCurrentFamily() != null) {
            // The cache key is the family id followed by ":messageMax", so family "f1" reads
            // "f1:messageMax".
            int messageMax = BaseCache.getInt(HomeMateManager.getInstance().getCurrentFamily().getFamilyId() + ":messageMax");
            mPresenter.getLoadNewMessageList(messageMax);
        }

    }

    /**
     * Both deleteSuccess and updateSuccess reload through onRefresh so the list shows the change.
     */
    @Override
    public void deleteSuccess() {
        onRefresh();
    }

    @Override
    public void updateSuccess() {
        onRefresh();
    }


    @Override
    public void getMessageList(List messageBeans, boolean isloadMore) {
        // Stops the spinner whether this result came from a refresh or from paging.
        mRefresh.setRefreshing(false);
        if (isloadMore) {
            mMessageBeans.addAll(messageBeans);

        } else {
            // On a fresh load the field takes the presenter's list object itself, so later
            // load-more results are appended to that list.
            mMessageBeans = messageBeans;
        }
        mAdapter.setNewData(mMessageBeans);
        // A page of 20 or more items may be followed by more, so load-more stays active. For
        // example, 20 items calls loadMoreComplete, while 19 items calls loadMoreEnd and stops
        // paging.
        if (messageBeans != null && messageBeans.size() >= 20) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }

        //阅读完消息之后，保存已读数量
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Showing any result marks all of this user's messages in the family as read. It then
        // posts the remaining unread count so other subscribers can update their counts.
        if (family != null) {
            String userId = UserCache.getCurrentUserId(getContext());
            MessageCommonDao.getInstance().setRead(userId, family.getFamilyId());
            //发送更新未读数量的广播
            UpdateDataEvent updateDataEvent = new UpdateDataEvent();
            updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateMessageCount);
            updateDataEvent.setData(MessageCommonDao.getInstance().selUnreadCount(userId, family.getFamilyId()));
            EventBus.getDefault().post(updateDataEvent);
        }


    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);

    }
}
