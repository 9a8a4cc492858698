/*
 * Builds a popup for the current family's security state, with a log list, device and offline
 * counts, and two buttons that send an arm value. The Builder collects the log items, Security,
 * counts and a listener. create() then inflates the layout, keeps the views it needs in fields and
 * picks the first button state from the Security's arm value. A tap sends a security request; on
 * success the Builder redraws the buttons and hands the arm value and a reloaded Security to the
 * listener, and on failure it passes the result code.
 */
package com.jalnedex.smart.modules.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.home.adapter.GuardStatusLogAdapter;

import java.util.List;

public class PopGuardDialog extends Dialog {
    public PopGuardDialog(@NonNull Context context) {
        super(context);
    }

    public PopGuardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PopGuardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * setSecurity must be called before create(), which reads the arm value. The view fields stay
     * null until create() runs, so the two UI methods only work once the dialog is built.
     */
    public static class Builder {
        private Context context;
        private OnDefenceListener onDefenceListener;

        private List<LogGroupMultiItem> itemList;
        private Security mSecurity;

        private int deviceCount;
        private int offlineCount;

        /**
         * Filled by create() and read by withdrawDefenceUI and defenceUI.
         */
        private TextView countTv;
        private TextView offlineCountTv;
        private ImageView guardStatusIv;
        private TextView defenceTv;
        private TextView withdrawDefenceTv;
        private TextView guardStatusTv;

        public Builder setMessageSecurityList(List<LogGroupMultiItem> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setSecurity(Security security) {
            this.mSecurity = security;
            return this;
        }

        public Builder setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
            return this;
        }

        public Builder setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 撤防
         */
        private void withdrawDefenceUI() {
            defenceTv.setEnabled(true);
            withdrawDefenceTv.setEnabled(false);
            guardStatusIv.setBackgroundResource(R.drawable.icon_withdraw_defence);
            guardStatusTv.setText(context.getString(R.string.withdrawDefence));
            defenceTv.setTextColor(context.getResources().getColor(R.color.colorText));
            defenceTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            withdrawDefenceTv.setTextColor(context.getResources().getColor(R.color.colorWhite));
            withdrawDefenceTv.setBackgroundResource(R.drawable.shape_bg_defence);
        }

        /**
         * 布防
         */
        private void defenceUI() {
            defenceTv.setEnabled(false);
            withdrawDefenceTv.setEnabled(true);
            guardStatusIv.setBackgroundResource(R.drawable.icon_defence);
            guardStatusTv.setText(context.getString(R.string.defence));
            defenceTv.setTextColor(context.getResources().getColor(R.color.colorWhite));
            defenceTv.setBackgroundResource(R.drawable.shape_bg_defence);
            withdrawDefenceTv.setTextColor(context.getResources().getColor(R.color.colorText));
            withdrawDefenceTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        /**
         * 布防撤防
         */
        private void setDefence(final int isArm) {
            Family family = HomeMateManager.getInstance().getCurrentFamily();
            // With no current family nothing is sent and the listener is never called.
            if (family != null) {
                // Uses the id of the Security given to the builder, so mSecurity must be set. The
                // UI changes only inside the callback, so a failed request leaves the buttons as
                // they were.
                DeviceApi.securityRequest(family.getFamilyId(), mSecurity.getSecurityId(), isArm, 0, 1, new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseEvent) {
                        if (!baseEvent.isSuccess()) {
                            // Errors reach the caller only when a listener is set.
                            if (onDefenceListener != null) {
                                onDefenceListener.showError(baseEvent.getResult());
                            }
                        } else {
                            // Same mapping as in create(): isArm 1 selects withdrawDefenceUI, and
                            // any other value selects defenceUI.
                            if (isArm == 1) {
                                withdrawDefenceUI();
                            } else {
                                defenceUI();
                            }
                            // Loaded again from local data after success, so the listener receives
                            // this Security rather than mSecurity.
                            Security security = LocalDataApi.getSecurity(family.getFamilyId(), 1);
                            if (onDefenceListener != null) {
                                onDefenceListener.setDefence(isArm, security);
                            }
                        }
                    }
                });
            }
        }

        public Builder setOnDefenceListener(OnDefenceListener onDefenceListener) {
            this.onDefenceListener = onDefenceListener;
            return this;
        }

        public PopGuardDialog create() {
            // Each create() call inflates a new view tree and reassigns the view fields, so the UI
            // methods act on the dialog from the latest call.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_home_guard, null);
            guardStatusIv = view.findViewById(R.id.iv_guard_status);
            guardStatusTv = view.findViewById(R.id.tv_environment_tip);
            countTv = view.findViewById(R.id.tv_guard_online);
            offlineCountTv = view.findViewById(R.id.tv_guard_offline);
            PopGuardDialog dialog = new PopGuardDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            RecyclerView rvGuardLogs = view.findViewById(R.id.rv_guard_logs);
            rvGuardLogs.setLayoutManager(new LinearLayoutManager(context));
            // itemList goes to the adapter as given and should be set through
            // setMessageSecurityList before create().
            GuardStatusLogAdapter guardStatusLogAdapter = new GuardStatusLogAdapter(itemList);
            rvGuardLogs.setAdapter(guardStatusLogAdapter);
            defenceTv = view.findViewById(R.id.tv_defence);
            withdrawDefenceTv = view.findViewById(R.id.tv_withdraw_defence);
            // The first state comes from the builder's Security, which must be non-null here.
            if (mSecurity.getIsArm() == 1) {
                withdrawDefenceUI();
            } else {
                defenceUI();
            }
            // The number is drawn at 22 dip across its whole text and appended after the label and
            // a newline. For example, deviceCount 5 shows the label with a large 5 on the next
            // line.
            SpannableString countString = new SpannableString(String.valueOf(deviceCount));
            countString.setSpan(new AbsoluteSizeSpan(22, true), 0, countString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countTv.setText(context.getString(R.string.guardCount));
            countTv.append("\n");
            countTv.append(countString);
            SpannableString offlineCountString = new SpannableString(String.valueOf(offlineCount));
            offlineCountString.setSpan(new AbsoluteSizeSpan(22, true), 0, offlineCountString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            offlineCountTv.setText(context.getString(R.string.offlineGuardCount));
            offlineCountTv.append("\n");
            offlineCountTv.append(offlineCountString);
            // Each button sends the value for the state it switches to: defence sends 0 and
            // withdraw sends 1.
            defenceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefence(0);
                }
            });
            withdrawDefenceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefence(1);
                }
            });
            dialog.setContentView(view);
            // Both the back press and a tap outside the dialog dismiss it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Receives the outcome of setDefence. Both methods are called from the request's result
     * callback.
     */
    public interface OnDefenceListener {
        /**
         * 布防撤防
         */
        void setDefence(int isArm, Security security);

        /**
         * 显示错误代码
         */
        void showError(int errorCode);
    }
}
