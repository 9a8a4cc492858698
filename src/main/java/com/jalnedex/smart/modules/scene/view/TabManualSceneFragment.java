/*
 * Shows the current family's manual scenes in a pull-to-refresh list and lets the user run, delete
 * or open each one. Every load goes through onRefresh, which asks TabManualScenePresenter for the
 * list. The presenter answers through getManualSceneList and stopRefresh from
 * SceneContact.TabManualSceneView. Loads run when the view is created, on a swipe, and on a
 * ManualSceneEvent or a family SELECT event from EventBus. EventBus registration lasts from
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
import com.symevel.business.widget.ConfirmDialog;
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

public class TabManualSceneFragment extends BaseSingleFragment<TabManualScenePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, SceneContact.TabManualSceneView, OnItemClickListener {

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mSceneRv;

    /**
     * Holds the list last handed to the adapter; both click handlers read it by adapter position,
     * so it must always be replaced together with the adapter's data.
     */
    private List<ManualScene> mManualScenes;
    private ManualSceneAdapter oneClickSceneAdapter;

    public TabManualSceneFragment() {
    }

    public static TabManualSceneFragment getInstance() {
        return new TabManualSceneFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated; without it, a recreated view on the same
        // fragment would register twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has normally unregistered already, so the check skips a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Passes the end of the fragment's life on to the presenter once EventBus delivery has
        // stopped.
        mPresenter.onDestroy();
    }

    /**
     * Delivered on the main thread whichever thread posted it; any ManualSceneEvent, whatever it
     * carries, triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateManualScenes(ManualSceneEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectFamily(FamilyEvent event) {
        // Only a SELECT action reloads the list; every other FamilyEvent action is ignored.
        if (event.getAction() == EnumConstants.ActionType.SELECT) {
            onRefresh();
        }
    }

    @Override
    protected TabManualScenePresenter createPresenter() {
        return new TabManualScenePresenter(this);
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        // Starts with an empty, non-null list, so the adapter and the click handlers have
        // something to read before the presenter answers.
        mManualScenes = new ArrayList<>();
        oneClickSceneAdapter = new ManualSceneAdapter(mManualScenes);

        mSceneRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSceneRv.addItemDecoration(new SpaceItemDecoration(20, 1));
        mSceneRv.setAdapter(oneClickSceneAdapter);
        mRefresh.setOnRefreshListener(this);
        oneClickSceneAdapter.setOnItemChildClickListener(this);
        oneClickSceneAdapter.setOnItemClickListener(this);
        // First load; later loads come from the swipe listener and the two EventBus handlers.
        onRefresh();
        emptyUI();
    }

    /**
     * Builds the view the adapter shows in place of rows when it has no data; the icon and text
     * are set after setEmptyView, which still takes effect because the same inflated view object
     * is changed.
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        oneClickSceneAdapter.setEmptyView(emptyView);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.drawable.icon_list_no);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText(getString(R.string.withoutAutoScene));
    }

    /**
     * Only starts the load: rows arrive through getManualSceneList, and the swipe spinner stops
     * only when stopRefresh is called.
     */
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
        // The field and the adapter get the same new list, so positions from later clicks index
        // the rows on screen.
        mManualScenes = oneClickScenes;
        oneClickSceneAdapter.setNewData(mManualScenes);
    }

    @Override
    public void stopRefresh() {
        // mRefresh is set to null when the view bindings are cleared, so an answer arriving after
        // the view is gone does nothing.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Captured as final so the dialog callback deletes this scene even if the list is replaced
        // while the dialog is open.
        final ManualScene oneClickScene = mManualScenes.get(position);
        if (view.getId() == R.id.layout_execute) {
            // Tapping the execute area runs the scene at once, with no confirmation.
            mPresenter.executeScene(oneClickScene.getScene());
        } else if (view.getId() == R.id.btn_delete) {
            // Deleting asks first; the presenter is called only on confirm, and this method never
            // removes the row from the list itself.
            new ConfirmDialog.Builder(getActivity()).setTitle(getString(R.string.deleteScene))
                    .setMessage(getString(R.string.sceneDeleteTip))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.deleteScene(oneClickScene.getScene());
                        }
                    }).create().show();
        }
    }

    @Override
    public void onClick(int position) {
        // With no scenes loaded the click is dropped, so get is never called on an empty list.
        if (mManualScenes.size() == 0) {
            return;
        }
        ManualScene oneClickScene = mManualScenes.get(position);
        // Opens the scene screen in manual-scene mode, passing only the scene number to identify
        // it.
        startActivity(SceneActivity.buildIntent(getActivity(), EnumConstants.SceneType.ManualScene, oneClickScene.getScene().getSceneNo()));
    }
}
