/*
 * Lists automatic (linkage) scenes in a swipe-to-refresh RecyclerView and lets the user toggle,
 * delete or open each one. TabAutoScenePresenter loads the list and calls back getAutoSceneList.
 * That method swaps mAutoSceneBeans and the adapter data together, so adapter positions index that
 * field. Toggles, deletes and row clicks all use it to map a position to a Linkage id. A sticky
 * AutoSceneEvent or a successful delete calls onRefresh to reload.
 */
package com.jalnedex.smart.modules.scene.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Linkage;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.AutoSceneEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.scene.adapter.AutoSceneAdapter;
import com.jalnedex.smart.modules.scene.contract.SceneContact;
import com.jalnedex.smart.modules.scene.model.AutoScene;
import com.jalnedex.smart.modules.scene.presenter.TabAutoScenePresenter;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabAutoSceneFragment extends BaseSingleFragment<TabAutoScenePresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        AutoSceneAdapter.OnCheckedChangedListener,
        BaseQuickAdapter.OnItemChildClickListener, SceneContact.TabAutoSceneView, OnItemClickListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mSceneRv;

    private AutoSceneAdapter autoSceneAdapter;
    /**
     * Holds the list the adapter currently shows; every position-based handler reads from it.
     */
    private List<AutoScene> mAutoSceneBeans;

    public static TabAutoSceneFragment getInstance() {
        return new TabAutoSceneFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview_without_title;
    }

    @Override
    protected void initTitle() {

    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the subscription follows the view's
        // lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids a second unregister when onDestroyView has already done
        // it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Because the subscription is sticky, registering in onViewCreated delivers the last posted
     * event right away. That adds a reload next to the one onViewCreated starts itself.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void autoSceneEvent(AutoSceneEvent autoSceneEvent) {
        onRefresh();
    }

    @Override
    protected TabAutoScenePresenter createPresenter() {
        return new TabAutoScenePresenter();
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        mAutoSceneBeans = new ArrayList<>();
        autoSceneAdapter = new AutoSceneAdapter(mAutoSceneBeans);
        mSceneRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSceneRv.addItemDecoration(new SpaceItemDecoration(20, 1));
        mSceneRv.setAdapter(autoSceneAdapter);
        mRefresh.setOnRefreshListener(this);
        autoSceneAdapter.setOnItemClickListener(this);
        autoSceneAdapter.setOnCheckedChangeListener(this);
        autoSceneAdapter.setOnItemChildClickListener(this);

        // The empty view is installed before the first load, so an empty result shows the
        // no-auto-scene placeholder.
        emptyUI();

        onRefresh();
    }

    private void emptyUI () {
        // Inflates the placeholder, hands it to the adapter, and then fills in its icon and tip
        // text.
        View view = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        autoSceneAdapter.setEmptyView(view);
        ImageView icon = view.findViewById(R.id.iv_empty);
        icon.setBackgroundResource(R.drawable.icon_list_no);
        TextView tip = view.findViewById(R.id.tv_empty_tip);
        tip.setText(getString(R.string.withoutAutoScene));
    }

    /**
     * The spinner is cleared after a fixed 1000 ms, whether or not the presenter has answered by
     * then.
     */
    @Override
    public void onRefresh() {
        //请求联动List
        mPresenter.getAutoSceneList();

        //下拉消失
        ThreadUtil.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind sets mRefresh to null, and this delayed task may run after that.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * 联动开关 打开关闭
     */
    @Override
    public void onChecked(int position, boolean isChecked) {
        // position comes from the adapter's switch callback and indexes the list the adapter was
        // last given.
        Linkage linkage = mAutoSceneBeans.get(position).getLinkage();
        mPresenter.activeLinkage(linkage.getLinkageId(), isChecked);
    }

    /**
     * 返回联动List
     * @param autoSceneBeans
     */
    @Override
    public void getAutoSceneList(List<AutoScene> autoSceneBeans) {
        // Takes the presenter's list by reference, so the field and the adapter share one list.
        mAutoSceneBeans = autoSceneBeans;
        autoSceneAdapter.setNewData(mAutoSceneBeans);
    }

    /**
     * 删除联动场景成功回调
     */
    @Override
    public void deleteSuccess() {
        // The refresh reloads the list so the deleted scene disappears.
        showEmptyToast(getString(R.string.deleteSuccess), CustomerToast.ToastType.Success);
        onRefresh();
    }

    /**
     * 联动列表删除按钮点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        //删除联动
        if (view.getId() == R.id.btn_delete) {
            new ConfirmDialog.Builder(getActivity())
                    .setTitle(getString(R.string.deleteScene))
                    .setMessage(getString(R.string.sceneDeleteTip))
                    .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // position is read from mAutoSceneBeans when confirm is pressed, not
                            // when the delete button was tapped.
                            Linkage linkage = mAutoSceneBeans.get(position).getLinkage();
                            mPresenter.deleteLinkage(linkage.getLinkageId());
                        }
                    }).create().show();
        }
    }

    /**
     * 跳转联动编辑界面
     * @param position
     */
    @Override
    public void onClick(int position) {
        Linkage linkage = mAutoSceneBeans.get(position).getLinkage();
        // Opens SceneActivity in auto mode with the linkage id, which its createFragment loads
        // through LinkageDao.
        Intent intent = SceneActivity.buildIntent(getActivity(), EnumConstants.SceneType.AutoScene, linkage.getLinkageId());
        startActivity(intent);
    }
}
