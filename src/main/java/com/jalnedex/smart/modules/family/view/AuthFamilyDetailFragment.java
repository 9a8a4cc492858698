/*
 * Shows the result of a successful family authorisation as a read-only list. The fragment is built
 * with a Family and a HouseBean in its arguments, and initTitle reads them back and sets up the
 * toolbar. onViewCreated wires a RecyclerView to a list adapter and fills it through
 * getFamilyDetail. Each row takes its label from a string array resource and its value from the
 * house or the family. No presenter is created, so nothing is loaded from elsewhere.
 */
package com.jalnedex.smart.modules.family.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlavex.homemate.bo.Family;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权家庭
 *
 */
public class AuthFamilyDetailFragment extends BaseSingleFragment  implements FamilyContract.AuthVirtualFamilyView {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    /**
     * This is the argument key for the HouseBean; the Family uses the key "param".
     */
    private static final String House = "House";
    private Family mFamily = null;
    private HouseBean houseBean;

    /**
     * Both objects travel in the arguments bundle, so the fragment can be rebuilt from them;
     * initTitle reads them back under the same keys.
     */
    public static Fragment getInStance(Family family, HouseBean houseBean) {
        AuthFamilyDetailFragment fragment = new AuthFamilyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", family);
        bundle.putSerializable(House, houseBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CommonListItemAdapter mAdapter;

    private List<ListItem> mItemList;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_virtual_family;
    }

    @Override
    protected void onViewCreated() {
        // The adapter is given this same list, which getFamilyDetail then appends to.
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(mAdapter);
        getFamilyDetail();
    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        mFamily = (Family) getArguments().getSerializable("param");
        houseBean= (HouseBean) getArguments().getSerializable(House);
        toolBar.setCenterText(getString(R.string.authFamilySuccess));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

    }

    @Override
    public void getFamilyDetail() {
        // The label array decides how many rows are made. Indexes 0 to 5 get a value, and any
        // later label is shown with no right-hand text. For example, a six-item array yields owner
        // name, phone, project address, project name, detail info and family name, in that order.
        String[] authFamilyDetail = getResources().getStringArray(R.array.authFamilyDetail);
        ListItem item;
        for (int i = 0; i < authFamilyDetail.length; i++) {
            item = new ListItem(authFamilyDetail[i]);
            // Each row is a plain text entry with the right-hand indicator hidden.
            item.setShowRight(false);
            item.setType(ListItem.ListType.Text.getValue());
            switch (i) {
                case 0:
                    // houseBean and mFamily are read from the arguments in initTitle; if either
                    // were still null here, this would throw.
                    item.setRightName(houseBean.getOwnerName());
                    break;
                case 1:
                    item.setRightName(houseBean.getPhone());
                    break;
                case 2:
                    item.setRightName(houseBean.getProjectAddress());
                    break;
                case 3:
                    item.setRightName(houseBean.getProjectName());
                    break;
                case 4:
                    item.setRightName(houseBean.getDetailInfo());
                    break;
                case 5:
                    item.setRightName(mFamily.getFamilyName());
                    break;
            }
            mItemList.add(item);
        }
        // Rows are appended without clearing mItemList, so calling this again adds a second copy
        // of every row.
        mAdapter.setNewData(mItemList);

    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter is used, because all data comes from the arguments.
        return null;
    }
}
