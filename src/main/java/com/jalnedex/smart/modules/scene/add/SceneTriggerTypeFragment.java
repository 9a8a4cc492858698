/*
 * Lists the scene trigger types from the triggerTypeItem array and opens the matching editor when
 * one is tapped. The ConditionType argument decides whether each editor is opened for a trigger
 * condition or for a limiting condition, and this changes the SelectType the editor receives. The
 * type that already has an entry in LinkageHelper's condition map is shown checked and ignores
 * taps. The fragment is registered on EventBus from initRecyclerViewData until onDestroyView, so
 * an editor can close it by posting a CloseEvent that names this class.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.view.SceneActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneTriggerTypeFragment extends BaseLisItemFragment {
    /**
     * Read from the "param" argument in initRecyclerViewData. A null or unmatched value makes
     * onItemClick open nothing.
     */
    private ConditionEvent.ConditionType conditionType;

    public SceneTriggerTypeFragment() {

    }

    /**
     * Stores the type as a Serializable argument, so it survives fragment recreation along with
     * the other arguments.
     */
    public static SceneTriggerTypeFragment getInstance(ConditionEvent.ConditionType type) {
        SceneTriggerTypeFragment fragment = new SceneTriggerTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.triggerType);
    }

    @Override
    protected String getRightName() {
        return null;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getDiverColor() {
        return R.color.colorHint;
    }

    @Override
    protected int getRightTextColor() {
        return 0;
    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected int getBackGroundId() {
        return R.drawable.shape_bg_gray_gradient;
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected void initRecyclerViewData() {
        conditionType = (ConditionEvent.ConditionType) getArguments().getSerializable("param");
        // Registration happens here instead of in a lifecycle callback, and it is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        String[] typeArray = getActivity().getResources().getStringArray(R.array.triggerTypeItem);
        for (int i = 0; i < typeArray.length; i++) {
            // Each array string becomes a text row with a right-hand indicator. Row order must
            // match the positions that onItemClick switches on.
            ListItem<LinkageCondition> strItem = new ListItem<>(typeArray[i]);
            strItem.setShowRight(true);
            strItem.setType(ListItem.ListType.Text.getValue());
            mItemList.add(strItem);
        }
        // These checks need at least two rows. A sunrise/sunset entry checks row 1, otherwise a
        // timer entry checks row 0. Sunrise wins when both entries exist, and with neither, no row
        // is checked.
        Map<String, LinkageConditionBean> map = LinkageHelper.getInstance().getConditionBeanMap();
        if (map.get(LinkageConditionBean.LinkageTypeName.SunRise.getValue()) != null) {
            mItemList.get(1).setCheck(true);
        } else if (map.get(LinkageConditionBean.LinkageTypeName.Timer.getValue()) != null) {
            mItemList.get(0).setCheck(true);
        }
        mAdapter.setNewData(mItemList);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because popBackCurrent changes fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        // Only a CloseEvent whose target equals this class's simple name closes the list.
        // SunriseConditionFragment posts such an event after it confirms.
        if (event.getCloseTarget().equals(SceneTriggerTypeFragment.class.getSimpleName())) {
            popBackCurrent();
        }
    }

    @Override
    protected void update() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the type that is already checked does nothing, so its editor cannot be opened
        // again from this list.
        if (mItemList.get(position).isCheck()) {
            return;
        }
        List<ListItem<LinkageCondition>> selectList = new ArrayList<>();
        BaseSingleFragment fragment = null;
        if (conditionType == ConditionEvent.ConditionType.Condition) {
            // Both branches send the same rows to the same editors and differ only in SelectType.
            // For example, row 1 passes SelectSunrise here and SelectLimitSunRise in the limit
            // branch. A position outside 0 to 4 leaves fragment null.
            switch (position) {
                case 0:
                    //定时
                    fragment = TimeTriggerFragment.getInstance(null);
                    break;
                case 1:
                    //日出日落
                    fragment = SunriseConditionFragment.getInstance(SelectDataEvent.SelectType.SelectSunrise, null);
                    break;
                case 2:
                    //回家
                    fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectGoHomeMember);
                    break;
                case 3:
                    //离家
                    fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectLeaveHomeMember);
                    break;
                case 4:
                    //选择设备状态触发
                    fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectConditionDevice);
                    break;
            }
        } else if (conditionType == ConditionEvent.ConditionType.LimitCondition) {
            switch (position) {
                case 0:
                    //定时
                    fragment = TimeTriggerFragment.getInstance(null);
                    break;
                case 1:
                    //日出日落
                    fragment = SunriseConditionFragment.getInstance(SelectDataEvent.SelectType.SelectLimitSunRise, null);
                    break;
                case 2:
                    //回家
                    fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectLimitGoHomeMember);
                    break;
                case 3:
                    //离家
                    fragment = SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectLimitLeaveHomeMember);
                    break;
                case 4:
                    //选择设备状态触发
                    fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectLimitConditionDevice);
                    break;
            }
        }
        // Only a matched row opens a screen. The cast needs the host activity to be a
        // SceneActivity.
        if (fragment != null) {
            ((SceneActivity) getActivity()).showHideFragment(fragment);
        }
    }
}
