/*
 * Shows the vehicle management screen. It has a RecyclerView of CarBean items fed by
 * CarItemAdapter, an empty-state layout, an add-car link that asks the hosting CarActivity to show
 * AddCarFragment, and a toolbar whose back arrow finishes the activity. The list and the adapter
 * are both created in onViewCreated, and that is also the only place where the code picks which of
 * the two layouts is visible.
 */
package com.jalnedex.smart.modules.mine.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.CarBean;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mine.adapter.CarItemAdapter;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarListFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_cars)
    RecyclerView mCarRv;
    @BindView(R.id.tv_add_car)
    TextView addCar;
    @BindView(R.id.with_car)
    LinearLayout withCarLayout;
    @BindView(R.id.without_car)
    ConstraintLayout withoutCarLayout;

    private CarItemAdapter mAdapter;
    /**
     * The list handed to the adapter in onViewCreated; it is null until then.
     */
    private List<CarBean> mItemList;

    public CarListFragment() {
    }

    public static CarListFragment getInstance() {
        return new CarListFragment();
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_car_list;
    }
    @Override
    protected void onViewCreated() {
        // Each new view starts from a new empty list, so nothing carries over from an earlier
        // view.
        mItemList = new ArrayList<>();
        mAdapter = new CarItemAdapter(mItemList);
        mCarRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Three decorations stack in the order they are added: a hint-coloured horizontal divider
        // whose margin comes from CommonUtil.convertDIP2PX(…, 1), the platform's vertical
        // DividerItemDecoration, and a SpaceItemDecoration sized by the same call.
        mCarRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(),1)).build());
        mCarRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mCarRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(),1),0));
        mCarRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // The branch is decided once, here. An empty list shows the empty-state layout and sets
        // the list layout to GONE, so it takes no space.
        if(mItemList.size() == 0) {
            withoutCarLayout.setVisibility(View.VISIBLE);
            withCarLayout.setVisibility(View.GONE);
        }else {
            withoutCarLayout.setVisibility(View.GONE);
            withCarLayout.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected com.jalnedex.smart.base.SingleBasePresenter createPresenter() {
        return null;
    }
    @Override
    protected void initTitle() {
        toolBar.setCenterText("车辆管理");
        toolBar.setRightItemText("通行日志");
        // The accent colour is read from the R class of cn.aldevia.ipc.player, not from this
        // module's R.
        toolBar.setRightItemTextColor(getResources().getColor(cn.aldevia.ipc.player.R.color.colorAccent));

        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list is the first fragment CarActivity creates, so going back from it ends
                // the whole activity rather than popping a fragment.
                finishActivity();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The cast assumes this fragment lives in CarActivity; any other host would throw
     * ClassCastException here.
     */
    @OnClick(R.id.tv_add_car)
    public void addCar(View view) {
        ((CarActivity)getActivity()).showHideFragment(AddCarFragment.buildIntent(getActivity()));
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
