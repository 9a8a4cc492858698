/*
 * Shows the settings page of one family passed in as a serialized argument. The rows are built
 * from a string-array resource according to the current user's role, which comes from
 * HomeMateManager.isAdmin, and row positions then decide what a tap opens: name editing, the
 * member list, room management or house certification. The bottom button asks for confirmation and
 * then has the presenter either dismiss or quit the family; a successful dismissal pops this page
 * and posts a sticky DELETE event for the family list. Sticky EventBus subscriptions update the
 * name row after an edit and pop the page on a matching close request.
 */
package com.jalnedex.smart.modules.family.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.eventbus.FloorEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.presenter.FamilyManagePresenterImpl;
import com.jalnedex.smart.modules.family.view.member.FamilyMemberListFragment;
import com.jalnedex.smart.modules.family.view.room.RoomManageActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyManageFragment extends BaseSingleFragment<FamilyManagePresenterImpl> implements BaseQuickAdapter.OnItemClickListener, FamilyContract.FamilyManagerView {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_family_manage)
    RecyclerView manageRv;
    @BindView(R.id.btn_transfer_member)
    Button transferBtn;
    @BindView(R.id.tv_community_name)
    TextView communityNameTv;
    private Family mCurrentHome;
    private CommonListItemAdapter mAdapter;
    /**
     * Rows in display order; their index equals the adapter position switched on in onItemClick.
     */
    private List<ListItem> mItemList;
    /**
     * Row labels loaded from R.array.familyManageArray; how many of them are shown depends on the
     * role.
     */
    private String[] itemArray = null;
    /**
     * Role labels indexed by role level: the owner setup uses index 0, the admin setup index 1 and
     * the member setup index 2.
     */
    private static final String[] authority = {"主管理员", "管理员", "普通成员",};

    /**
     * The family travels in the arguments under "param" and is read back in onViewCreated.
     */
    public static FamilyManageFragment getInstance(Family family) {
        FamilyManageFragment fragment = new FamilyManageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", family);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected FamilyManagePresenterImpl createPresenter() {
        return new FamilyManagePresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.homeManage));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops this fragment from the stack instead of finishing the
                // activity.
                popBackCurrent();
            }
        });
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        // Without arguments, this returns before any rows or the adapter are created.
        if (getArguments() == null) {
            return;
        }
        itemArray = getResources().getStringArray(R.array.familyManageArray);
        mCurrentHome = (Family) getArguments().getSerializable("param");
        // Any exception while building rows is only printed, and the adapter below is still built
        // over whatever rows were added.
        try {
            mItemList = new ArrayList<>();
            String currentUserId = UserCache.getCurrentUserId(getActivity());
            communityNameTv.setText(mCurrentHome.getFamilyName());
            // A level other than 0, 1 or 2 adds no rows, leaving the list empty.
            int level = HomeMateManager.getInstance().isAdmin(currentUserId, mCurrentHome);
            if (level == 0) { //0（创建者）,1（管理员）,2（普通成员）.
                initSuperData();
            }else if (level == 1) {
                initAdminData();
            } else if (level == 2) {
                initMemberData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is backed by mItemList, so editFamilyName can change a row in place and push
        // it back by index.
        mAdapter = new CommonListItemAdapter(mItemList);
        manageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers use the shared hint colour with a 1dp margin.
        manageRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        manageRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 1 is the role row and has no case, so tapping it does nothing; position 4
        // exists only for the owner, whose setup shows every label.
        switch (position) {
            case 0:
                // Renaming opens only when the family's user type is 0; other users' taps on the
                // name row are ignored.
                if (mCurrentHome.getUserType() != 0) {
                    return;
                }
                getActivity().startActivity(EditActivity.buildIntent(getActivity(), "修改家庭名称", "请输入家庭名称", GsonUtils.toJsonString(mCurrentHome), EditActivity.EditType.editFamilyName
                ));
                break;
            case 2:
                FamilyMemberListFragment fragment = FamilyMemberListFragment.getInstance(mCurrentHome);
                ((FamilyActivity)getActivity()).showHideFragment(fragment);
                break;
            case 3:
                Intent intent = RoomManageActivity.buildIntent(getActivity(), mCurrentHome);
                getActivity().startActivity(intent);
                break;
            case 4:
                // The certification state is looked up by family id; only a status equal to
                // Success opens the detail page, and a missing entry or any other status opens the
                // certification form.
                HouseBean houseBean = JalnedexManager.getInstance().getHomeMap().get(mCurrentHome.getFamilyId());
                Fragment authFraqment;
                if (houseBean != null && EnumConstants.HouseCertificateStatus.Success.getValue().equals(houseBean.getStatus())) {
                    authFraqment = AuthFamilyDetailFragment.getInStance(mCurrentHome, houseBean);
                } else {
                    authFraqment = AuthFamilyFragment.getInStance(mCurrentHome);
                }
                ((FamilyActivity) getActivity()).showHideFragment(authFraqment);
                break;

        }
    }

    /**
     * The role is recomputed on each click: level 0 gets the dismiss dialog, levels 1 and 2 the
     * quit dialog, and any other level shows nothing.
     */
    @OnClick(R.id.btn_transfer_member)
    public void transfer(View view) {
        String currentUserId = UserCache.getCurrentUserId(getActivity());
        int level = HomeMateManager.getInstance().isAdmin(currentUserId, mCurrentHome);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext()).setTitle(getString(com.symevel.business.R.string.tip));
        switch (level) {
            case 0:
                builder.setMessage(getString(R.string.dismissHomeTip));
                builder.setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.deleteHome(mCurrentHome.getFamilyId());

                    }
                }).create().show();
                break;
            case 1:
            case 2:
                builder.setMessage(getString(R.string.quitHomeTip));
                builder.setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.quitHome(mCurrentHome.getFamilyId());

                    }
                }).create().show();
                break;
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void editFamilyName(FloorEvent event) {
        // Only EDIT events that carry a String name update the list; the name replaces the right
        // text of row 0 and that row is redrawn.
        if (event.getAction() == EnumConstants.ActionType.EDIT) {
            if (event.getData() == null) {
                return;
            }
            String familyName = (String) event.getData();
            mItemList.get(0).setRightName(familyName);
            mAdapter.setData(0, mItemList.get(0));

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent closeEvent) {
        // Pops this page only when the close target equals this class's simple name, so close
        // events meant for other screens are ignored.
        String name = FamilyManageFragment.class.getSimpleName();
        if (closeEvent.getCloseTarget().equals(name)) {
            popBackCurrent();
        }

    }

    @Override
    public void initMemberData() {
        ListItem nameItem;
        int position = 0;
        // Members see exactly two rows, the family name and their role, regardless of how many
        // labels the array holds.
        while (position < 2) {
            nameItem = new ListItem(itemArray[position]);
            nameItem.setType(ListItem.ListType.Text.getValue());
            switch (position) {
                case 0:
                    nameItem.setRightName(mCurrentHome.getFamilyName());
                    nameItem.setShowRight(true);
                    break;
                case 1:
                    nameItem.setRightName(authority[2]);
                    nameItem.setShowRight(false);

                    break;
            }
            mItemList.add(nameItem);

            position++;
        }
        // Members get the quit label and keep the button's default background.
        transferBtn.setText(getString(R.string.quitFamily));

    }

    @Override
    public void initAdminData() {
        ListItem nameItem;
        int position = 0;
        // Admins see every label except the last, so with five labels they get four rows and no
        // certification row.
        while (position < itemArray.length - 1) {
            nameItem = new ListItem(itemArray[position]);
            nameItem.setType(ListItem.ListType.Text.getValue());
            switch (position) {
                case 0:
                    nameItem.setRightName(mCurrentHome.getFamilyName());
                    nameItem.setShowRight(true);
                    break;
                case 1:
                    nameItem.setRightName(authority[1]);
                    nameItem.setShowRight(false);

                    break;
                case 2:
                case 3:
                    // The member and room rows show their right-hand item with no right text set.
                    nameItem.setShowRight(true);
                    break;

            }
            mItemList.add(nameItem);

            position++;
        }
        transferBtn.setText(getString(R.string.quitFamily));

    }

    @Override
    public void initSuperData() {
        ListItem nameItem;
        int position = 0;
        // The owner sees every label, and rows 2 to 4 show their right-hand item.
        while (position < itemArray.length) {
            nameItem = new ListItem(itemArray[position]);
            nameItem.setType(ListItem.ListType.Text.getValue());
            switch (position) {
                case 0:
                    nameItem.setRightName(mCurrentHome.getFamilyName());
                    nameItem.setShowRight(true);
                    break;
                case 1:
                    nameItem.setRightName(authority[0]);
                    nameItem.setShowRight(false);

                    break;
                case 2:
                case 3:
                case 4:
                    nameItem.setShowRight(true);
                    break;

            }
            mItemList.add(nameItem);

            position++;
        }
        // The owner's button uses the cancel background and the dismiss label, matching the
        // level-0 branch in transfer.
        transferBtn.setBackgroundResource(R.drawable.shape_bg_cancel);
        transferBtn.setText(getString(R.string.dismissHome));

    }

    @Override
    public void dismissSuccess() {
        // The page pops first; the DELETE event is posted sticky so FamilyListFragment's sticky
        // subscriber receives it and re-queries the families.
        popBackCurrent();
        EventBus.getDefault().postSticky(new FamilyEvent(EnumConstants.ActionType.DELETE));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_family_manage;
    }
}
