/*
 * Shows a dialog with a wheel of project names and reports which one the user picks. The Builder
 * copies each ProjectBean's name into a string list, in order, and create() binds that list to the
 * wheel. The index passed to the OnItemClickListener is therefore also the position in the list
 * given to setProjectBeanList. A selection or the cancel text closes the dialog; the back key and
 * outside taps do not. create() also sizes and places the window through setViewLocation, which
 * needs the Builder's context to be a FamilyActivity.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.view.FamilyActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectBottomDialog extends Dialog {

    public SelectProjectBottomDialog(@NonNull Context context) {
        super(context);
    }

    public SelectProjectBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectProjectBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Edits the dialog window's own attributes object in place: full width, height fitted to the
     * content, and y set to the display height in pixels. Where that y offset places the window
     * depends on the gravity set by the dialog style.
     */
    private void setViewLocation( Activity  activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //获取窗口信息
        activity.getWindowManager ( ).getDefaultDisplay ( ).getMetrics ( metrics );
        //获取窗口高度
        int h = metrics.heightPixels;
        //获取Dialog的窗口
        Window window = this.getWindow ( );
        WindowManager.LayoutParams params = window.getAttributes ( );
        params.x=0;//X,Y是相对于窗口重力的坐标
        params.y=h;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged ( params );
    }

    public static class Builder {
        private Context context;
        /**
         * Project names for the wheel, one per ProjectBean and in the same order, so wheel indexes
         * line up with the bean list.
         */
        private List<String> itemList;
        private ArrayWheelAdapter<String> adapter;
        private OnItemClickListener onItemClickListener;
        private List<ProjectBean> projectBeanList;

        public Builder(Context context) {
            this.context = context;
            itemList = new ArrayList<>(  );
        }

        public Builder setProjectBeanList( List<ProjectBean> projectBeanList) {
            this.projectBeanList = projectBeanList;
            // Clearing first makes a second call replace the names instead of appending to them;
            // the loop needs a non-null list.
            itemList.clear ();
            for (ProjectBean bean : projectBeanList){
                itemList.add(bean.getProjectName());
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }


        public SelectProjectBottomDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_project, null);
            final SelectProjectBottomDialog dialog = new SelectProjectBottomDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);

            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
            adapter = new ArrayWheelAdapter<>(itemList);
            wheelView.setCyclic(false);
            wheelView.setTextSize(13);
            wheelView.setLineSpacingMultiplier(20);
            wheelView.setAdapter(adapter);
            //选中监听
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Whenever the wheel reports a selected index, the index goes to the listener
                    // if one is set, and the dialog then closes.
                    if (onItemClickListener != null){
                        onItemClickListener.onClick (index);
                    }

                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // With both off, only the cancel text or a wheel selection closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The cast throws ClassCastException unless the Builder was created with a
            // FamilyActivity.
            dialog.setViewLocation((FamilyActivity) context);
            return dialog;
        }
    }
}
