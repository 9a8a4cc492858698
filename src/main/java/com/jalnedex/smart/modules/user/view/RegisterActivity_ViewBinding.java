/*
 * Connects RegisterActivity's bound fields to views in the given root and routes their events back
 * into the activity. Each view it looks up is cast to the field's type and assigned. The four text
 * fields each get a TextWatcher whose afterTextChanged calls the matching on*Changed method. The
 * two buttons and the code image each get a debounced click listener that calls onViewClicked.
 * Every view and watcher is also kept here, so unbind can detach exactly the listeners that were
 * added, then null the activity's fields and this object's references; it may run only once.
 */
package com.jalnedex.smart.modules.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the bindings as already
   * cleared.
   */
  private RegisterActivity target;

  private View etAccountView;
  private TextWatcher etAccountTextWatcher;
  private View etPasswordView;
  private TextWatcher etPasswordTextWatcher;
  private View etVerifyCodeView;
  private TextWatcher etVerifyCodeTextWatcher;
  private View btnVerifyView;
  private View etImageVerifyCodeView;
  private TextWatcher etImageVerifyCodeTextWatcher;
  private View ivVerifyView;
  private View btnSubmitView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming this field and method in the message,
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'mEtAccount' and method 'onAccountChanged'");
    target.mEtAccount = Utils.castView(view, R.id.et_account, "field 'mEtAccount'", ClearEditText.class);
    etAccountView = view;
    // Only afterTextChanged forwards, handing the activity the field's Editable after each edit;
    // the other two callbacks do nothing.
    etAccountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAccountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etAccountTextWatcher);
    view = Utils.findRequiredView(source, com.symevel.business.R.id.et_password, "field 'mEtPassword' and method 'onPasswordChanged'");
    target.mEtPassword = Utils.castView(view, com.symevel.business.R.id.et_password, "field 'mEtPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode' and method 'onNumberVerifyCodeChanged'");
    target.mEtVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    etVerifyCodeView = view;
    etVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onNumberVerifyCodeChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etVerifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onViewClicked'");
    target.mBtnVerify = Utils.castView(view, R.id.btn_verify, "field 'mBtnVerify'", Button.class);
    btnVerifyView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click's reset is still
    // pending, so a quick double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_image_verify_code, "field 'mEtImageVerifyCode' and method 'onImageVerifyCodeChanged'");
    target.mEtImageVerifyCode = Utils.castView(view, R.id.et_image_verify_code, "field 'mEtImageVerifyCode'", EditText.class);
    etImageVerifyCodeView = view;
    etImageVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onImageVerifyCodeChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etImageVerifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_verify, "field 'mIvVerify' and method 'onViewClicked'");
    target.mIvVerify = Utils.castView(view, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    ivVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox and protocol text get no listeners here, because the activity adds its own;
    // unbind therefore only nulls these two fields.
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity stops holding these views.
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mEtVerifyCode = null;
    target.mBtnVerify = null;
    target.mEtImageVerifyCode = null;
    target.mIvVerify = null;
    target.mBtnSubmit = null;
    target.mCbProtocol = null;
    target.protocolTv = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    // Removal needs the same watcher instance that was added, which is why each watcher is stored
    // in a field until here.
    etAccountTextWatcher = null;
    etAccountView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    ((TextView) etVerifyCodeView).removeTextChangedListener(etVerifyCodeTextWatcher);
    etVerifyCodeTextWatcher = null;
    etVerifyCodeView = null;
    // Clearing the click listener drops that listener's reference to the target.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    ((TextView) etImageVerifyCodeView).removeTextChangedListener(etImageVerifyCodeTextWatcher);
    etImageVerifyCodeTextWatcher = null;
    etImageVerifyCodeView = null;
    ivVerifyView.setOnClickListener(null);
    ivVerifyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
