/*
 * A fragment lists the family's members as single-choice rows and offers a button to hand over the
 * main administrator role. getInstance stores the Family in the arguments. onViewCreated reads it
 * back, binds an adapter to the shared mItemList and asks the presenter for the members. The
 * presenter answers through getMemberList, which refills that same list without the current user.
 * transferSuccess and quitSuccess post a CloseEvent aimed at FamilyManageFragment and then pop
 * this fragment off the back stack.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.presenter.TransferMemberPresenterImpl;
import com.jalnedex.smart.modules.family.view.FamilyManageFragment;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferMemberFragment extends BaseSingleFragment<TransferMemberPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, FamilyContract.TransferMemberView {


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_transfer_members)
    RecyclerView memberRv;
    @BindView(R.id.btn_tranfer_manager)
    Button transferBtn;
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;
    private Family mFamily;

    /**
     * The Family goes in under the "param" key, the same key onViewCreated reads.
     * Bundle.putSerializable needs Family to be Serializable.
     */
    public static TransferMemberFragment getInstance(Family family) {
        TransferMemberFragment transferMemberFragment = new TransferMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", family);
        transferMemberFragment.setArguments(bundle);
        return transferMemberFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown has run, so it gets no more work
        // from this fragment.
        mPresenter.onDestroy();
    }

    @Override
    protected TransferMemberPresenterImpl createPresenter() {
        return new TransferMemberPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        // Arguments are set only by getInstance. A fragment built any other way has null arguments
        // and fails here.
        mFamily = (Family) getArguments().getSerializable("param");
        mItemList = new ArrayList<>();
        // The adapter keeps the mItemList reference. getMemberList and onItemClick change this
        // same list in place instead of swapping it out.
        mAdapter = new CommonListItemAdapter(mItemList);
        memberRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberRv.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        // Rows are split by hint-coloured dividers, with a 1dp margin turned into pixels for the
        // current screen density.
        memberRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        memberRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //获取成员列表
        mPresenter.getMemberList(mFamily.getFamilyId());
    }

    @OnClick(R.id.btn_tranfer_manager)
    public void transfer(View view) {
        // Confirming only shows the notOpenFunction toast. The presenter is not called, so
        // transferSuccess is not reached from this button.
        new ConfirmDialog.Builder(getContext()).setTitle("是否移交主管理员").setMessage("移交主管理员后所有管理员和用户信息将被清除").setButtonName(getString(R.string.transfer)).setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                showEmptyToast(getString(R.string.notOpenFunction));
            }
        }).create().show();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.transferManager));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }


    /**
     * Only the tapped row stays checked. With four rows and position 2, rows 0, 1 and 3 are
     * unchecked and row 2 is checked. setNewData is then called with the same list to redraw the
     * checkmarks.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mItemList.size(); i++) {
            if ( i == position) {
                mItemList.get(i).setCheck(true);
            } else {
                mItemList.get(i).setCheck(false);
            }
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void transferSuccess() {
        //通知退出家庭管理页面
        new TipDialog.Builder(getActivity()).setMessage("移交成功").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The CloseEvent carries the simple name "FamilyManageFragment" so that screen can
               // close itself. This runs only after the user taps the tip dialog, and then this
               // fragment pops too.
               EventBus.getDefault().post(new CloseEvent(FamilyManageFragment.class.getSimpleName()));
               popBackCurrent();
            }
        }).create().show();
    }

    @Override
    public void quitSuccess() {
        // Unlike transferSuccess, this shows a success toast and closes at once, with no dialog.
        showEmptyToast("退出家庭成功", CustomerToast.ToastType.Success);
        //通知退出家庭管理页面
        EventBus.getDefault().post(new CloseEvent(FamilyManageFragment.class.getSimpleName()));
        popBackCurrent();
    }

    @Override
    public void getMemberList(List<FamilyMember> list) {
        // The list is cleared first so that a repeat callback replaces the rows instead of adding
        // duplicates.
        mItemList.clear();
        for (FamilyMember memberBo : list) {
            ListItem item = new ListItem(memberBo.getUserName());
            // The current user id is read once per member, and a member with a matching id is
            // skipped, so the signed-in user never shows as a transfer target. The ListItem built
            // just above is thrown away in that case. A member whose getUserId() is null throws
            // here.
            String userId = UserCache.getCurrentUserId(getContext());
            if (memberBo.getUserId().equals(userId)) {
                continue;
            }
            //用户列表
            item.setItem(memberBo);
            // Every row starts as an unchecked pick-with-icon entry that holds its FamilyMember,
            // so no one is preselected until a tap in onItemClick.
            item.setType(ListItem.ListType.PickTextWithIv.getValue());
            item.setCheck(false);
            item.setIconId(R.drawable.icon_memeber);
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_member_transfer;
    }
}
