/*
 * Shows the trigger types for a scene's linkage and sends the user from a tapped type to the next
 * step. The mode passed to getInstance decides the content: Condition mode lists triggerTypeItem
 * and marks the timer, sunrise and sunset entries that LinkageHelper already holds, while
 * LimitCondition mode lists LimitTriggerTypeItem. initTitle builds the list and adapter, and
 * onViewCreated fills them. onItemClick either stores a sunrise or sunset condition at once or
 * opens another fragment through SceneActivity. The fragment is on the EventBus from onViewCreated
 * to onDestroyView, so a CloseEvent naming this class can pop it.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.eventbus.LinkageConditionEvent;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.SelectTypeAdapter;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneConditionTypeFragment extends  BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {
    protected SelectTypeAdapter mAdapter;
    protected List<ListItem> mItemList;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Read from the "param" argument in onViewCreated. Any value other than Condition or
     * LimitCondition shows the default array, and tapping its rows opens nothing.
     */
    private ConditionEvent.ConditionType conditionType;
    /**
     * The mode is stored under "param", which onViewCreated reads back, so the fragment needs to
     * be created through this method.
     */
    public static SceneConditionTypeFragment getInstance(ConditionEvent.ConditionType type) {
        SceneConditionTypeFragment fragment = new SceneConditionTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }


    /**
     * SelectConditionDeviceFragment posts a CloseEvent with this class's simple name after its
     * save, so this screen closes along with that one. Events naming other targets are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        if(event.getCloseTarget().equals(SceneConditionTypeFragment.class.getSimpleName())){
            popBackCurrent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the register call in onViewCreated, so events stop reaching a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onViewCreated() {
        conditionType= (ConditionEvent.ConditionType) getArguments().getSerializable("param");
        EventBus.getDefault().register(this);
        String[] arr = getActivity().getResources().getStringArray(R.array.triggerTypeItem);
        if(conditionType== ConditionEvent.ConditionType.LimitCondition){
            arr = getActivity().getResources().getStringArray(R.array.LimitTriggerTypeItem);
        }
        // Each entry becomes a text row with a right-side indicator. The rows go into the list
        // created in initTitle, so initTitle must have run before this.
        for (int i = 0; i < arr.length; i++) {
            ListItem item = new ListItem(arr[i]);
            item.setShowRight(true);
            item.setType(ListItem.ListType.Text.getValue());
            mItemList.add(item);
        }

        // Positions are fixed: 0 is the timer, 1 sunrise and 2 sunset, matching the toasts in
        // onItemClick, so triggerTypeItem needs at least three entries in that order. A row is
        // checked when the shared condition map already holds a bean under its key, which later
        // stops the same type from being added twice.
        if(conditionType== ConditionEvent.ConditionType.Condition){
            Map<String, LinkageConditionBean> listMap = LinkageHelper.getInstance().getConditionBeanMap();
            if(listMap.get(LinkageConditionBean.ConditionKeyId.SunRise.toString())!=null){
                mItemList.get(1).setCheck(true);
            }
            if(listMap.get(LinkageConditionBean.ConditionKeyId.SunSet.toString())!=null){
                mItemList.get(2).setCheck(true);
            }
            if(listMap.get(LinkageConditionBean.ConditionKeyId.Timer.toString())!=null){
                mItemList.get(0).setCheck(true);
            }
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected void initTitle() {
        // The adapter is built around this same list object, which onViewCreated later fills.
        mItemList = new ArrayList<>();
        toolBar.setCenterText(getString(R.string.triggerType));
        mAdapter = new SelectTypeAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        itemsRv.setAdapter(mAdapter);
        itemsRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        mAdapter.setOnItemClickListener(this);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //此类型已经设置过。
        if(mItemList.get(position).isCheck()){
            // This is reached only for rows marked in onViewCreated, and only Condition mode marks
            // rows. The message defaults to the timer text, names sunrise for position 1 and
            // sunset for position 2, and the tap is then dropped.
            String msg="定时条件已经设置";
            if(position==1){
                msg="日出条件已经设置";
            }else if(position==2){
                msg="日落条件已经设置";
            }
            showEmptyToast(msg,CustomerToast.ToastType.Fail);
            return;
        }
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();

        BaseSingleFragment fragment = null;
        if(conditionType== ConditionEvent.ConditionType.Condition){
            // Position 0 opens the timer editor with no existing data, 3 opens device selection
            // for a trigger, and 4 and 5 open member selection for coming home and leaving home.
            // Any other position opens nothing.
            switch (position) {
                case 0:
                     fragment= TimeTriggerFragment.getInstance(null);
                    break;
                case 1:
                    // Sunrise and sunset need no further screen. A default condition built with
                    // "or" and 11 (12 below) is stored in LinkageHelper, this fragment pops, and a
                    // LinkageConditionEvent with its limit flag false is posted.
                    linkageConditions .add(LinkageHelper.getInstance().getDefaultSunRiseLinkageCondition("or",11));
                    LinkageHelper.getInstance().addConditionBean(linkageConditions);
                    popBackCurrent();
                    LinkageConditionEvent linkageConditionEvent = new LinkageConditionEvent();
                    linkageConditionEvent.setLimitCondition(false);
                    EventBus.getDefault().post(linkageConditionEvent);
                    break;
                case 2:
                    linkageConditions .add(LinkageHelper.getInstance().getDefaultSunRiseLinkageCondition("or",12));
                    LinkageHelper.getInstance().addConditionBean(linkageConditions);
                    popBackCurrent();
                    LinkageConditionEvent linkageConditionEvent1= new LinkageConditionEvent();
                    linkageConditionEvent1.setLimitCondition(false);
                    EventBus.getDefault().post(linkageConditionEvent1);
                    break;
                case 3:
                    fragment= SelectConditionDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectConditionDevice);
                    break;
                case 4:
                    //回家
                    fragment= SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectGoHomeMember);
                    break;
                case 5:
                    //离家
                    fragment= SelectMemberFragment.getInstance(SelectDataEvent.SelectType.SelectLeaveHomeMember);
                    break;
            }
        }else if(conditionType== ConditionEvent.ConditionType.LimitCondition){
            // In LimitCondition mode only position 0 opens anything, and it opens device selection
            // for a limit condition.
            switch (position) {
                case 0:
                     fragment= SelectConditionDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectLimitConditionDevice);
                    break;
            }
        }
        // Only branches that chose a fragment get here, and the cast requires the host activity to
        // be a SceneActivity.
        if(fragment!=null){
            ((SceneActivity) getActivity()).showHideFragment(fragment);
        }
    }
}
