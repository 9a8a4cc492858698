/*
 * Builds a dialog with a title and a RecyclerView listing ListItem entries, plus confirm and
 * cancel buttons that only call the listeners set on the Builder. Neither button dismisses the
 * dialog. Back and outside touches are turned off, so the caller must dismiss it, for example from
 * one of the listeners.
 */
package com.jalnedex.smart.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.SceneFailedItemAdapter;

import java.util.List;

/**
 * 场景失败
 */
public class SceneFailDialog extends Dialog {

    public SceneFailDialog(Context context) {
        super(context);
    }

    public SceneFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SceneFailDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnDialogConfirmListener{
        void onConfirm();
    }

    public interface OnDialogCancelListener{
        void onCancel();
    }

    public static class Builder {

        private Context context;
        private String title;

        /**
         * Handed unchanged to SceneFailedItemAdapter in create.
         */
        private List<ListItem> itemList;

        private OnDialogConfirmListener confirmListener;
        private OnDialogCancelListener onDialogCancelListener;

        public Builder setOnDialogCancelListener(OnDialogCancelListener onDialogCancelListener) {
            this.onDialogCancelListener = onDialogCancelListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(OnDialogConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setItemList(List<ListItem> list) {
            this.itemList = list;
            return this;
        }

        /**
         * Each call inflates its own layout and returns a new dialog without showing it. The
         * listeners are read from this Builder at click time, so they can still be set after
         * create.
         */
        public SceneFailDialog create(){
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_device_confict,null);

            TextView titleTv = layout.findViewById(R.id.tv_title_message);
            // The title is set even when null, and a null title leaves the text empty.
            titleTv.setText(title);

            SceneFailDialog confirmDialog = new SceneFailDialog(context, R.style.MyDialogStyle);

            Button cancelBtn = layout.findViewById(R.id.btn_confirm_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                // Without a cancel listener this button does nothing, and the dialog stays open.
                public void onClick(View v) {
                    if (onDialogCancelListener != null) {
                        onDialogCancelListener.onCancel();
                    }
                }
            });

            Button sureBtn = layout.findViewById(R.id.btn_confirm_sure);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is not closed here, so it stays up until the listener or caller
                    // dismisses it.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });



            RecyclerView recyclerView = layout.findViewById(R.id.rv);
            // The list is shown vertically, one row per item.
            SceneFailedItemAdapter adapter = new SceneFailedItemAdapter(itemList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);

            confirmDialog.setContentView(layout);

            // With both flags false, back and outside touches cannot close the dialog, so only a
            // dismiss call closes it.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            return confirmDialog;
        }
    }
}
