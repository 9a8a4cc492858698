/*
 * Lists the current family's devices returned by getFamilyMixpadDevices as a single-choice list
 * and sends the chosen one on as the gateway. onViewCreated builds the adapter over mPickBeans and
 * then fills that list through initData, preselecting the first entry. onItemClick keeps at most
 * one entry checked. The toolbar's right item reads the checked entry and either starts
 * ScanDeviceActivity, when no product argument was given, or shows AddDeviceSpecificationFragment
 * inside AddDeviceActivity with the product and the device.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectGatewayFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    /**
     * initData points this at the first entry, but the confirm handler recomputes it from the
     * check flags, so only that recomputed value is used to navigate.
     */
    private ListItem mSelectGateway;
    /**
     * The same list instance is handed to the adapter and later changed in place, so it must not
     * be reassigned after onViewCreated.
     */
    private List<ListItem> mPickBeans;
    private CommonListItemAdapter mAdapter;

    /**
     * params may be null; the confirm handler treats a missing product as the scan path rather
     * than the specification path.
     */
    public static SelectGatewayFragment getInstance(CategoryBean.Product params){
        SelectGatewayFragment fragment = new SelectGatewayFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", params);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void onViewCreated() {
        mPickBeans = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mPickBeans);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.lineColor)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1f))
                .build());
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        // Runs after the adapter is attached, so the notifyDataSetChanged at the end of initData
        // reaches the adapter the RecyclerView is showing.
        initData();
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);
        mToolbar.setCenterText("选择绑定的网关");
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        mToolbar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mToolbar.setRightItemTextColor(getContext().getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before scanning so a stale selection never survives when nothing is
                // checked now.
                mSelectGateway = null;
                // If several entries were checked the last one would win, but onItemClick keeps at
                // most one checked.
                for (ListItem pickBean : mPickBeans) {
                    if (pickBean.isCheck()) {
                        mSelectGateway = pickBean;
                    }
                }
                // Nothing is checked when the list is empty or when the user tapped the checked
                // entry again, which unchecks it.
                if (mSelectGateway == null) {
                    showEmptyToast("请选择网关");
                    return;
                }

                // The cast holds because initData stores a Device as each entry's item.
                Device gateway = (Device) mSelectGateway.getItem();

                CategoryBean.Product product = (CategoryBean.Product) getArguments().getSerializable("param");

                // No product argument means ScanDeviceActivity with the device; otherwise the host
                // must be an AddDeviceActivity, or the cast in the else branch throws.
                if (product == null) {

                    Intent intent = ScanDeviceActivity.buildIntent(getContext(), gateway);

                    startActivity(intent);
                    // Finishing the host removes this screen, so going back from the scan screen
                    // does not land here again.
                    getActivity().finish();
                } else {

                    ((AddDeviceActivity)getActivity()).showHideFragment(AddDeviceSpecificationFragment.getInstance(product, gateway));
                }
            }
        });
        mRecycleView.setBackgroundResource(R.drawable.shape_bg_gray_gradient);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recyclerview;
    }

    private void initData() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        List<Device> devices = DeviceDao.getInstance().getFamilyMixpadDevices(family.getFamilyId());

        // A null result leaves the list empty, and the adapter is not notified.
        if (devices == null) return;
        for (int i = 0; i < devices.size(); ++i) {
            Device device = devices.get(i);
            // Each entry shows the device name and keeps the Device itself as its item for the
            // confirm handler.
            ListItem pickBean = new ListItem<>(ListItem.ListType.PickText.getValue(), device.getDeviceName());
            pickBean.setItem(device);
            // Only the first device starts checked, e.g. for devices [A, B] A is preselected and B
            // is not.
            if (i == 0) {
                pickBean.setCheck(true);
                mSelectGateway = pickBean;
            }

            mPickBeans.add(pickBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry toggles and every other entry is cleared. With A checked, tapping B
        // gives A off and B on, and tapping B again gives no entry checked.
        for (int index = 0; index < mPickBeans.size(); ++index) {
            ListItem pickBean = mPickBeans.get(index);
            if (position == index ) {
                pickBean.setCheck(!pickBean.isCheck());
            } else {
                mPickBeans.get(index).setCheck(false);
            }
        }

        // Passes the same list back to the adapter so it redraws the changed check states.
        mAdapter.setNewData(mPickBeans);
    }
}
