/*
 * Base list screen built from a toolbar, a RecyclerView and a SwipeRefreshLayout. initTitle wires
 * the whole screen: it creates mItemList and the adapter that wraps it, then applies the title,
 * right text, divider color, background, empty view and pull-to-refresh setting supplied by the
 * subclass. It then calls initRecyclerViewData so the subclass can fill the list. Item clicks,
 * check changes, child clicks, right-toolbar clicks and refreshes come back to this class as
 * listener callbacks. Subclasses override the callbacks they need. The selection helpers read the
 * checked flags on mItemList and push the list back into the adapter.
 */
package com.jalnedex.smart.base;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *  description:RecyclerView列表
 */

public abstract class BaseLisItemFragment extends BaseSingleFragment implements BaseView, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener, CommonListItemAdapter.OnItemCheckListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is built on this same list, so it is null until initTitle runs.
     */
    protected List<ListItem> mItemList;
    protected CommonListItemAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    /**
     * List screens of this kind run without a presenter.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {
        // Must be created before the adapter, because the adapter wraps this exact list.
        mItemList = new ArrayList<>();
        toolBar.setCenterText(getTitleName());
        toolBar.setRightItemText(TextUtils.isEmpty(getRightName())? "":getRightName());
        // A right text color of 0 means none was chosen, and the accent color is used instead.
        toolBar.setRightItemTextColor(getResources().getColor(getRightTextColor() != 0 ? getRightTextColor() : com.king.app.dialog.R.color.colorAccent));


        //显示数据项
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws horizontal dividers in the subclass's color, with a 1 dp margin converted to
        // pixels for the current screen density.
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .colorResId(getDiverColor())
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F))
                .build());
        itemsRv.setAdapter(mAdapter);

        // 设置点击事件
        mAdapter.setOnItemClickListener(this);
        // 设置点击事件
        mAdapter.setOnItemCheckListener(this);
        //设置点击事件
        mAdapter.setOnItemChildClickListener(this);

        itemsRv.setBackgroundResource(getBackGroundId());
        // isRefresh controls both whether the gesture is enabled and whether onRefresh is
        // registered.
        refreshLayout.setEnabled(isRefresh());
        if(isRefresh()){
            refreshLayout.setOnRefreshListener(this);
        }
        //填充数据，按照顺序依次添加
        initRecyclerViewData();

        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
        toolBar.setOnRightItemClick(this);
        // The adapter shows this view whenever the list has no data; a null empty tip shows as
        // blank text.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(getEmptyTip() != null ? getEmptyTip() : "");
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        // A value of 0 keeps the image defined in the empty-view layout.
        if (getBackgroundRes() != 0) {
            iv_empty.setBackgroundResource(getBackgroundRes());
        }
        mAdapter.setEmptyView(emptyView);
    }



    @Override
    protected void onViewCreated() {

    }

    /**
     *   加载RecyclerView子节点数据
     */
    protected abstract void initRecyclerViewData();

    protected abstract String getTitleName();

    protected abstract String getRightName();

    protected abstract int getDiverColor();

    protected abstract int getBackGroundId();

    protected abstract int getBackgroundRes();

    protected abstract int getRightTextColor();

    protected abstract String getEmptyTip();

    protected abstract boolean isRefresh();

    protected abstract void update();

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCheck(int position, boolean isChecked) {
    }

    /**
     * The spinner is hidden after a fixed 1500 ms, whether or not update() has finished; the null
     * check covers a view that was unbound in the meantime.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1500);
        update();
    }

    /**
     * Returns a new list in list order; it is empty when no item is checked.
     */
    protected List<ListItem> getCheckedList(){
        List<ListItem> checkedList = new ArrayList<>();
        for(ListItem listItem : mItemList){
            if(listItem.isCheck()){
                checkedList.add(listItem);
            }
        }
        return checkedList;
    }

    /**
     * Returns the first checked item, or null when none is checked or the list is empty.
     */
    protected ListItem getCheckedOne(){
        for(ListItem listItem : mItemList){
            if(listItem.isCheck()){
                return listItem;
            }
        }
        return null;
    }

    /**
     * Keeps at most one item checked and toggles the chosen one. For example, with item 1 checked,
     * setChecked(1) clears all items, and setChecked(2) leaves only item 2 checked. A position
     * outside the list clears every item.
     */
    protected void setChecked(int position){
        for(int i = 0; i < mItemList.size(); i++){
            ListItem listItem = mItemList.get(i);
            if(i == position){
                listItem.setCheck(!listItem.isCheck());
            }else{
                listItem.setCheck(false);
            }
        }
        // Hands the same list back to the adapter so the changed check states are redrawn.
        mAdapter.setNewData(mItemList);
    }
}
