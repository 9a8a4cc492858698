/*
 * Builds a cancelable dialog that shows the current family's name above a list of families and
 * reports the tapped family through a callback. The Builder collects the context, the list and the
 * listener. create then inflates the layout, fills the header from the manager's current family
 * and wires the adapter's click handler. A tap dismisses the dialog first and then passes the item
 * at that position to the listener, if one is set.
 */
package com.jalnedex.smart.modules.community.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.community.adapter.FamilyListAdapter;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.List;

public class SelectFamilyDialog extends Dialog {


    public SelectFamilyDialog(@NonNull Context context) {
        super(context);
    }

    public SelectFamilyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectFamilyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private List<Family> mFamilyList;
        /**
         * Optional; when none is set, a tap only closes the dialog.
         */
        private SelectFamilyListener listener;

        public Builder setFamilyList(List<Family> mFamilyList) {
            this.mFamilyList = mFamilyList;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(SelectFamilyListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectFamilyDialog create() {
            // Inflated without a parent because the view is handed to setContentView below.
            View familyView = LayoutInflater.from(context).inflate(R.layout.dialog_select_family, null);
            SelectFamilyDialog dialog = new SelectFamilyDialog(context, R.style.MyDialogStyle);
            TextView curFamilyNameTv = familyView.findViewById(R.id.tv_family_name);
            // Read when create runs, so the header shows whichever family was current at that
            // moment.
            Family curFamily = HomeMateManager.getInstance().getCurrentFamily();
            curFamilyNameTv.setText(curFamily.getFamilyName());
            RecyclerView familyRv = familyView.findViewById(R.id.rv_familys);
            // The adapter and the click handler share mFamilyList, so a tapped position maps to
            // the same entry, and setFamilyList must be called before create.
            FamilyListAdapter adapter = new FamilyListAdapter(mFamilyList);
            familyRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                    context).colorResId(R.color.colorWhite)
                    .margin(CommonUtil.convertDIP2PX(context, 1)).build());
            familyRv.setLayoutManager(new LinearLayoutManager(context));
            familyRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The listener receives the Family object from the builder's list at the
                        // tapped position.
                        listener.selectFamily(mFamilyList.get(position));
                    }
                }
            });
            // Back presses and touches outside the dialog both close it without calling the
            // listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(familyView);
            return dialog;
        }

    }

    public interface SelectFamilyListener {
        void selectFamily(Family family);
    }
}
