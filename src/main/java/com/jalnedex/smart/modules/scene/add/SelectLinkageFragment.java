/*
 * Shows linkages as checkable rows and returns the checked ones to an earlier screen. The
 * presenter loads rows through updateData and hands them back through showLinkage, which refills
 * the one list that the adapter displays. Taps flip a row's check flag and keep the presenter's
 * selection in step. Save posts the checked linkages with the presenter's select type on the
 * EventBus, pops this fragment, and posts a CloseEvent naming SceneActionTypeFragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Linkage;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.contract.SelectLinkageContact;
import com.jalnedex.smart.modules.scene.presenter.SelectLinkagePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectLinkageFragment extends BaseSingleFragment<SelectLinkagePresenterImpl> implements SelectLinkageContact.SelectLinkageView
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is the same list instance that is given to the adapter. showLinkage refills it in
     * place, so adapter positions and indices into this list always point to the same row.
     */
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;

    /**
     * The select type is stored under "param", and initTitle reads it back from there. Creating
     * the fragment any other way leaves the presenter's type unset.
     */
    public static SelectLinkageFragment getInstance(SelectDataEvent.SelectType type) {
        SelectLinkageFragment fragment = new SelectLinkageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter is built before emptyUI runs, because emptyUI sets its empty view on that
     * adapter. updateData comes last so that the list and adapter already exist when the presenter
     * delivers rows.
     */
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
        emptyUI();
        mPresenter.updateData();
    }

    /**
     * Supplies the placeholder the adapter shows while the list is empty: a "no list" icon and the
     * tip text for having no automatic scene.
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView iv = emptyView.findViewById(R.id.iv_empty);
        iv.setBackgroundResource(R.drawable.icon_list_no);
        TextView tv = emptyView.findViewById(R.id.tv_empty_tip);
        tv.setText(getString(R.string.withoutAutoScene));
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
                // Collects the linkages from checked rows in list order. For example, with three
                // rows where only the second is checked, tmp holds just that row's linkage.
                List<Linkage> tmp = new ArrayList<>();
                for (ListItem e : mItemList) {
                    if (e.isCheck()) tmp.add((Linkage) e.getItem());
                }

                SelectDataEvent<Linkage> data = new SelectDataEvent();
                data.setData(tmp);
                data.setSelectType(mPresenter.getType());
                EventBus.getDefault().post(data);
                popBackCurrent();
                // The CloseEvent carries the simple class name of SceneActionTypeFragment, so that
                // name is what receivers see.
                EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
            }
        });
        // Without arguments, the presenter gets no type and the toolbar keeps no center title.
        if (getArguments() == null) return;
        SelectDataEvent.SelectType param = (SelectDataEvent.SelectType) getArguments().getSerializable("param");
        mPresenter.setType(param);
        toolBar.setCenterText(mPresenter.getTitle());
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected SelectLinkagePresenterImpl createPresenter() {
        return new SelectLinkagePresenterImpl(this);
    }

    /**
     * The spinner is hidden after a fixed 1500 ms, whether or not updateData has delivered rows by
     * then.
     */
    @Override
    public void onRefresh() {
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
     * The presenter is updated from the state before the flip. A checked row is removed and an
     * unchecked row is added; then the flag is inverted and only that row is redrawn.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem item = mItemList.get(position);
        boolean check = item.isCheck();
        Linkage linkage = (Linkage) item.getItem();
        if (check) {
            mPresenter.removeLinkage(linkage);
        } else {
            mPresenter.addLinkage(linkage);
        }
        item.setCheck(!check);
        mAdapter.refreshNotifyItemChanged(position);
    }

    /**
     * The raw List cast lets ListItem<Linkage> rows go into the untyped item list. Check flags are
     * exactly as the presenter built them.
     */
    @Override
    public void showLinkage(List<ListItem<Linkage>> e) {
        mItemList.clear();
        mItemList.addAll((List) e);
        mAdapter.setNewData(mItemList);
    }
}
