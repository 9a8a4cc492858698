/*
 * Shows the guard summary page in HomeFragment's top pager: online and offline device counts and
 * whether guarding is armed or disarmed. The presenter is asked for the guard status when the view
 * is built, on any FamilyEvent, and when the page becomes visible while resumed. getDeviceCount,
 * getOfflineDeviceCount, defenceUI and withdrawDefenceUI update the text and store the counts and
 * alarmType. onMore uses these stored values to build a PopGuardDialog placed at the top of this
 * layout.
 */
package com.jalnedex.smart.modules.home.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.home.contract.HomeGuardContract;
import com.jalnedex.smart.modules.home.presenter.TabHomeGuardPresenterImpl;
import com.jalnedex.smart.widgets.PopGuardDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabGuardFragment extends BaseFragment<TabHomeGuardPresenterImpl> implements HomeGuardContract.TabGuardView {

    @BindView(R.id.tv_guard_online)
    TextView onlineCountTv;
    @BindView(R.id.tv_guard_offline)
    TextView offlineCountTv;
    @BindView(R.id.iv_guard_status)
    ImageView statusGuardIv;
    @BindView(R.id.tv_guard_status)
    TextView statusGuardTv;
    @BindView(R.id.iv_bottom_more)
    ImageView bottomMoreIv;
    @BindView(R.id.constrainlayout)
    ConstraintLayout layout;

    /**
     * The latest counts are 0 until the count callbacks run, and they are passed to the dialog.
     */
    private int offlineCount = 0;
    private int onlineCount = 0;

    /**
     * Only defenceUI and withdrawDefenceUI change this value.
     */
    private int alarmType = 0;//布防设置 0 为布防，1为撤防
    /**
     * Replaced by the presenter's list each time the dialog is opened.
     */
    private List<LogGroupMultiItem> itemList;

    /**
     * A new dialog is built on every onMore; this field holds the last one.
     */
    private PopGuardDialog guardDialog;

    public static TabGuardFragment getInstance() {
        return new TabGuardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_fragment_home_guard;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // A non-sticky subscription, so only FamilyEvents posted after this point arrive;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        bottomMoreIv.setTag(false);
        itemList = new ArrayList<>();
        mPresenter.getGuardStatus();
    }

    @Override
    protected TabHomeGuardPresenterImpl createPresenter() {
        return new TabHomeGuardPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FamilyEvent familyEvent) {
        mPresenter.getGuardStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isUser) {
        super.setUserVisibleHint(isUser);
        // The visibility hint can change while the fragment is not resumed; the status is reloaded
        // only when it is both visible and resumed.
        if (isUser && isResumed()) {

            mPresenter.getGuardStatus();
        }
    }

    @Override
    public void showTipMsg(String msg) {

    }

    @Override
    public void getDeviceCount(int onlineCount) {//在线设备

        this.onlineCount = onlineCount;
        SpannableString countStr = new SpannableString(String.valueOf(onlineCount));
        //count的文字大小设置成20,true表示前面的数字为dp单位
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        // The span covers the whole number, so for 12 it spans characters 0 to 2 and the label
        // text keeps its normal size.
        countStr.setSpan(sizeSpan, 0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText replaces the old text before the appends, so repeated calls do not stack up; the
        // label goes on the first line and the count on the second.
        onlineCountTv.setText(getString(R.string.guardCount));
        onlineCountTv.append("\n");
        onlineCountTv.append(countStr);
    }

    @Override
    public void getOfflineDeviceCount(int offlineDeviceCount) {//离线设备

        this.offlineCount = offlineDeviceCount;
        SpannableString countStr = new SpannableString(String.valueOf(offlineDeviceCount));
        //count的文字大小设置成20,true表示前面的数字为dp单位
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        countStr.setSpan(sizeSpan, 0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        offlineCountTv.setText(getString(R.string.offlineGuardCount));
        offlineCountTv.append("\n");
        offlineCountTv.append(countStr);
    }

    @Override
    public void defenceUI() {
        alarmType = 0;
        statusGuardIv.setBackgroundResource(R.drawable.icon_defence);
        statusGuardTv.setText(getString(R.string.defence));
    }

    @Override
    public void withdrawDefenceUI() {
        alarmType = 1;

        statusGuardIv.setBackgroundResource(R.drawable.icon_withdraw_defence);
        statusGuardTv.setText(getString(R.string.withdrawDefence));
    }

    @OnClick(2131296700)
    public void onMore(View view) {

        // The security list is fetched each time the dialog opens, so it reflects the presenter's
        // state at that moment.
        itemList = mPresenter.getMessageSecurityList();
        guardDialog = new PopGuardDialog.Builder(getContext())
                .setAlarmType(alarmType)
                .setOfflineCount(offlineCount)
                .setOnlineCount(onlineCount)
                .setItemList(itemList)
                .setOnDefenceListener(new PopGuardDialog.OnDefenceListener() {
                    @Override
                    public void setDefence(int type) {//更新UI
                        // Type 0 switches to the armed UI; any other value switches to the
                        // disarmed UI.
                        if (type == 0)
                            defenceUI();
                        else
                            withdrawDefenceUI();
                    }

                    @Override
                    public void showErrorCode(int errorCode) {
                        TabGuardFragment.this.showErrorCode(errorCode);
                    }
                })
                .create();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int[] xy = new int[2];
        // Gets the on-screen position of the guard layout; its top edge, xy[1], is used as the
        // dialog's y offset.
        layout.getLocationOnScreen(xy);

        Window window = guardDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int j = xy[1];
        // Width comes from CommonUtil.getWidthPixels for the activity.
        params.width = CommonUtil.getWidthPixels(getActivity());
        params.y = j;
        window.setAttributes(params);
        // With TOP gravity, params.y is measured from the top of the screen, so the dialog's top
        // lines up with the guard layout's top.
        window.setGravity(Gravity.TOP);
        guardDialog.show();
    }
}
