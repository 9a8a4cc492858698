/*
 * Connects an AuthFamilyFragment to its inflated layout. The constructor looks up the seven views
 * the fragment uses, failing if any is missing or of the wrong type. It also routes clicks on the
 * place, detail, project and submit views to the matching fragment methods. unbind reverses this
 * by nulling the fragment's view fields and removing the four click listeners, and it may run only
 * once.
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

public class AuthFamilyFragment_ViewBinding implements Unbinder {
  private AuthFamilyFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener, which holds a reference to the
   * fragment.
   */
  private View familyPlaceClick;

  private View detailClick;

  private View projectClick;

  private View submitClick;

  public AuthFamilyFragment_ViewBinding(final AuthFamilyFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // The username field's id comes from another module's R class, not this one.
    target.userNameEt = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.et_username, "field 'userNameEt'", EditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'cardEt'", EditText.class);
    // One lookup feeds both the field and the click handler, and the description names both uses
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_family_place, "field 'familyPlaceTv' and method 'selectFamilyPlace'");
    target.familyPlaceTv = Utils.castView(view, R.id.tv_family_place, "field 'familyPlaceTv'", TextView.class);
    familyPlaceClick = view;
    // Debouncing ignores further clicks on debounced views until the current one has been handled,
    // so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFamilyPlace(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_detail, "field 'detailTv' and method 'selectFamilyDetail'");
    target.detailTv = Utils.castView(view, R.id.tv_family_detail, "field 'detailTv'", TextView.class);
    detailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFamilyDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_project, "field 'projectTv' and method 'selectFamilyProject'");
    target.projectTv = Utils.castView(view, R.id.tv_family_project, "field 'projectTv'", TextView.class);
    projectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFamilyProject(clicked);
      }
    });
    // Submit is wired the same way, so a fast double tap calls authFamily only once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'authFamily'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authFamily(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthFamilyFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.userNameEt = null;
    target.cardEt = null;
    target.familyPlaceTv = null;
    target.detailTv = null;
    target.projectTv = null;
    target.submitBtn = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    familyPlaceClick.setOnClickListener(null);
    familyPlaceClick = null;
    detailClick.setOnClickListener(null);
    detailClick = null;
    projectClick.setOnClickListener(null);
    projectClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
