/*
 * Lets the user pick scenes from a list that the presenter loads and hands back through
 * showSceneList. The select type passed in getInstance fixes the mode. SelectScene and
 * SelectMixPadShowScene allow several checked rows and report each toggle to the presenter.
 * SelectScenePanelScene keeps exactly one row checked, and SelectScenePanelDevice hides the save
 * item. On save, the MixPad mode sends an authorized flag for every scene to the presenter; the
 * other modes post the checked scenes as a SelectDataEvent, leave the screen and close the scene
 * action type screen.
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
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.contract.SelectSceneContact;
import com.jalnedex.smart.modules.scene.presenter.SelectScenePresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择场景
 */
public class SelectSceneFragment extends BaseSingleFragment<SelectScenePresenterImpl> implements SelectSceneContact.SelectSceneView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The generated ButterKnife binder fills these views from the layout and sets them back to
     * null on unbind, so any callback that can run after that must check them first.
     */
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built on this same list instance, so every update changes mItemList in place
     * and then hands it back to the adapter. Each row wraps a Scene in its item and holds the
     * checked flag that save and getAuthorityList read.
     */
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;

    /**
     * The enum goes into the arguments under the key "param"; initTitle reads it back and stores
     * it on the presenter.
     */
    public static SelectSceneFragment getInstance(SelectDataEvent.SelectType selectType) {
        SelectSceneFragment fragment = new SelectSceneFragment();
        Bundle data = new Bundle();
        data.putSerializable("param", selectType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        itemsRv.setLayoutManager(layoutManager);
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)) .build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The empty view is set before the first load, so the adapter can show it if the presenter
        // returns no scenes.
        emptyUI();
        mPresenter.updateData();
    }

    /**
     * Builds the placeholder the adapter shows while the list is empty, with the list-empty icon
     * and the tip saying there is no manual scene.
     */
    private void emptyUI() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView ivEmptyIcon = emptyView.findViewById(R.id.iv_empty);
        ivEmptyIcon.setBackgroundResource(R.drawable.icon_list_no);
        TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(getString(R.string.withoutManualScene));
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
                save();
            }
        });
        // The type is kept on the presenter, and onItemClick and save read it back from there
        // rather than from the arguments.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        SelectDataEvent.SelectType selectSceneType = (SelectDataEvent.SelectType) arguments.getSerializable("param");
        mPresenter.setSelectSceneType(selectSceneType);
        if (selectSceneType == SelectDataEvent.SelectType.SelectScenePanelDevice) {
            toolBar.setRightItemVisibility(false);
        }
        toolBar.setCenterText(mPresenter.getTitle());
    }

    @Override
    protected SelectScenePresenterImpl createPresenter() {
        return new SelectScenePresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after a fixed 1500 ms whether or not the reload has finished. The
        // null check covers the case where the view was unbound before the delay ran out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        }, 1500L);
        mPresenter.updateData();
    }

    /**
     * How a tap is handled depends on the stored select type, and any type not listed in the
     * switch leaves every row unchanged. In the multi-select modes the row's flag is flipped and
     * only that row is redrawn. The presenter is then told to add the scene if the row is now
     * checked, or to remove it if not.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        Scene scene = (Scene) listItem.getItem();
        SelectDataEvent.SelectType sceneType = mPresenter.getSelectSceneType();
        switch (sceneType) {
            case SelectScene:
            case SelectMixPadShowScene:
                mItemList.get(position).setCheck(!listItem.isCheck());
                mAdapter.refreshNotifyItemChanged(position);   // 刷新某一项
                if (mItemList.get(position).isCheck()) {
                    mPresenter.addScene(scene);
                } else {
                    mPresenter.removeScene(scene);
                }
                break;
            case SelectScenePanelScene:
                // Acts as a radio group: a tap on row 2 of 4 leaves the flags as false, false,
                // true, false. Every row is reset, so the whole list is handed back to the adapter
                // rather than one row being redrawn.
                for (int i = 0; i < mItemList.size(); i++) {
                    if (i == position) {
                        mItemList.get(i).setCheck(true);
                    } else {
                        mItemList.get(i).setCheck(false);
                    }
                }
                mAdapter.setNewData(mItemList);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Clears and refills the existing list rather than replacing it, because the adapter holds
     * this same instance.
     */
    @Override
    public void showSceneList(List<ListItem<Scene>> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        mAdapter.setNewData(mItemList);
    }

    /**
     * Returns one entry per row, unchecked scenes included, with objId set to the scene number and
     * isAuthorized set to 1 if the row is checked and 0 if not. For example, three scenes with
     * only the second checked give the flags 0, 1, 0.
     */
    @Override
    public List<BaseAuthority> getAuthorityList() {
        List<BaseAuthority> baseAuthorityList = new ArrayList<>();
        for (ListItem listItem : mItemList) {
            Scene scene = (Scene) listItem.getItem();
            BaseAuthority baseAuthority = new BaseAuthority();
            baseAuthority.objId = (scene.getSceneNo());
            if (listItem.isCheck()) {
                baseAuthority.isAuthorized = (1);
            } else {
                baseAuthority.isAuthorized = (0);
            }
            baseAuthorityList.add(baseAuthority);
        }
        return baseAuthorityList;
    }

    /**
     * Runs from the toolbar's right item. The MixPad mode hands the full authority list to the
     * presenter and stays on this screen. Every other mode collects the checked scenes in list
     * order; with nothing checked, an empty list is posted.
     */
    public void save() {
        if (mPresenter.getSelectSceneType() == SelectDataEvent.SelectType.SelectMixPadShowScene) {
            List<BaseAuthority> baseAuthorities = getAuthorityList();
            mPresenter.modifyAuthority(baseAuthorities);
            return;
        }

        //获取所选中的场景，更新
        List<Scene> sceneList = new ArrayList<>();
        for (ListItem listItem : mItemList) {
            if (listItem.isCheck()) {
                Scene scene = (Scene) listItem.getItem();
                sceneList.add(scene);
            }
        }
        SelectDataEvent<Scene> selectDataEvent = new SelectDataEvent<>();
        selectDataEvent.setData(sceneList);
        selectDataEvent.setSelectType(mPresenter.getSelectSceneType());
        // The selection is posted before the screen is popped, and the close event naming
        // SceneActionTypeFragment is posted after it, so the receivers get the data first and then
        // that screen closes too.
        EventBus.getDefault().post(selectDataEvent);
        popBackCurrent();
        EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
    }

}
