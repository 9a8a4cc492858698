/*
 * Lists manual scenes in a pull-to-refresh list and lets the user run, delete or open each one,
 * following the same event and presenter flow as TabManualSceneFragment. The delete button calls
 * the presenter directly, with no confirmation dialog. onRefresh requests the list, and the
 * presenter answers through getManualSceneList and stopRefresh. Loads run on view creation, on
 * swipe, and on a ManualSceneEvent or a family SELECT event. EventBus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.jalnedex.smart.modules.scene.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.eventbus.ManualSceneEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.scene.adapter.ManualSceneAdapter;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.ManualScene;
import com.jalnedex.smart.modules.scene.presenter.TabManualScenePresenter;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabSceneLogFragment extends BaseSingleFragment<TabManualScenePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, SceneContact.TabManualSceneView, OnItemClickListener {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mSceneRv;

    /**
     * The list the adapter was last given; click positions are resolved against it.
     */
    private List<ManualScene> mManualScenes;
    private ManualSceneAdapter oneClickSceneAdapter;

    public TabSceneLogFragment() {
    }

    public static TabSceneLogFragment getInstance() {
        return new TabSceneLogFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in onViewCreated, so recreating the view cannot register the
        // fragment twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when onDestroyView already did it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateManualScenes(ManualSceneEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectFamily(FamilyEvent event) {
        // Reloads only for a SELECT action; every other FamilyEvent action is ignored.
        if (event.getAction() == EnumConstants.ActionType.SELECT) {
            onRefresh();
        }
    }

    @Override
    protected TabManualScenePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        // Non-null empty list, so clicks and the adapter work before the first answer arrives.
        mManualScenes = new ArrayList<>();
        oneClickSceneAdapter = new ManualSceneAdapter(mManualScenes);

        mSceneRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSceneRv.addItemDecoration(new SpaceItemDecoration(20, 1));
        mSceneRv.setAdapter(oneClickSceneAdapter);
        mRefresh.setOnRefreshListener(this);
        oneClickSceneAdapter.setOnItemChildClickListener(this);
        oneClickSceneAdapter.setOnItemClickListener(this);
        // Initial load; the swipe listener and the event handlers trigger later loads.
        onRefresh();
        emptyUI();
    }

    /**
     * Supplies the placeholder the adapter shows when the list is empty, filled in after it has
     * been attached.
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        oneClickSceneAdapter.setEmptyView(emptyView);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.drawable.icon_list_no);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText(getString(R.string.withoutAutoScene));
    }

    @Override
    public void onRefresh() {
        mPresenter.getManualSceneList();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview_without_title;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void getManualSceneList(List<ManualScene> oneClickScenes) {
        // Keeps the field and the adapter on one list, so click positions match the displayed
        // rows.
        mManualScenes = oneClickScenes;
        oneClickSceneAdapter.setNewData(mManualScenes);
    }

    @Override
    public void stopRefresh() {
        // Guarded because unbind sets mRefresh to null once the view is gone.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looked up before checking which child view was tapped, so both branches act on the same
        // scene.
        final ManualScene oneClickScene = mManualScenes.get(position);
        if (view.getId() == R.id.layout_execute) {
            mPresenter.executeScene(oneClickScene.getScene());
        } else if (view.getId() == R.id.btn_delete) {
            // Deletes immediately on tap, without asking the user first.
            mPresenter.deleteScene(oneClickScene.getScene());
        }
    }

    @Override
    public void onClick(int position) {
        // Returns early when nothing is loaded, so get is never reached on an empty list.
        if (mManualScenes.size() == 0) {
            return;
        }
        ManualScene oneClickScene = mManualScenes.get(position);
        // Opens the scene screen in manual-scene mode for this scene's number.
        startActivity(SceneActivity.buildIntent(getActivity(), EnumConstants.SceneType.ManualScene, oneClickScene.getScene().getSceneNo()));
    }
}
