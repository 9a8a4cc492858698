/*
 * Binds the wake-up fragment's toolbar, two seek bars and two labels, and wires the reset button
 * to setDefaultWakeUp. unbind clears these fields and the button listener, and may run only once.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

public class MixPadWakeUpSensitivityFragment_ViewBinding implements Unbinder {
  private MixPadWakeUpSensitivityFragment target;

  /**
   * Only the reset button is held, because it is the only view given a click listener here; the
   * seek bars get their listeners in the fragment itself.
   */
  private View defaultButtonView;

  public MixPadWakeUpSensitivityFragment_ViewBinding(
      final MixPadWakeUpSensitivityFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.kBubbleSeekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar_wakeup_1, "field 'kBubbleSeekBar1'", KBubbleSeekBar.class);
    target.kBubbleSeekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar_wakeup_2, "field 'kBubbleSeekBar2'", KBubbleSeekBar.class);
    target.wakeupTv1 = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_1, "field 'wakeupTv1'", TextView.class);
    target.wakeupTv2 = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_2, "field 'wakeupTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_default, "method 'setDefaultWakeUp'");
    defaultButtonView = view;
    // Debouncing ignores a click that comes right after an accepted one, so a quick double tap
    // sends the reset request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setDefaultWakeUp(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MixPadWakeUpSensitivityFragment target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.kBubbleSeekBar1 = null;
    target.kBubbleSeekBar2 = null;
    target.wakeupTv1 = null;
    target.wakeupTv2 = null;

    // Detaching the listener drops the reference it holds to the fragment through the captured
    // target.
    defaultButtonView.setOnClickListener(null);
    defaultButtonView = null;
  }
}
