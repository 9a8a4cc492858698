/*
 * Shows the list of action kinds a scene can take and opens the matching picker fragment for a
 * tapped row. onViewCreated builds the rows from the taskTypeItem string array without its last
 * entry. That last entry replaces row 1's label for manual scenes, or row 2's for MixPad voice
 * scenes, and the replaced row is checked when a security task property is already set.
 * onItemClick uses the row position, and for rows 1 and 2 also the label, to pick the next
 * fragment, then asks the host activity to show it. The fragment also closes itself on a
 * CloseEvent that names it.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.modules.scene.adapter.SelectTypeAdapter;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneActionTypeFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The taskTypeItem array; its last entry never gets its own row and serves only as a
     * replacement label.
     */
    private String[] itemStr;
    private static final String DATA = "Data";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    protected List<ListItem> mItemList;

    protected SelectTypeAdapter mAdapter;

    public static SceneActionTypeFragment getInstance(EnumConstants.SceneType sceneType) {
        SceneActionTypeFragment fragment = new SceneActionTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also carries a device, which row 4 uses to skip device selection.
     */
    public static SceneActionTypeFragment getInstance(EnumConstants.SceneType sceneType, Device device) {
        SceneActionTypeFragment fragment = new SceneActionTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneType);
        bundle.putSerializable(DATA, device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        BaseSingleFragment fragment = null;
        String name = mItemList.get(position).getName();
        // A checked row means a security task is already set, so a fail toast is shown and nothing
        // opens.
        if (mItemList.get(position).isCheck()) {
            showEmptyToast("安防动作已设置", CustomerToast.ToastType.Fail);
        } else {
            switch (position) {
                case 0:
                    //选择设备
                    fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectActionDevice);
                    break;
                case 1:
                    //选择情景
                    if (itemStr[1].equals(name)) {
                        fragment = SelectSceneFragment.getInstance(SelectDataEvent.SelectType.SelectScene);
                    }else if (itemStr[itemStr.length-1].equals(name)){
                        fragment = SelectSecurityFragment.getInstance(SelectDataHelper.getInstance().getSecurityTaskProperty());
                    }
                    break;
                case 2:
                    //选择联动
                    if (itemStr[2].equals(name)) {
                        fragment = SelectLinkageFragment.getInstance(SelectDataEvent.SelectType.SelectLinkage);
                    } else if (itemStr[itemStr.length - 1].equals(name)) {
                        //选择安防模式
                        fragment = SelectSecurityFragment.getInstance(SelectDataHelper.getInstance().getSecurityTaskProperty());
                    }
                    break;
                case 3:
                    fragment = SetNotificationAttributeFragment.getInstance(null);
                    break;
                case 4:
                    //选择炫音盘
                    if (getArguments().getSerializable(DATA) != null) {
                        Device mDevice = (Device) getArguments().getSerializable(DATA);
                        fragment = SelectMixPadVoiceAttributeFragment.getInstance(mDevice, null);
                    }else {
                        fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectMixPad);
                    }

                    break;

            }

            // Only a SceneActivity or MixPadActivity host can show the next fragment; with any
            // other host, or a position with no case, nothing happens.
            if (fragment != null) {
                if (getActivity() instanceof SceneActivity) {
                    ((SceneActivity) getActivity()).showHideFragment(fragment);
                } else if (getActivity() instanceof MixPadActivity) {
                    ((MixPadActivity) getActivity()).showHideFragment(fragment);
                }
            }

        }

    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void onViewCreated() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        EnumConstants.SceneType sceneType = (EnumConstants.SceneType) getArguments().getSerializable("param");
        mItemList = new ArrayList<>();
        itemStr = getActivity().getResources().getStringArray(R.array.taskTypeItem);
        // With six entries, rows 0 to 4 are built and entry 5 is only the replacement label.
        int length = itemStr.length - 1;
        for (int i = 0; i < length; i++) {
            ListItem listItem = new ListItem(itemStr[i]);
            listItem.setCheck(false);
            switch (i) {
                case 1:
                    if (sceneType == EnumConstants.SceneType.ManualScene) {
                        listItem.setName(itemStr[itemStr.length - 1]);
                    }
                    break;
                case 2:
                    if (sceneType == EnumConstants.SceneType.MixPadVoiceScene) {
                        listItem.setName(itemStr[itemStr.length - 1]);
                    }
                    break;
            }
            listItem.setType(ListItem.ListType.Text.getValue());
            listItem.setShowRight(true);
            mItemList.add(listItem);
        }
        // Only the row whose label was replaced for this scene type gets checked; other scene
        // types get no check.
        if (SelectDataHelper.getInstance().getSecurityTaskProperty() != null) {
            switch (sceneType) {
                case MixPadVoiceScene:
                    mItemList.get(2).setCheck(true);
                    break;
                case ManualScene:
                    mItemList.get(1).setCheck(true);
                    break;
            }
        }

        // mAdapter is created in initTitle and must exist before this runs.
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected void initTitle() {
        refreshLayout.setEnabled(false);
        mItemList = new ArrayList<>();
        toolBar.setCenterText(getString(R.string.sceneTaskType));
        mAdapter = new SelectTypeAdapter(mItemList);

        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.
                Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);

        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view teardown may already have unregistered, so unregistering again happens only
        // while still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(CloseEvent event) {
        String simpleName = event.getCloseTarget();
        if (SceneActionTypeFragment.class.getSimpleName().equals(simpleName)) {
            if (getActivity() == null) return;
            popBackCurrent();
        }
    }

}
