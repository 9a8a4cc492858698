/*
 * Shows one family member's details and lets the viewer rename, promote or demote, or delete that
 * member. The Family and FamilyMember come from the arguments; initData turns the member into
 * three fixed list rows, and the rest of the class finds the nickname row by its index 2. Role
 * changes and deletion go through the presenter, which reports back through authSuccess and
 * deleteSuccess. A MemberEvent is posted when the member is deleted or the screen is closed, and
 * the member list reloads on receiving it.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.MemberEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.contract.MemberContract;
import com.jalnedex.smart.modules.family.presenter.MemberDetailPresenterImpl;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情片段
 */
public class MemberDetailFragment extends BaseSingleFragment<MemberDetailPresenterImpl>
        implements BaseQuickAdapter.OnItemClickListener, MemberContract.MemberDetailView {

    private static final String DATA = "data";
    private static final String FAMILY = "family";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_member_detail)
    RecyclerView memberRv;
    @BindView(R.id.tv_text_right_name)
    TextView roleTypeTv;
    @BindView(R.id.btn_delete_member)
    Button deleteMemberBtn;


    private CommonListItemAdapter listItemAdapter;

    private List<ListItem> mListItemList;
    private FamilyMember mMemberBean;
    private Family mFamily;

    public static MemberDetailFragment getInstance(Family home, FamilyMember bean) {
        MemberDetailFragment memberDetailFragment = new MemberDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, bean);
        bundle.putSerializable(FAMILY, home);
        memberDetailFragment.setArguments(bundle);
        return memberDetailFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_member_detail;
    }

    @Override
    protected MemberDetailPresenterImpl createPresenter() {
        return new MemberDetailPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        // Registration happens before the arguments check, so the fragment is subscribed even when
        // nothing else is set up; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        if (getArguments() == null) {
            return;
        }

        initData();
        initRv();
        //设置角色：
        initRoleType(mMemberBean.getUserType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新用户昵称：
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(MemberEvent eventData) {
        // Expects the event data to be the new nickname as a String, and the nickname row to be at
        // index 2. Any exception, such as a different data type, is caught and printed.
        try {
            String value = (String) eventData.getData();
            ListItem listItem = mListItemList.get(2);
            listItem.setRightName(value);
            ((FamilyMember) listItem.getItem()).setNicknameInFamily(value);
            listItemAdapter.refreshNotifyItemChanged(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mListItemList = new ArrayList<>();
        // Both values are read from the bundle; if the member is missing, no rows are added and
        // the list stays empty.
        mMemberBean = (FamilyMember) getArguments().getSerializable(DATA);
        mFamily = (Family) getArguments().getSerializable(FAMILY);

        if (mMemberBean != null) {
            ListItem userInfoListItem = new ListItem("用户名");
            userInfoListItem.setType(ListItem.ListType.Text.getValue());
            // The user name falls back to the phone number when it is empty.
            userInfoListItem.setRightName(TextUtils.isEmpty(mMemberBean.getUserName()) ?
                    mMemberBean.getPhone() : mMemberBean.getUserName());
            userInfoListItem.setShowRight(false);
            mListItemList.add(userInfoListItem);

            ListItem phoneListItem = new ListItem("手机号");
            phoneListItem.setType(ListItem.ListType.Text.getValue());
            phoneListItem.setRightName(mMemberBean.getPhone());
            phoneListItem.setShowRight(false);
            mListItemList.add(phoneListItem);

            ListItem nickNameListItem = new ListItem("用户昵称");
            nickNameListItem.setType(ListItem.ListType.Text.getValue());
            // An empty nickname is shown as a fixed default label instead.
            nickNameListItem.setRightName(TextUtils.isEmpty(mMemberBean.getNicknameInFamily()) ?
                    "远洋住户" : mMemberBean.getNicknameInFamily());
            // Only this row has showRight set, and only position 2 is handled in onItemClick.
            nickNameListItem.setShowRight(true);
            // update 改昵称时改的是这一行带的成员
            nickNameListItem.setItem(mMemberBean);
            mListItemList.add(nickNameListItem);
        }
    }

    private void initRv() {
        listItemAdapter = new CommonListItemAdapter(mListItemList);
        memberRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        memberRv.setAdapter(listItemAdapter);
        listItemAdapter.setOnItemClickListener(this);
    }

    /**
     * Sets the role label from userType: 0 selects one text and any other value selects the other,
     * both with the same background and colour. The delete button is hidden when isAdmin returns 2
     * for the current user and shown for any other result. Nothing changes if the family is
     * missing.
     */
    private void initRoleType(int userType) {
        if (mFamily == null) {
            return;
        }
        String currentUserId = UserCache.getCurrentUserId(getContext());
        int isAdmin = HomeMateManager.getInstance().isAdmin(currentUserId, mFamily);
        if (userType == 0) {
            roleTypeTv.setText("取消管理员权限");
            roleTypeTv.setBackgroundResource(R.drawable.shape_bg_common_edit_selected);
            roleTypeTv.setTextColor(0xFFDC8867);
        } else {
            roleTypeTv.setText("添加为管理员");
            roleTypeTv.setBackgroundResource(R.drawable.shape_bg_common_edit_selected);
            roleTypeTv.setTextColor(0xFFDC8867);
        }
        if (isAdmin == 2) {
            deleteMemberBtn.setVisibility(View.GONE);
        } else {
            deleteMemberBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.memberDetail));
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭界面：
                EventBus.getDefault().postSticky(new MemberEvent(EnumConstants.ActionType.REFRESH));
                popBackCurrent();
            }
        });
    }

    @OnClick(R.id.btn_delete_member)
    public void onViewClick(View view) {
        //删除成员：
        ConfirmDialog dialog = new ConfirmDialog.Builder(getActivity())
                .setTitle("成员删除")
                .setMessage("您确认删除该成员吗?")
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sends the member's family-user id, the family id and the phone. The
                        // screen closes only when the presenter calls deleteSuccess.
                        mPresenter.deleteMember(mMemberBean.getFamilyUserId(), mFamily.getFamilyId(), mMemberBean.getPhone());
                    }
                }).create();
        dialog.show();
    }

    /**
     * The member's current userType is sent, not the new one; authSuccess flips it locally once
     * the presenter reports success.
     */
    @OnClick(R.id.tv_text_right_name)
    public void onAuth(View view) {
        //设置角色：
        int userType = mMemberBean.getUserType();
        //设置、取消角色：
        mPresenter.updateRole(mMemberBean.getFamilyId(), mMemberBean.getUserId(), userType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 2 is the nickname row built in initData, and the other rows do nothing on
        // click. The edit screen is opened with the member's family-user id.
        if (position == 2) {
            //进入编辑状态：
           startActivity(EditActivity
                    .buildIntent(getActivity(), "编辑用户昵称", "请输入用户昵称", mMemberBean.getFamilyUserId(),
                            EditActivity.EditType.editFamilyRemarkName));
        }
    }

    /**
     * Posts a plain, non-sticky REFRESH event so the member list reloads, then closes this screen.
     */
    @Override
    public void deleteSuccess() {
        //刷新：
        EventBus.getDefault().post(new MemberEvent(EnumConstants.ActionType.REFRESH));
        popBackCurrent();
    }

    /**
     * Flips the state that was sent: 0 becomes 1 and any other value becomes 0, e.g. a member at 1
     * becomes 0. The member object and the role label are then redrawn with the new value.
     */
    @Override
    public void authSuccess(int currentState) {
        //设置成功：
        int changeState = currentState == 0 ? 1 : 0;
        mMemberBean.setUserType(changeState);
        initRoleType(changeState);
    }
}
