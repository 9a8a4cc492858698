/*
 * Binds CreateFamilyActivity's toolbar, submit button, two text fields and place text to views
 * found under a root view. It also wires clicks on the button to submit and clicks on the place
 * text to selectFamilyPlace. unbind undoes this once by clearing the activity's fields and both
 * click listeners; a second call throws.
 */
package com.jalnedex.smart.modules.family.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CreateFamilyActivity_ViewBinding implements Unbinder {
  private CreateFamilyActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the target's fields are cleared.
   */
  private View submitView;
  private View placeView;

  public CreateFamilyActivity_ViewBinding(CreateFamilyActivity activity) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  public CreateFamilyActivity_ViewBinding(final CreateFamilyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, rather than leaving the field
    // null.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'submit'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled,
    // such as a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.homeNameEt = Utils.findRequiredViewAsType(source, R.id.et_home_name, "field 'homeNameEt'", EditText.class);
    target.communityNameEt = Utils.findRequiredViewAsType(source, R.id.et_community_name, "field 'communityNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_family_place, "field 'placeTv' and method 'selectFamilyPlace'");
    target.placeTv = Utils.castView(view, R.id.tv_family_place, "field 'placeTv'", TextView.class);
    placeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFamilyPlace(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateFamilyActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.submitBtn = null;
    target.homeNameEt = null;
    target.communityNameEt = null;
    target.placeTv = null;

    submitView.setOnClickListener(null);
    submitView = null;
    placeView.setOnClickListener(null);
    placeView = null;
  }
}
