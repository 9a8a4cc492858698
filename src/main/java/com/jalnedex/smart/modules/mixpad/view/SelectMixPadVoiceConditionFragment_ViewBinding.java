/*
 * Binds the condition fragment's toolbar, device name label, input layout and text field from the
 * inflated view. No click handlers are wired here, so unbind only clears these four fields, and it
 * may run once.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectMixPadVoiceConditionFragment_ViewBinding implements Unbinder {
  private SelectMixPadVoiceConditionFragment target;

  public SelectMixPadVoiceConditionFragment_ViewBinding(
      SelectMixPadVoiceConditionFragment target, View source) {
    // target is kept so unbind can null the fields of the same fragment.
    this.target = target;

    // A missing id or a wrong view type throws at bind time, with the field named in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mixPadNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mixPad_name, "field 'mixPadNameTv'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_voice_content, "field 'contentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectMixPadVoiceConditionFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mixPadNameTv = null;
    target.textInputLayout = null;
    target.contentEt = null;
  }
}
