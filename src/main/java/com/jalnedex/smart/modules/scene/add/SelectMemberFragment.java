/*
 * Shows family members as checkable rows and returns the checked ones to an earlier screen. The
 * presenter loads rows through updateData and delivers them through showMemberList into the single
 * list that the adapter displays. Taps only flip a row's check flag. Save reads those flags, posts
 * the checked members with the presenter's select type on the EventBus, pops this fragment, and
 * posts a CloseEvent naming SceneConditionTypeFragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.FamilyMember;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.contract.SelectMemberContact;
import com.jalnedex.smart.modules.scene.presenter.SelectMemberPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMemberFragment extends BaseSingleFragment<SelectMemberPresenterImpl> implements SelectMemberContact.SelectMemberView
        , SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.recycleview)
    RecyclerView itemsRv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private CommonListItemAdapter mAdapter;
    /**
     * This list is shared with the adapter and refilled in place, so row positions index it
     * directly.
     */
    private List<ListItem> mItemList;

    /**
     * The select type is kept under "param" for initTitle to read back.
     */
    public static SelectMemberFragment getInstance(SelectDataEvent.SelectType selectType) {
        SelectMemberFragment fragment = new SelectMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", selectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1f))
                .build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The empty view is attached before updateData so it is shown while no rows exist. Its tip
        // text is set to a fixed literal rather than a string resource.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View emptyView = inflater.inflate(R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        TextView textView = emptyView.findViewById(R.id.tv_empty_tip);
        textView.setText("暂无家庭成员");
        mPresenter.updateData();
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is rebuilt from the row check flags here. For example, if rows one
                // and three are checked, tmp holds those two members in that order.
                List<FamilyMember> tmp = new ArrayList<>();
                for (ListItem e : mItemList) {
                    if (e.isCheck()) tmp.add((FamilyMember) e.getItem());
                }
                SelectDataEvent<FamilyMember> data = new SelectDataEvent();
                data.setData(tmp);
                data.setSelectType(mPresenter.getSelectType());
                EventBus.getDefault().post(data);
                popBackCurrent();
                EventBus.getDefault().post(new CloseEvent(SceneConditionTypeFragment.class.getSimpleName()));
            }
        });
        // Without arguments, the presenter gets no select type and no title is set.
        if (getArguments() == null) return;
        SelectDataEvent.SelectType selectType = (SelectDataEvent.SelectType) getArguments().getSerializable("param");
        mPresenter.setSelectType(selectType);
        toolBar.setCenterText(mPresenter.getTitle());
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected SelectMemberPresenterImpl createPresenter() {
        return new SelectMemberPresenterImpl(this);
    }

    /**
     * Replaces the rows in place and rebinds the adapter to the same list instance.
     */
    @Override
    public void showMemberList(List<ListItem<FamilyMember>> list) {
        mItemList.clear();
        mItemList.addAll((List) list);
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped after 1500 ms, whatever state the reload is in.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
        mPresenter.updateData();
    }

    /**
     * Only the row's check flag changes, and the presenter is not told. The save handler's scan of
     * mItemList is what picks up the selection.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem item = mItemList.get(position);
        boolean check = item.isCheck();
        FamilyMember member = (FamilyMember) item.getItem();
        item.setCheck(!check);
        mAdapter.refreshNotifyItemChanged(position);
    }
}
