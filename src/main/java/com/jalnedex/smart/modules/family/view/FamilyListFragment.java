/*
 * Shows the user's families in a pull-to-refresh list and lets the user open the management page
 * for one of them. On view creation it registers for events, builds the adapter over a shared list
 * and asks the presenter for the families; the presenter answers through the view callbacks that
 * replace the list or show a tip. Tapping the current family opens its management fragment at
 * once, while tapping another family first asks the presenter to switch, and the management
 * fragment opens from the switch-success callback. Sticky family events received while registered
 * either hand in a new list or trigger a re-query.
 */
package com.jalnedex.smart.modules.family.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.QRCodeManager;
import com.jalnedex.smart.modules.family.adapter.FamilyAdapter;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.presenter.FamilyListPresenterImpl;
import com.jalnedex.smart.widgets.SpaceItemDecoration;
import com.jalnedex.smart.widgets.TypePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListFragment extends BaseSingleFragment<FamilyListPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener,FamilyContract.FamilyListView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refresh_family)
    SwipeRefreshLayout mRefreshIdentifyHouse;
    @BindView(R.id.rv_familys)
    RecyclerView familyRv;
    @BindView(R.id.rl_right)
    RelativeLayout rightLayout;

    /**
     * Backing list for the adapter; getHomeList replaces this reference with the list it hands to
     * the adapter, so onItemClick can index it by the clicked adapter position.
     */
    private List<Family> mHomeBeanList;

    private FamilyAdapter mAdapter;
    private TypePopup mTypePopup;

    public static FamilyListFragment getInstance() {
        return new FamilyListFragment();
    }

    @Override
    protected FamilyListPresenterImpl createPresenter() {
        return new FamilyListPresenterImpl(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_family;
    }

    @Override
    protected void onViewCreated() {
        // Registered here and unregistered in onDestroyView, so family events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        mHomeBeanList=new ArrayList<>();
        mRefreshIdentifyHouse.setOnRefreshListener(this);
        mAdapter = new FamilyAdapter(mHomeBeanList);
        familyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are spaced 8dp apart, converted to pixels for the current screen density.
        familyRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(), 8), 0));
        mAdapter.setOnItemClickListener(this);
        familyRv.setAdapter(mAdapter);
        // The empty placeholder is installed before the first load, so it shows until a non-empty
        // list arrives.
        emptyUI();
        // The first load goes through the presenter's getHomeList, while pull-to-refresh and
        // event-driven reloads call queryFamilyList.
        mPresenter.getHomeList();
    }

    @Override
    public void onRefresh() {
        mPresenter.queryFamilyList();
        // The spinner is cleared after a fixed 1000 ms whether or not the query has answered; the
        // isFragmentWork check is made so the view is only touched while that check passes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFragmentWork()) {
                    mRefreshIdentifyHouse.setRefreshing(false);
                }
            }
        }, 1000);
    }


    private void showPopupWindow() {
        // The popup and its listeners are created once and reused on later clicks.
        if (mTypePopup == null) {
            mTypePopup = new TypePopup(getActivity());
            mTypePopup.setOnItemClickListener(new TypePopup.OnItemClickListener() {
                @Override
                public void onItemClickOne() {
                    QRCodeManager.startScan(getActivity(),"扫描邀请家庭成员二维码");
                }

                @Override
                public void OnItemClickTwo() {
                    startActivity(CreateFamilyActivity.buildIntent(getContext()));
                }
            });
            // The first label goes with onItemClickOne (start a QR scan) and the second with
            // OnItemClickTwo (open family creation), so the order must match.
            mTypePopup.setText("扫一扫", "创建家庭");
        }
        // The popup drops down anchored under the right title button.
        mTypePopup.showAsDropDown(rightLayout);
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishActivity();
                break;
            case R.id.rl_right:
                showPopupWindow();
                break;
        }
    }

    @Override
    public void showTipMsg(String msg) {
        // A tip also stops the refresh spinner, so a failed query does not leave it spinning.
        showEmptyToast(msg);
        mRefreshIdentifyHouse.setRefreshing(false);
    }

    /**
     * Replaces both the field and the adapter data with the same list so click positions keep
     * matching what is shown; results are ignored when isFragmentWork is false.
     */
    @Override
    public void getHomeList(List homeBeanList) {
        if (isFragmentWork()) {
            mRefreshIdentifyHouse.setRefreshing(false);
            mHomeBeanList = homeBeanList;
            mAdapter.setNewData(mHomeBeanList);
        }
    }

    @Override
    public void switchFamilySuccess(Family family) {
        // The manage page opens for the Family the presenter returns after the switch.
        if (isFragmentWork()) {

            ((FamilyActivity)getActivity()).showHideFragment(FamilyManageFragment.getInstance(family));
        }
    }

    @Override
    public void emptyUI() {
        // Each call inflates a new empty view and replaces the adapter's previous one.
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_empty);
        emptyImg.setBackgroundResource(R.drawable.without_family);
        TextView emptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        emptyTip.setText(getString(R.string.withoutFamilyTip));

    }

    @Override
    public void getAuthDetail(int position) {
        // Redraws only the row at the given position.
        mAdapter.refreshNotifyItemChanged(position);
    }

    /**
     * Compares family ids, not objects: for example, if the current family and the tapped row
     * share an id, the manage page opens directly; otherwise the presenter switches first and
     * switchFamilySuccess opens it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Family family=mHomeBeanList.get(position);
        Family currentFamily=HomeMateManager.getInstance().getCurrentFamily();
        if(currentFamily.getFamilyId().equals(family.getFamilyId())){
            ((FamilyActivity)getActivity()).showHideFragment(FamilyManageFragment.getInstance(currentFamily));

        }else{
           mPresenter.switchFamily(family.getFamilyId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts a non-sticky SELECT event before unregistering, so only the subscribers registered
        // at that moment receive it.
        EventBus.getDefault().post(new FamilyEvent(EnumConstants.ActionType.SELECT));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the latest FamilyEvent is delivered as soon as this fragment registers, such
     * as the DELETE that FamilyManageFragment posts after dismissing a family; actions other than
     * those listed are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(FamilyEvent event) {
        switch (event.getAction()) {
            case REFRESH:
                // A REFRESH event carries the new list as its data; null data leaves the current
                // list unchanged.
                List homeList = (List) event.getData();
                if (homeList != null) {
                    getHomeList(homeList);
                }
                break;
            case DELETE:
            case ADD:
            case EDIT:
                mPresenter.queryFamilyList();
                break;
        }

    }

}
