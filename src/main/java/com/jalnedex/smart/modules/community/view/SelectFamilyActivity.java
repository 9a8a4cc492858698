/*
 * Lists the current user's families from the local family store and lets the user switch to
 * another one. Tapping a row other than the active family shows a loading state and asks the
 * family API to switch, using the stored user name and MD5 password. On a zero result it updates
 * the manager's current family, the saved home id and a sticky FamilyEvent, then closes the
 * screen. Pull to refresh reloads the list from the same local store.
 */
package com.jalnedex.smart.modules.community.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.community.adapter.FamilyListAdapter;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
选择成功后通过EventBus发送家庭选择事件
*/
public class SelectFamilyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are assigned by the generated view binding, so they must stay non-private.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshIdentifyHouse;
    @BindView(R.id.recycleview)
    RecyclerView familyRv;
    /**
     * Backs the adapter, and click positions index into this list, so it must be replaced together
     * with the adapter data, as onRefresh does.
     */
    private List<Family> mHomeBeanList;
    private FamilyListAdapter mAdapter;

    public static Intent buildIntent(Context context) {
        return new Intent(context, SelectFamilyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void initView() {
        //数据初始化
        mHomeBeanList = new ArrayList<>();
        String userId = UserCache.getCurrentUserId(this);
        // Replaces the empty list created above with the families stored locally for the cached
        // user id.
        mHomeBeanList = FamilyDao.getInstance().getFamilies(userId);
        mAdapter = new FamilyListAdapter(mHomeBeanList);
        familyRv.setLayoutManager(new LinearLayoutManager(this));
        familyRv.addItemDecoration(new SpaceItemDecoration(
                CommonUtil.convertDIP2PX(this, 8), 0));
        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Family homeBean = mHomeBeanList.get(position);
                Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
                // Choosing the family that is already active skips the network call and only shows
                // a toast.
                if (homeBean.getFamilyId() != currentFamily.getFamilyId()) {
                    showLoading();
                    // The MD5 of the password kept at login is passed to the switch call.
                    FamilyApi.switchFamilyByMd5Password(UserCache.getCurrentUserName(SelectFamilyActivity.this), UserCache.getMd5Password(SelectFamilyActivity.this, UserCache.getCurrentUserName(SelectFamilyActivity.this)),
                            homeBean.getFamilyId(), new BaseResultListener() {
                                @Override
                                public void onResultReturn(BaseEvent baseEvent) {
                                    // Loading is dismissed before the result is checked, so it is
                                    // cleared on both success and failure.
                                    dismissLoading();
                                    int result = baseEvent.getResult();
                                    // Zero is treated as success; any other code is passed to
                                    // showErrorCode.
                                    if (result == 0) {
                                        HomeMateManager.getInstance().setCurrentFamily(homeBean);
                                        String family = String.valueOf(homeBean.getFamilyId());
                                        // The new family id is saved in string form under this
                                        // key; for example, id 42 is stored as "42".
                                        SPUtils.keepShared("homeIdHomeMate", family);
                                        // Posted sticky, so a subscriber that registers after this
                                        // screen finishes still receives the selection.
                                        EventBus.getDefault().postSticky(new FamilyEvent(EnumConstants.ActionType.SELECT));
                                        // The screen closes only on success, so after an error the
                                        // list stays open for another try.
                                        finish();
                                    } else {
                                        showErrorCode(result);
                                    }
                                }
                            });
                } else {
                    showEmptyToast("选择家庭与当前家庭一致");
                }
            }
        });
        familyRv.setAdapter(mAdapter);
        // Swipe refresh is handled by onRefresh below.
        mRefreshIdentifyHouse.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    public void onRefresh() {
        String userId = UserCache.getCurrentUserId(this);
        // Reassigning the field and passing the same list to setNewData keeps click lookups
        // aligned with what the adapter shows.
        mHomeBeanList = FamilyDao.getInstance().getFamilies(userId);
        mAdapter.setNewData(mHomeBeanList);
        // The reload is synchronous, so the spinner is stopped straight away.
        mRefreshIdentifyHouse.setRefreshing(false);
    }


}
