/*
 * Shows a two-choice list for a gate lock's alarm setting and saves the selected choice through
 * the presenter. The rows come from a string resource array. The stored SecurityWarning for the
 * current user and device preselects the row matching its warning type. Taps on the first two rows
 * move the check mark and update the type field, which the toolbar's confirm action sends with the
 * device id; the presenter answers through saveSuccess.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.dao.SecurityWarningDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.presenter.LockAlarmPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GateLockAlarmFragment extends BaseSingleFragment<LockAlarmPresenterImpl> implements BaseQuickAdapter.OnItemClickListener, GateLockContract.GateLockAlarmView {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_alarm_type)
    RecyclerView recyclerView;
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    private List<ListItem> mMemberList;
    private CommonListItemAdapter mMemberAdapter;
    private Device mDevice;
    /**
     * Loaded once in onViewCreated; null when nothing is stored for this user and device.
     */
    private SecurityWarning securityWarning;
    /**
     * Warning type sent by the confirm action; it stays 0 when no warning is stored and no row is
     * tapped.
     */
    private int type;

    public static Fragment getInstance(Device device) {
        GateLockAlarmFragment gateLockAlarmFragment = new GateLockAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        gateLockAlarmFragment.setArguments(bundle);
        return gateLockAlarmFragment;
    }

    @Override
    protected LockAlarmPresenterImpl createPresenter() {
        return new LockAlarmPresenterImpl(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lock_alaram;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        mMemberList = new ArrayList<>();
        String[] typeArray = getResources().getStringArray(R.array.lockAlarmType);
        // Every row starts as an unchecked pick item; only the stored type below or a tap checks
        // one.
        for (int i = 0; i < typeArray.length; i++) {
            ListItem item = new ListItem(typeArray[i]);
            item.setType(ListItem.ListType.PickText.getValue());
            item.setCheck(false);
            mItemList.add(item);
        }
        // mDevice is assigned only in initTitle, so this lookup needs initTitle to have run first.
        securityWarning = new SecurityWarningDao().selSecurityWarning(UserCache.getCurrentUserId(getContext()), mDevice.getDeviceId());
        if (securityWarning != null) {
            type = securityWarning.getWarningType();
            // Only types 0 and 1 map to rows; any other stored value leaves every row unchecked
            // while type keeps that value.
            if (type == 0) {
                ListItem item = mItemList.get(0);
                item.setCheck(true);
            } else if (type == 1) {
                ListItem item = mItemList.get(1);
                item.setCheck(true);
            }
        }
        mAdapter = new CommonListItemAdapter(mItemList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Divider drawn in the hint color with a 1 dp margin converted to pixels.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1)).build());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setCenterText(getString(R.string.lockAlarmSetting));
        // The right toolbar item acts as the confirm button that saves the current type.
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        Bundle bundle = getArguments();
        mDevice = (Device) bundle.getSerializable("param");
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads type at click time, so it sends whatever the last tap or the stored
                // setting left there.
                mPresenter.saveSetting(type, mDevice.getDeviceId());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks are exclusive: selecting one row clears the other, then the list is handed back
        // to the adapter to redraw. Taps on rows past the second change nothing.
        if (position == 0) {
            ListItem item = mItemList.get(0);
            item.setCheck(true);
            item = mItemList.get(1);
            item.setCheck(false);
            type = 0;
        } else if (position == 1) {
            ListItem item = mItemList.get(0);
            item.setCheck(false);
            item = mItemList.get(1);
            item.setCheck(true);
            type = 1;
        }
        mAdapter.setNewData(mItemList);
    }

    private void initMemberRv() {
    }

    @Override
    public void getFamilyMemberList(List<ListItem> list) {
        mMemberList = list;
        mMemberAdapter.setNewData(mMemberList);
    }

    @Override
    public void saveSuccess() {
        // Shows only a toast on success; the screen stays open.
        showEmptyToast(getString(R.string.settingSuccess));
    }
}
