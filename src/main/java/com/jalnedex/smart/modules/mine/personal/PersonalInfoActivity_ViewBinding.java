/*
 * Connects PersonalInfoActivity's annotated fields and click handlers to views found under a root
 * view, and removes those links on unbind. The one-argument constructor uses the window's decor
 * view as that root. The avatar image is both a field and a click source for changeUserImage,
 * while the logout button is kept only for its click to logout. unbind clears the three fields and
 * both listeners, and it throws if called twice.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View userImageView;

  private View logoutView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_personal_items, "field 'itemsRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'userIv' and method 'changeUserImage'");
    target.userIv = Utils.castView(view, R.id.iv_user, "field 'userIv'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeUserImage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.userIv = null;

    userImageView.setOnClickListener(null);
    userImageView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
