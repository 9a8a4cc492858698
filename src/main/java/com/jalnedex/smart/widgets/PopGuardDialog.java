/*
 * Shows a guard panel with online and offline counts, the current guard status, two buttons to
 * switch the state and a list of log entries. The Builder collects the data and a listener. Its
 * constructor gives the presenter a callback object, mViewImpl. create binds the views with
 * ButterKnife, fills them in and sends button clicks to presenter.setDefence. When the presenter
 * reports back through mViewImpl, updateAlarm redraws the status and the listener is told. A state
 * of 0 shows the guarded look, and any other value shows the withdrawn one.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.home.adapter.GuardStatusLogAdapter;
import com.jalnedex.smart.modules.home.contract.HomeGuardContract;
import com.jalnedex.smart.modules.home.presenter.HomeGuardPresenterImpl;

import java.util.List;

/**
 * 设防dialog
 */
public class PopGuardDialog extends Dialog {

    public PopGuardDialog(Context context) {
        super(context);
    }

    public PopGuardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PopGuardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * setDefence receives 0 after the presenter confirms guarding and 1 after it confirms
     * withdrawing. showErrorCode passes on the presenter's error codes.
     */
    public interface OnDefenceListener {
        void setDefence(int defence);

        void showErrorCode(int code);
    }

    public static class Builder {

        private Context context;

        /**
         * Handed to the adapter as given in create.
         */
        private List<LogGroupMultiItem> itemList;

        private int offlineCount;
        private int onlineCount;
        /**
         * Defaults to 0, so the dialog opens in the guarded display unless setAlarmType says
         * otherwise.
         */
        private int alarmType;

        /**
         * These fields are package-private so the binding class can assign and clear them. They
         * stay null until create binds a layout.
         */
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
        @BindView(R.id.btn_guard)
        Button guardBtn;
        @BindView(R.id.btn_withdraw_guard)
        Button withdrawGuardBtn;
        @BindView(R.id.rv_guard_logs)
        RecyclerView guardRv;

        private OnDefenceListener onDefenceListener;

        public Builder setOnDefenceListener(OnDefenceListener onDefenceListener) {
            this.onDefenceListener = onDefenceListener;
            return this;
        }

        public Builder setItemList(List<LogGroupMultiItem> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
            return this;
        }

        public Builder setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
            return this;
        }

        private HomeGuardPresenterImpl presenter;

        /**
         * This field initializer runs before the constructor body, so the presenter created there
         * receives a non-null callback.
         */
        private HomeGuardContract.HomeGuardImpl mViewImpl = new HomeGuardContract.HomeGuardImpl() {

            @Override
            public void showErrorCode(int errorCode) {
                // super runs first to keep the base class behaviour, and then the error is passed
                // on.
                super.showErrorCode(errorCode);

                if (onDefenceListener != null) {
                    onDefenceListener.showErrorCode(errorCode);
                }
            }

            @Override
            public void defenceUI() {
                super.defenceUI();
                // The panel is redrawn before the listener hears of the change, both here and in
                // withdrawDefenceUI.
                updateAlarm(0);

                if (onDefenceListener != null) {
                    onDefenceListener.setDefence(0);
                }
            }

            @Override
            public void withdrawDefenceUI() {
                super.withdrawDefenceUI();
                updateAlarm(1);

                if (onDefenceListener != null) {
                    onDefenceListener.setDefence(1);
                }
            }

            @Override
            public void showTipMsg(String msg) {

            }
        };

        public Builder setAlarmType(int alarmType) {
            this.alarmType = alarmType;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
            // Each Builder owns one presenter, whose results come back only through mViewImpl.
            presenter = new HomeGuardPresenterImpl(mViewImpl);
        }

        /**
         * Must run only after create has bound the views, since it touches the bound fields. For 0
         * the guard button is filled and disabled and withdraw is enabled, and any other value
         * mirrors this, so the state already shown cannot be requested again.
         */
        public void updateAlarm(int alarmType) {
            if (0 == alarmType) {
                //显示设防状态
                statusGuardIv.setBackgroundResource(R.drawable.icon_defence);
                statusGuardTv.setText(context.getString(R.string.defence));
                guardBtn.setBackgroundResource(R.drawable.shape_bg_defence);
                guardBtn.setTextColor(context.getResources().getColor(R.color.colorWhite));
                withdrawGuardBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                withdrawGuardBtn.setTextColor(context.getResources().getColor(R.color.colorText));
                guardBtn.setEnabled(false);
                withdrawGuardBtn.setEnabled(true);
            } else {
                //显示未设防状态
                statusGuardIv.setBackgroundResource(R.drawable.icon_withdraw_defence);
                statusGuardTv.setText(context.getString(R.string.withdrawDefence));
                withdrawGuardBtn.setBackgroundResource(R.drawable.shape_bg_defence);
                withdrawGuardBtn.setTextColor(context.getResources().getColor(R.color.colorWhite));
                guardBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                guardBtn.setTextColor(context.getResources().getColor(R.color.colorText));
                guardBtn.setEnabled(true);
                withdrawGuardBtn.setEnabled(false);
            }
        }

        public PopGuardDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_home_guard, null);
            // Binding happens before any view field is read. Calling create again rebinds the
            // fields to the newer layout, and later updateAlarm calls then draw only there.
            ButterKnife.bind(this, layout);
            final PopGuardDialog dialog = new PopGuardDialog(context, R.style.MyDialogStyle);

            guardRv.setLayoutManager(new LinearLayoutManager(context));
            GuardStatusLogAdapter adapter = new GuardStatusLogAdapter(itemList);
            guardRv.setAdapter(adapter);

            // Each count appears on its own line under its label at 1.5 times the text size. An
            // offline count of 3 shows the label, a newline, then a larger "3".
            SpannableString ssOfflineCount = new SpannableString(String.valueOf(offlineCount));
            RelativeSizeSpan rssSpanOfflineCount = new RelativeSizeSpan(1.5f);
            ssOfflineCount.setSpan(rssSpanOfflineCount, 0, ssOfflineCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            offlineCountTv.setText(context.getString(R.string.offlineGuardCount));
            offlineCountTv.append("\n");
            offlineCountTv.append(ssOfflineCount);

            SpannableString ssOnlineCount = new SpannableString(String.valueOf(onlineCount));
            RelativeSizeSpan rssSpanOnlineCount = new RelativeSizeSpan(1.5f);
            ssOnlineCount.setSpan(rssSpanOnlineCount, 0, ssOnlineCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            onlineCountTv.setText(context.getString(R.string.guardCount));
            onlineCountTv.append("\n");
            onlineCountTv.append(ssOnlineCount);

            // This sets the initial look from alarmType. Later changes come only from presenter
            // callbacks.
            updateAlarm(alarmType);

            guardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does not change the panel itself and waits for the presenter's
                    // callback to redraw.
                    presenter.setDefence(0);
                }
            });

            withdrawGuardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setDefence(1);
                }
            });

            bottomMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // This dialog can always be closed with back or an outside touch, whatever the caller
            // wants.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
