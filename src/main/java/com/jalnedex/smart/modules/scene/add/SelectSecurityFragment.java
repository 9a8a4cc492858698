/*
 * Lists the security actions of the current family so the user can pick one, and a single tap
 * finishes the choice. There is no save button and no presenter. If a SceneTaskProperty is passed
 * in, the screen edits it: the row whose command equals the property's order starts checked, and a
 * tap writes the chosen action into that property and posts a selectSecurityAction event. If no
 * property is passed in, a tap posts an addSecurityAction event carrying the bare Action. Either
 * way the screen then closes itself and posts a close event for the scene action type screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.king.app.dialog.R;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.util.StringUtil;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectSecurityFragment extends BaseLisItemFragment {

    /**
     * Non-null only when editing. It is read from the "param" argument in initRecyclerViewData and
     * then updated in place when an item is tapped.
     */
    private SceneTaskProperty mSceneTaskProperty;

    @Override
    protected void update() {
    }

    @Override
    protected String getTitleName() {
        return "设置安防动作";
    }

    @Override
    protected String getRightName() {
        return "";
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected int getDiverColor() {
        return com.symevel.business.R.color.colorHint;
    }

    @Override
    protected int getRightTextColor() {
        return com.king.app.dialog.R.color.colorAccent;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getBackGroundId() {
        return com.jalnedex.smart.helper.R.drawable.shape_bg_gray_gradient;
    }

    /**
     * Each row's item is the Action it was built from. In edit mode the property takes the action
     * as its data, the action's command as its order and the action's key name as its display
     * name, and the property is sent instead of the Action.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        Action security = (Action) listItem.getItem();
        TaskEvent taskEvent = new TaskEvent<>();
        if (mSceneTaskProperty == null) {
            taskEvent.setData(security);
            taskEvent.setType(TaskEvent.TaskEventType.addSecurityAction);
        } else {
            taskEvent.setType(TaskEvent.TaskEventType.selectSecurityAction);
            mSceneTaskProperty.setData(security);
            mSceneTaskProperty.setOrder(security.getCommand());
            mSceneTaskProperty.setDisplayName(security.getKeyName());
            taskEvent.setData(mSceneTaskProperty);
        }
        EventBus.getDefault().post(taskEvent);
        popBackCurrent();
        EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
    }

    @Override
    protected void initRecyclerViewData() {
        // The property is read from the arguments before the rows are built, because the pre-check
        // below compares against its order.
        if (getArguments().getSerializable("param") != null) {
            mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        }
        List<Action> securityActions;
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // With no current family, no rows are added and the adapter receives the list as it
        // already stood.
        if (family != null) {
            securityActions = DeviceTool.getSecurityActions(family.getFamilyId());
            for (int i = 0; i < securityActions.size(); i++) {
                Action action = securityActions.get(i);
                ListItem listItem = new ListItem(action.getKeyName());
                listItem.setType(ListItem.ListType.PickText.getValue());
                listItem.setItem(action);
                listItem.setCheck(false);
                if (mSceneTaskProperty != null) {
                    //mSceneTaskProperty不为null，说明是编辑
                    if (StringUtil.isEqual(action.getCommand(), mSceneTaskProperty.getOrder())) {
                        listItem.setCheck(true);
                    }
                }
                mItemList.add(listItem);
            }
        }
        mAdapter.setNewData(mItemList);
    }

    public static SelectSecurityFragment getInstance(SceneTaskProperty sceneTaskProperty) {
        SelectSecurityFragment selectSecurityFragment = new SelectSecurityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        selectSecurityFragment.setArguments(bundle);
        return selectSecurityFragment;
    }

    /**
     * Returns null because this screen has no presenter; its data comes straight from DeviceTool.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }
}
