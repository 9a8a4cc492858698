/*
 * Connects LoginWithVerifyActivity's fields and handlers to its layout. The constructor finds each
 * view under source, assigns it to the activity's field, and attaches a text watcher, click
 * listener or checked listener that forwards to the matching method. Each view that receives a
 * listener is kept with that listener so unbind can detach it, clear the fields, and drop the
 * target. A second unbind throws.
 */
package com.jalnedex.smart.modules.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;
import com.jalnedex.smart.widgets.ClearEditText;

public class LoginWithVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value means the bindings are
   * already cleared.
   */
  private LoginWithVerifyActivity target;

  /**
   * These views and watchers are kept because removeTextChangedListener must be given the same
   * watcher instance that was added. Views without listeners are not kept.
   */
  private View view7f0900ee;

  private TextWatcher view7f0900eeTextWatcher;

  private View view7f090107;

  private TextWatcher view7f090107TextWatcher;

  private View view7f0900f7;

  private TextWatcher view7f0900f7TextWatcher;

  private View view7f090090;

  private View view7f0901d1;

  private View view7f09009e;

  private View view7f090088;

  @UiThread
  public LoginWithVerifyActivity_ViewBinding(LoginWithVerifyActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithVerifyActivity_ViewBinding(final LoginWithVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from com.symevel.business.R, while the other ids use
    // com.jalnedex.smart.helper.R. The quoted strings label the field and method in the error
    // raised when a required view is missing or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.et_account, "field 'mEtAccount' and method 'onAccountChanged'");
    target.mEtAccount = Utils.castView(view, com.jalnedex.smart.helper.R.id.et_account, "field 'mEtAccount'", ClearEditText.class);
    view7f0900ee = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onAccountChanged. The other two callbacks are empty.
    view7f0900eeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAccountChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900eeTextWatcher);
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.et_verify_code, "field 'mEtVerifyCode' and method 'onNumberVerifyCodeChanged'");
    target.mEtVerifyCode = Utils.castView(view, com.jalnedex.smart.helper.R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view7f090107 = view;
    // Same pattern as the account field, forwarding to onNumberVerifyCodeChanged.
    view7f090107TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onNumberVerifyCodeChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f090107TextWatcher);
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.btn_verify, "field 'mBtnVerify' and method 'onViewClicked'");
    target.mBtnVerify = Utils.castView(view, com.jalnedex.smart.helper.R.id.btn_verify, "field 'mBtnVerify'", Button.class);
    view7f090090 = view;
    // The verify button, the image and the submit button all route to the single onViewClicked,
    // which switches on the view id. The debouncing listener drops further clicks until the
    // current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.et_image_verify_code, "field 'mEtImageVerifyCode' and method 'onImageVerifyCodeChanged'");
    target.mEtImageVerifyCode = Utils.castView(view, com.jalnedex.smart.helper.R.id.et_image_verify_code, "field 'mEtImageVerifyCode'", EditText.class);
    view7f0900f7 = view;
    // Forwards only after the text change, to onImageVerifyCodeChanged.
    view7f0900f7TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onImageVerifyCodeChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900f7TextWatcher);
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.iv_verify, "field 'mIvVerify' and method 'onViewClicked'");
    target.mIvVerify = Utils.castView(view, com.jalnedex.smart.helper.R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.cb_protocol, "field 'mCbProtocol' and method 'onCheckedChanged'");
    target.mCbProtocol = Utils.castView(view, com.jalnedex.smart.helper.R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    view7f09009e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Passes the button and its new checked state straight to the activity's onCheckedChanged.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, com.jalnedex.smart.helper.R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithVerifyActivity target = this.target;
    // Fails on a second call instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before each listener is detached from the views held here.
    // This leaves neither side referencing the other.
    target.mTvTitle = null;
    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mBtnVerify = null;
    target.mEtImageVerifyCode = null;
    target.mIvVerify = null;
    target.mCbProtocol = null;
    target.mBtnSubmit = null;

    ((TextView) view7f0900ee).removeTextChangedListener(view7f0900eeTextWatcher);
    view7f0900eeTextWatcher = null;
    view7f0900ee = null;
    ((TextView) view7f090107).removeTextChangedListener(view7f090107TextWatcher);
    view7f090107TextWatcher = null;
    view7f090107 = null;
    // Click and checked listeners are removed by setting null. The text watchers need the stored
    // instances.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    ((TextView) view7f0900f7).removeTextChangedListener(view7f0900f7TextWatcher);
    view7f0900f7TextWatcher = null;
    view7f0900f7 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    ((CompoundButton) view7f09009e).setOnCheckedChangeListener(null);
    view7f09009e = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
