/*
 * Attaches the toolbar, MixPad name label, input layout and text field from the inflated layout to
 * a SelectMixPadVoiceAttributeFragment. unbind nulls them again. Each lookup is required, so a
 * missing id or a wrong view type fails when the binding is created, and a second unbind call
 * throws.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectMixPadVoiceAttributeFragment_ViewBinding implements Unbinder {
  private SelectMixPadVoiceAttributeFragment target;

  public SelectMixPadVoiceAttributeFragment_ViewBinding(SelectMixPadVoiceAttributeFragment target,
      View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mixPadNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mixPad_name, "field 'mixPadNameTv'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    // The text field is bound separately from its TextInputLayout, so the fragment reads the text
    // directly from this field.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_voice_content, "field 'contentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectMixPadVoiceAttributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mixPadNameTv = null;
    target.textInputLayout = null;
    target.contentEt = null;
  }
}
