/*
 * Connects RegisterSuccessActivity's three fields to views in the given root. The skip text and
 * the enter button get debounced click listeners that call onViewClicked. The family name field
 * gets a watcher whose afterTextChanged calls onTextChanged. The views and the watcher are kept so
 * unbind can detach them; unbind clears everything and may run only once.
 */
package com.jalnedex.smart.modules.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.ClearEditText;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View tvSkipView;
  private View etFamilyNameView;
  private TextWatcher etFamilyNameTextWatcher;
  private View btnInView;

  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Using the decor view as the root means the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    tvSkipView = view;
    // The debounced listener drops a rapid second tap, so finish is not requested twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_family_name, "field 'mEtFamilyName' and method 'onTextChanged'");
    target.mEtFamilyName = Utils.castView(view, R.id.et_family_name, "field 'mEtFamilyName'", ClearEditText.class);
    etFamilyNameView = view;
    // Only afterTextChanged forwards, so onTextChanged sees the Editable after each change,
    // including setText calls made once the watcher is attached.
    etFamilyNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etFamilyNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnIn, "field 'mBtnIn' and method 'onViewClicked'");
    target.mBtnIn = Utils.castView(view, R.id.btnIn, "field 'mBtnIn'", Button.class);
    btnInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields first means the activity no longer references its views once this
    // returns.
    target.mTvSkip = null;
    target.mEtFamilyName = null;
    target.mBtnIn = null;

    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    ((TextView) etFamilyNameView).removeTextChangedListener(etFamilyNameTextWatcher);
    // The watcher must be removed with the same stored instance that was added; a new instance
    // would leave the old one attached.
    etFamilyNameTextWatcher = null;
    etFamilyNameView = null;
    // Clearing the click listener drops its reference to the target.
    btnInView.setOnClickListener(null);
    btnInView = null;
  }
}
