/*
 * Links one lock user, a DoorUserBind, to a member of the current family. Arguments carry the
 * Device and the DoorUserBind, and initTitle reads both and wires the confirm button.
 * getMemberList queries the family's members asynchronously. getData then turns them into
 * single-choice rows, pre-checking the member already linked to the lock user. Confirming sends a
 * lock edit-user request for that member. On success it posts the member on EventBus and pops the
 * fragment.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.LockUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GateLockRelateMemberFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String DATA = "data";
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private Device mDevice;
    /**
     * The lock user being relinked. It is read from the DATA argument in initTitle and used both
     * to find the current link and as the target of the edit request.
     */
    private DoorUserBind userBind;
    private List<ListItem> mItemList;
    private CommonListItemAdapter mAdapter;

    /**
     * The device goes under "param" and the lock user under DATA, the same keys initTitle reads.
     */
    public static Fragment getInstance(Device mDevice, DoorUserBind mDataModel) {
        Fragment fragment = new GateLockRelateMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", mDevice);
        bundle.putSerializable(DATA, mDataModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the list, starts the first member query and enables pull-to-refresh. The empty view
     * appears whenever the adapter ends up with no rows, including after a failed or skipped
     * query.
     */
    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
        getMemberList();
        refreshLayout.setOnRefreshListener(this);
        View inflate = Utils.getEmptyView(getContext(), R.drawable.icon_empty, "暂无家庭成员");
        mAdapter.setEmptyView(inflate);
    }

    /**
     * Rebuilds the rows from the queried members. The linked member is found by looking up
     * userBind's user id together with the current family's id. Each row whose familyUserId equals
     * that member's is checked. If the lookup returns null, no row starts checked.
     */
    private void getData(List<FamilyMember> list) {
        mItemList.clear();
        // This is only reached from the query callback, which getMemberList starts only when a
        // current family was present.
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        String userId = UserCache.getCurrentUserId(getContext());
        FamilyMember familySelectFamilyMember = FamilyUsersDao.getInstance().getFamilyUsersByUserIdAndFamilyId(family.getFamilyId(), userBind.getUserId());
        if (list != null && list.size() > 0) {
            for (FamilyMember familyMember : list) {
                ListItem listItem = new ListItem(LockUtils.getUserNameInLock(familyMember));
                listItem.setType(ListItem.ListType.PickTextWithIv.getValue());
                listItem.setItem(familyMember);
                listItem.setIconId(R.drawable.icon_memeber);
                if (familySelectFamilyMember != null && familyMember.getFamilyUserId().equals(familySelectFamilyMember.getFamilyUserId())) {
                    listItem.setCheck(true);
                } else listItem.setCheck(false);
                // Only the label of the current user's own row changes. The row's item is still
                // the FamilyMember.
                if (userId.equals(familyMember.getUserId())) listItem.setName("自己");
                mItemList.add(listItem);
            }

        }
        mAdapter.setNewData(mItemList);
        // Stops the pull-to-refresh spinner once the rows are rebuilt.
        refreshLayout.setRefreshing(false);

    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.lockMember));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mDevice = (Device) getArguments().getSerializable("param");
        // userBind must be set before getData runs in the query callback, because getData reads
        // its user id.
        userBind = (DoorUserBind) getArguments().getSerializable(DATA);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first checked row. onItemClick keeps at most one row checked, but
                // tapping the checked row again unchecks it and leaves none, which is the case
                // this toast handles.
                FamilyMember selectFamilyMember = getSelectFamilyMember();
                if (selectFamilyMember == null) {
                    showEmptyToast("请选择关联的用户");
                    return;
                }
                BleLockEditUserRequest bleLockEditUserRequest = new BleLockEditUserRequest();
                bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
                    @Override
                    public void onEditResult(int result) {
                        // Result 0 means success. The chosen member is posted to EventBus
                        // subscribers as an UpdateLockRelateMember event, then the screen pops.
                        // Any other code goes to showErrorCode and the screen stays open.
                        if (result == 0) {
                            showEmptyToast(getString(R.string.settingSuccess));
                            UpdateDataEvent updateDataEvent = new UpdateDataEvent();
                            updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateLockRelateMember);
                            updateDataEvent.setData(selectFamilyMember);
                            EventBus.getDefault().post(updateDataEvent);
                            popBackCurrent();
                        } else showErrorCode(result);
                    }
                });
                String userId = selectFamilyMember.getUserId();
                // Asks for the lock user's "userId" field to be set to the selected member's user
                // id, with userBind naming which lock user to edit.
                bleLockEditUserRequest.request(userBind, "userId", userId, 0);
            }
        });
    }

    /**
     * Queries the current family's members on behalf of the current user. The callback calls super
     * first, fills the list on result 0 or shows the error code otherwise, and always calls
     * stopProcessResult. With no current family nothing is queried and only the spinner is
     * stopped, so the existing rows stay.
     */
    private void getMemberList() {
        QueryFamilyUsers queryFamilyUsers = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilyUserResult(List<FamilyMember> list, int result) {
                super.onQueryFamilyUserResult(list, result);
                if (result == 0) {
                    getData(list);
                } else showErrorCode(result);
                stopProcessResult();
            }
        };
        String userId = UserCache.getCurrentUserId(getContext());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family != null) queryFamilyUsers.queryFamilyUsers(userId, family.getFamilyId());
        else refreshLayout.setRefreshing(false);
    }

    /**
     * Returns the FamilyMember of the first checked row, or null when no row is checked or the
     * list is empty.
     */
    private FamilyMember getSelectFamilyMember() {
        for (ListItem listItem : mItemList) {
            if (listItem.isCheck()) {
                return (FamilyMember) listItem.getItem();
            }
        }
        return null;
    }

    /**
     * Single-choice toggle: flips the tapped row and unchecks every other row, using an identity
     * comparison to skip the tapped one. The whole list is pushed because other rows may have
     * changed. Example: with A checked and B unchecked, tapping B leaves only B checked, and
     * tapping B again leaves nothing checked.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListItem listItem = mItemList.get(position);
        listItem.setCheck(!listItem.isCheck());
        for (ListItem item : mItemList) {
            if (item == listItem) continue;
            item.setCheck(false);
        }
        mAdapter.setNewData(mItemList);

    }


    /**
     * Reruns the member query. getData recomputes the checks from the stored link, so a choice
     * that was not confirmed is lost.
     */
    @Override
    public void onRefresh() {
        getMemberList();
    }
}
