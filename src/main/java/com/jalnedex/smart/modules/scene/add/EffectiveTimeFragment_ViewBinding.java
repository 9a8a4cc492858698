/*
 * Binds the fragment's five view fields from the inflated layout and sends clicks on the start and
 * end time labels to the fragment's onClick. unbind clears the fields and listeners and may run
 * only once.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class EffectiveTimeFragment_ViewBinding implements Unbinder {
  private EffectiveTimeFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the same goes for endTimeView.
   */
  private View startTimeView;

  private View endTimeView;

  public EffectiveTimeFragment_ViewBinding(final EffectiveTimeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks this id or the view is of another
    // type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_weeks, "field 'mItemsRv'", RecyclerView.class);
    target.timeRepeatTv = Utils.findRequiredViewAsType(source, R.id.tv_time_repeat, "field 'timeRepeatTv'", TextView.class);
    // One view serves as both the label field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mStartTimeTv' and method 'onClick'");
    target.mStartTimeTv = Utils.castView(view, R.id.tv_start_time, "field 'mStartTimeTv'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops clicks that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mEndTimeTv' and method 'onClick'");
    target.mEndTimeTv = Utils.castView(view, R.id.tv_end_time, "field 'mEndTimeTv'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EffectiveTimeFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mItemsRv = null;
    target.timeRepeatTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
