/*
 * Binds the range fragment's toolbar and its two checkbox images from the inflated view, and
 * routes clicks on both boxes to onRangeCheck. unbind reverses each of these steps and may run
 * only once.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MixPadVoiceRangeSettingFragment_ViewBinding implements Unbinder {
  private MixPadVoiceRangeSettingFragment target;

  private View checkBoxAllView;

  private View checkBoxPartView;

  /**
   * Each required lookup throws, with the quoted description in its message, if the id is missing
   * or the view has another type, so layout mismatches show up at bind time.
   */
  public MixPadVoiceRangeSettingFragment_ViewBinding(final MixPadVoiceRangeSettingFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.checkbox_all, "field 'checkBoxAll' and method 'onRangeCheck'");
    target.checkBoxAll = Utils.castView(view, R.id.checkbox_all, "field 'checkBoxAll'", ImageView.class);
    // The raw view is kept so unbind can still detach its listener after the fragment's field has
    // been cleared.
    checkBoxAllView = view;
    // DebouncingOnClickListener ignores a click that comes right after an accepted one, so a quick
    // double tap calls onRangeCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRangeCheck(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_part, "field 'checkBoxPart' and method 'onRangeCheck'");
    target.checkBoxPart = Utils.castView(view, R.id.checkbox_part, "field 'checkBoxPart'", ImageView.class);
    checkBoxPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRangeCheck(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MixPadVoiceRangeSettingFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.checkBoxAll = null;
    target.checkBoxPart = null;

    // Listeners are removed through the views kept at bind time, because the fragment's own fields
    // were nulled just above.
    checkBoxAllView.setOnClickListener(null);
    checkBoxAllView = null;
    checkBoxPartView.setOnClickListener(null);
    checkBoxPartView = null;
  }
}
