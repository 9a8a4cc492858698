/*
 * Sets up a notification action: the message text plus the family members who receive it. An
 * optional SceneTaskProperty argument switches the screen to editing. Its data, a SceneBind or a
 * LinkageOutput, supplies the recipients to pre-check, and its display name fills the text box.
 * After the view is set up, the presenter fetches the family members and calls back
 * getFamilyMembers, which builds one multi-select row per member. On confirm, the text must be
 * non-empty. The checked members become the action's auth list, and a TaskEvent is posted before
 * the screen closes along with the scene action type screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.util.StringUtil;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.contract.SelectNotificationContract;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.modules.scene.presenter.SelectNotificationPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 联动推送信息
 */
public class SetNotificationAttributeFragment extends BaseSingleFragment<SelectNotificationPresenterImpl> implements SelectNotificationContract.SelectNotificationView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.et_notification_content)
    EditText contentEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    private SceneTaskProperty mSceneTaskProperty;
    /**
     * Recipients already saved on the edited action. They are used only to pre-check rows in
     * isCheck, and stay null if the property's data is neither a SceneBind nor a LinkageOutput.
     */
    private List<NotificationAuth> notificationAuthList;



    public static SetNotificationAttributeFragment getInstance(SceneTaskProperty sceneTaskProperty) {
        SetNotificationAttributeFragment fragment = new SetNotificationAttributeFragment();
        Bundle data = new Bundle();
        data.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected SelectNotificationPresenterImpl createPresenter() {
        return new SelectNotificationPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        // The property and its auth list must be read before the presenter call below, so that
        // isCheck has them when the members arrive.
        if (getArguments().getSerializable("param") != null)
            mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        EditTextWatcher editTextWatcher  = new EditTextWatcher(contentEt);
        editTextWatcher.setLetterEditText(120);
        // With data of any other type, no rows are pre-checked, but the display name still fills
        // the text box.
        if (mSceneTaskProperty != null) {
            if (mSceneTaskProperty.getData() instanceof SceneBind) {
                notificationAuthList = ((SceneBind) mSceneTaskProperty.getData()).getAuthList();
            } else if (mSceneTaskProperty.getData() instanceof LinkageOutput) {
                notificationAuthList = ((LinkageOutput) mSceneTaskProperty.getData()).getAuthList();
            }
            contentEt.setText(mSceneTaskProperty.getDisplayName());
        }
        // The list and adapter are created before getFamilyMembers is requested, because the
        // callback appends to this list.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(),1.0F)) .build());
        mPresenter.getFamilyUsers();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.notificationSettingTip));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed before the emptiness check, so input made only of spaces
                // shows the fail toast and nothing is posted.
                String input = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showEmptyToast(getString(R.string.notificationSettingTip), CustomerToast.ToastType.Fail);
                    return;
                }
                // A fresh list that holds only the currently checked members, each
                // NotificationAuth carrying just the user id. If nobody is checked, the list is
                // empty but the action is still saved.
                List<NotificationAuth> notificationAuthList = new ArrayList<>();
                for (ListItem listItem : mItemList) {
                    if (listItem.isCheck()) {
                        NotificationAuth notificationAuth = new NotificationAuth();
                        FamilyMember familyMember = (FamilyMember) listItem.getItem();
                        notificationAuth.setUserId(familyMember.getUserId());
                        notificationAuthList.add(notificationAuth);
                    }
                }

                TaskEvent taskEvent = new TaskEvent<>();
                // A new action gets the fixed order "custom notification" and an add event. An
                // edit keeps the existing order and posts an edit event. The recipients go on the
                // property's action (the bind or output being edited).
                if (mSceneTaskProperty == null) {
                    mSceneTaskProperty = new SceneTaskProperty();
                    mSceneTaskProperty.setOrder("custom notification");
                    mSceneTaskProperty.setData(new Action());
                    taskEvent.setType(TaskEvent.TaskEventType.addNotificationAction);
                } else {
                    taskEvent.setType(TaskEvent.TaskEventType.editNotificationAction);
                }
                ((Action) mSceneTaskProperty.getData()).setAuthList(notificationAuthList);
                mSceneTaskProperty.setDisplayName(input);
                taskEvent.setData(mSceneTaskProperty);
                EventBus.getDefault().post(taskEvent);
                // The event is posted before the pop, and the close event for
                // SceneActionTypeFragment is posted after it, so the receivers get the data before
                // that screen closes.
                popBackCurrent();
                EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_notification_attribute;
    }


    /**
     * Appends one row per member and then hands the list back to the adapter. The label is the
     * user name, with the phone added through the bracket string when the phone differs from the
     * user name, so a member whose user name is the phone number appears only once. The check
     * state comes from isCheck.
     */
    @Override
    public void getFamilyMembers(List<FamilyMember> familyMemberList) {
        for (FamilyMember familyMember : familyMemberList) {
            String userName = familyMember.getUserName();
            if (!StringUtil.isEqual(familyMember.getPhone(), familyMember.getUserName()))
                userName += String.format(getString(R.string.bracket),familyMember.getPhone());
            ListItem<FamilyMember> listItem = new ListItem<>(userName);
            listItem.setItem(familyMember);
            listItem.setType(ListItem.ListType.PickText.getValue());
            listItem.setCheck(isCheck(familyMember.getUserId()));
            mItemList.add(listItem);
        }
        mAdapter.setNewData(mItemList);
    }

    /**
     * Returns false when there are no saved recipients, or when none has a user id equal to the
     * given one; the match is by exact string equality.
     */
    private boolean isCheck(String userId) {
        if (notificationAuthList == null || notificationAuthList.size() == 0) {
            return false;
        }
        for (NotificationAuth notificationAuth : notificationAuthList) {
            if (notificationAuth.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Multi-select: each tap flips one row and redraws only that row. The result is read on
     * confirm, not here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        listItem.setCheck(!listItem.isCheck());
        mAdapter.refreshNotifyItemChanged(position);
    }
}
