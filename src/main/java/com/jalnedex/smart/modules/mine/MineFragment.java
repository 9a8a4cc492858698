/*
 * Shows the account page: the user's name and avatar, plus a list of menu rows built from two
 * string-array resources, whose clicks open other screens. initView loads the name, builds the
 * list, subscribes to EventBus and then starts the presenter, so data can arrive only after the
 * views and list exist. Sticky UpdateDataEvents later change the nickname, the message badge on
 * row 0 or the avatar. Pull-to-refresh restarts the presenter, and showTipMsg or a one-second
 * timer ends the spinner.
 */
package com.jalnedex.smart.modules.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.modules.mine.adapter.MineAdapter;
import com.jalnedex.smart.modules.mine.contract.MineContract;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.personal.PersonalInfoActivity;
import com.jalnedex.smart.modules.mine.presenter.MinePresenterImpl;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the refresh listener and the row click listener, so all three
 * callback paths land here.
 */
public class MineFragment extends BaseFragment<MinePresenterImpl> implements MineContract.MineView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .OnItemClickListener {

    /**
     * Returns a new fragment on every call, with no arguments.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @BindView(R.id.refresh_mine)
    SwipeRefreshLayout mRefreshMine;
    @BindView(R.id.tv_mine_name)
    TextView mNameTv;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.rv_mine)
    RecyclerView mRvMine;

    /**
     * Passed to MineAdapter as its data; updateData flips the badge flag on entry 0 of this list.
     */
    private List<ListItem> mItemList;
    private MineAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Shows the stored account's user name when it is set. If there is no stored account, or
        // its name is empty, the cached login name is shown instead.
        String mAccount = UserCache.getCurrentUserName(getContext());
        Account account = LocalDataApi.getAccount(mAccount);
        if (account != null) {
            if (TextUtils.isEmpty(account.getUserName())) {
                mNameTv.setText(mAccount);
            } else {
                mNameTv.setText(account.getUserName());
            }
        } else {
            mNameTv.setText(mAccount);
        }
        mRefreshMine.setOnRefreshListener(this);
        initMineItemRecyclerView();
        // Registration comes after the list and adapter are built. A sticky event is delivered at
        // registration, and an UpdateMessageCount handled earlier would hit a null mItemList.
        EventBus.getDefault().register(this);
        mPresenter.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the unread message count only when the fragment is both shown and resumed, so
        // calls made while it is hidden or not yet resumed are skipped.
        if (isVisibleToUser && isResumed()) {
            mPresenter.getMessageCount();
        }
    }

    private void initMineItemRecyclerView() {
        mItemList = new ArrayList<>();
        String[] mItems = getActivity().getResources().getStringArray(R.array.mineItem);
        String[] mIcons = getActivity().getResources().getStringArray(R.array.mineIcon);
        // The two arrays are read in parallel by index, so mineIcon needs at least as many entries
        // as mineItem. Row positions follow this array order, which onItemClick depends on.
        for (int i = 0; i < mItems.length; i++) {
            ListItem listItem = new ListItem(mItems[i]);
            int iconId = CommonUtil.getResourceId(getActivity(), mIcons[i]);
            // A name that resolves to id 0 gets the settings icon, so every row has a drawable.
            if (iconId == 0) {
                iconId = R.drawable.icon_mine_setting;
            }
            listItem.setIconId(iconId);
            // Starts every badge hidden until a message count arrives.
            listItem.setCheck(false);
            mItemList.add(listItem);
        }
        mAdapter = new MineAdapter(mItemList);
        mRvMine.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider coloured with colorHint and a margin of 1 dp converted to pixels.
        mRvMine.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()
        ).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        mRvMine.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.constrainlayout_mine)
    public void userDetail(View view) {
        startActivity(PersonalInfoActivity.buildIntent(getActivity()));
    }

    @Override
    protected MinePresenterImpl createPresenter() {
        return new MinePresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and on the main thread: the last event of each kind is replayed when the fragment
     * registers, and the handler may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        switch (event.getType()) {
            case UpdateUserNickName:
                String nickName = (String) event.getData();
                mNameTv.setText(nickName);
                break;
            case UpdateMessageCount:
                // The event data must be an Integer. A count of 0 hides the badge on row 0 and any
                // other value shows it, so a count of 3 shows the dot.
                int count = (int) event.getData();
                if (count == 0) {
                    mItemList.get(0).setCheck(false);
                } else {
                    mItemList.get(0).setCheck(true);
                }
                // Only row 0 is redrawn, because only its flag changed.
                mAdapter.refreshNotifyItemChanged(0);
                break;
            case UpdateAvatar:
                // The event carries no URL here; the avatar is fetched again through the
                // presenter.
                mPresenter.getAvatarUrl();
                break;
            default:
                break;
        }
    }

    @Override
    public void showTipMsg(String msg) {
        // The spinner always stops, but the toast appears only while the fragment is visible and
        // resumed.
        mRefreshMine.setRefreshing(false);
        if (getUserVisibleHint() && isResumed()) {
            // 当前fragment可见的时候下一步操作
            showEmptyToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.start();
        // Stops the spinner after 1000 ms whether or not the presenter has finished. showTipMsg
        // may stop it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshMine.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        // Positions 0 to 4 match the order of the mineItem array: info center, MixPad, family,
        // device management and settings. Any other position opens nothing.
        switch (position) {
            case 0:
                intent = CommonFragmentActivity.buildIntent(getActivity(), CommonFragmentActivity.PersonalSettingType.InfoCenter);
                break;
            case 1:
                intent = MixPadActivity.buildIntent(getActivity(), false);
                break;
            case 2:
                intent = FamilyActivity.buildIntent(getActivity());
                break;
            case 3:
                // Device management needs a current family. Without one, a failure toast is shown
                // and the intent stays null, so nothing is started.
                if (HomeMateManager.getInstance().getCurrentFamily() == null) {
                    showEmptyToast(getString(R.string.addFamilyTip), CustomerToast.ToastType.Fail);
                    break;
                }
                intent = CommonFragmentActivity.buildIntent(getActivity(), CommonFragmentActivity.PersonalSettingType.DeviceManage);
                break;
            case 4:
                intent = CommonFragmentActivity.buildIntent(getActivity(), CommonFragmentActivity.PersonalSettingType.Setting);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showAvatarUrl(String url) {
        // Disk and memory caching are turned off, so an image replaced under the same URL is
        // loaded again. The placeholder shows while loading and the result is cropped to a circle.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_mine_avator).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(this).load(url).apply(options).into(mIvHeader);
    }
}
