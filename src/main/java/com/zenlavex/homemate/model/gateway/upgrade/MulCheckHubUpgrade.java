/*
 * Polls the upgrade status of the current family's hubs every 10 seconds while any hub reports
 * upgradeStatus 0, then reports the final states to the listener. checkUpgrade starts a session by
 * posting a 5-minute timeout message. The session counts as running exactly while that message is
 * pending, which is all isCheckingUpgrade checks. Each reply from the wrapped CheckHubUpgrade
 * either schedules the next poll or ends the session with a callback. A timeout reports error
 * 10322. Polls and the timeout run on the main looper, and stopCheckUpgrade clears them together
 * with the underlying request.
 */
package com.zenlavex.homemate.model.gateway.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

/**
 * 检测和等待hub升级
 */

public class MulCheckHubUpgrade implements IMulCheckHubUpgrade {
    private static final int WHAT_CHECK_UPGRADE = 1;
    private static final int WHAT_TIMEOUT = 2;
    /**
     * 检测hub升级信息的时间间隔，10秒一请求
     */
    private static final int TIME_CHECK_UPGRADE = 10 * 1000;

    /**
     * Overall limit per session of 5 minutes (300000 ms), counted from checkUpgrade; polls keep
     * being rescheduled until it fires or the session ends.
     */
    private static final int TIMEOUT_CHECK_UPGRADE = 5 * 60 * 1000;

    private CheckHubUpgrade mCheckHubUpgrade;
    private Context mContext;
    private OnMulCheckHubUpgradeListener mOnMulCheckHubUpgradeListener;

    /**
     * Bound to the main looper, so polls, the timeout and stopCheckUpgrade calls from its messages
     * all run on one thread. Its pending WHAT_TIMEOUT message is the only session state.
     */
    private Handler mCheckUpgradeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_UPGRADE:
                    doCheckUpgrade();
                    break;
                case WHAT_TIMEOUT:
                    // Once this message has been handled, the timeout is reported and the session
                    // is stopped.
                    if (hasMessages(WHAT_CHECK_UPGRADE)) {
                        // Only logs whether a poll was still queued; the timeout outcome is the
                        // same either way.
                        MyLogger.kLog().w("Checking hub upgrade...");
                    }
                    checkCallback(null, 10322);
                    MulCheckHubUpgrade.this.stopCheckUpgrade();
                    break;
            }
        }
    };

    public MulCheckHubUpgrade(Context context) {
        mContext = context;
        // The anonymous subclass receives each reply through onHubUpgradeStatus and decides
        // whether to poll again or end the session.
        mCheckHubUpgrade = new CheckHubUpgrade(context) {

            @Override
            protected void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStates, int result) {
                super.onHubUpgradeStatus(hubUpgradeStates, result);
                // Replies that arrive after the session has ended are ignored.
                if (!isCheckingUpgrade()) {
                    return;
                }
                if (result == 0) {
                    boolean isDoing = false;
                    // Any hub with upgradeStatus 0 keeps polling. For example, states [1, 0]
                    // schedule another check in 10 s, while [1, 1] or an empty list end the
                    // session with those states.
                    for (HubUpgradeState hubUpgradeState : hubUpgradeStates) {
                        if (hubUpgradeState.upgradeStatus == 0) {
                            isDoing = true;
                            break;
                        }
                    }
                    if (isDoing) {
                        noticeCheckhubUpgrade();
                    } else {
                        checkCallback(hubUpgradeStates, result);
                        MulCheckHubUpgrade.this.stopCheckUpgrade();
                    }
                } else {
                    // On failure, no network is reported as 10319 at once. Otherwise the check is
                    // retried after 10 s.
                    if (!NetUtil.isNetworkEnable(mContext)) {
                        checkCallback(null, 10319);
                        MulCheckHubUpgrade.this.stopCheckUpgrade();
                    } else {
                        noticeCheckhubUpgrade();
                    }
                }
            }
        };
    }

    /**
     * Routes result 0 to onHubUpgradeStatuses and any other code to onError; does nothing when no
     * listener is set.
     */
    private void checkCallback(List<HubUpgradeState> hubUpgradeStates, int result) {
        if (mOnMulCheckHubUpgradeListener != null) {
            if (result == 0) {
                mOnMulCheckHubUpgradeListener.onHubUpgradeStatuses(hubUpgradeStates);
            } else {
                mOnMulCheckHubUpgradeListener.onError(result);
            }
        }
    }

    /**
     * 执行检测升级
     */
    private void doCheckUpgrade() {
        // Queries whichever family is current when the poll fires. The familyId given to
        // checkUpgrade is only tested for emptiness.
        mCheckHubUpgrade.checkFamilyHubUpgrade(FamilyManager.getCurrentFamilyId());
    }


    private void noticeCheckhubUpgrade() {
        // Removing first keeps at most one poll queued, so several replies cannot stack up extra
        // polls.
        mCheckUpgradeHandler.removeMessages(WHAT_CHECK_UPGRADE);
        mCheckUpgradeHandler.sendEmptyMessageDelayed(WHAT_CHECK_UPGRADE, TIME_CHECK_UPGRADE);
    }

    /**
     * 检查hub升级信息
     *
     * @param checkNow 是否立即检查
     */
    @Override
    public void checkUpgrade(String familyId, boolean checkNow) {
        // An empty id fails with code 1 and a missing network fails with 10319. Both return before
        // any message is touched, so a running session continues.
        if (TextUtils.isEmpty(familyId)) {
            checkCallback(null, 1);
            return;
        }
        if (!NetUtil.isNetworkEnable(mContext)) {
            checkCallback(null, 10319);
            return;
        }
        // Clears any earlier session's poll and timeout, so a restart gets a fresh 5-minute
        // window.
        mCheckUpgradeHandler.removeCallbacksAndMessages(null);
        mCheckUpgradeHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_CHECK_UPGRADE);
        // checkNow queries immediately; otherwise the first query waits 10 s.
        if (checkNow) {
            doCheckUpgrade();
        } else {
            noticeCheckhubUpgrade();
        }
    }

    /**
     * True from checkUpgrade until the timeout message is dequeued or stopCheckUpgrade clears it.
     * Replies arriving after that are ignored by the reply handler.
     */
    public boolean isCheckingUpgrade() {
        return mCheckUpgradeHandler.hasMessages(WHAT_TIMEOUT);
    }

    public void setOnMulCheckHubUpgradeListener(OnMulCheckHubUpgradeListener mOnMulCheckHubUpgradeListener) {
        this.mOnMulCheckHubUpgradeListener = mOnMulCheckHubUpgradeListener;
    }

    /**
     * 停止查询
     */
    @Override
    public void stopCheckUpgrade() {
        // Drops the reply listener and pending request first, then all queued messages, which also
        // makes isCheckingUpgrade false.
        if (mCheckHubUpgrade != null) {
            mCheckHubUpgrade.stopCheckUpgrade();
        }
        mCheckUpgradeHandler.removeCallbacksAndMessages(null);
    }
}
