/*
 * Shows a screen titled with the add-car-trigger string, holding a list that starts empty and a
 * toolbar whose back and confirm buttons both close the screen. onViewCreated sets up the
 * RecyclerView with a linear layout, a 1dp spacing decoration and an adapter over mItemList;
 * initTitle configures the toolbar and the list background.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarTriggerFragment extends BaseSingleFragment {
   public static CarTriggerFragment getInstance(){
        return new CarTriggerFragment();
    }

    /**
     * Bound from the layout by ButterKnife; these fields hold views only between binding and
     * unbinding.
     */
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.rl_list)
    RelativeLayout refreshLayout;
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }
    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }
    @Override
    protected void onViewCreated() {
        //设置列表
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing is given in dp and converted to pixels for the current display density.
        itemsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 1.0F), 0));
        itemsRv.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.addCarTrigger));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        // Confirm does the same as back: it closes the screen without posting any event.
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemTextColor(0xFFDC8867);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
