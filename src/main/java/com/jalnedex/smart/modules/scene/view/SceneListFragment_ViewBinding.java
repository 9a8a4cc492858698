/*
 * Connects SceneListFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it. It also routes clicks on the add-home button
 * to onclickView through a debouncing listener. unbind reverses this by nulling every field and
 * detaching the click listener.
 */
package com.jalnedex.smart.modules.scene.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;

public class SceneListFragment_ViewBinding implements Unbinder {
  private SceneListFragment target;

  private View addHomeBtnView;

  /**
   * Each lookup goes through findRequiredViewAsType or findRequiredView, and the quoted field
   * names label each lookup.
   */
  public SceneListFragment_ViewBinding(final SceneListFragment target, View source) {
    this.target = target;

    View view;
    target.mTvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
    target.addSceneIv = Utils.findRequiredViewAsType(source, R.id.iv_add_scene, "field 'addSceneIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_scene, "field 'tabLayout'", TabLayout.class);
    target.sceneLayout = Utils.findRequiredViewAsType(source, R.id.frame_scene, "field 'sceneLayout'", FrameLayout.class);
    target.withoutHomeLayout = Utils.findRequiredViewAsType(source, R.id.cl_no_home, "field 'withoutHomeLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_home, "field 'addHomeBtn' and method 'onclickView'");
    target.addHomeBtn = Utils.castView(view, R.id.btn_add_home, "field 'addHomeBtn'", Button.class);
    // The button is kept here so unbind can remove its listener after the target's field has been
    // nulled.
    addHomeBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onclickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.withHomeLayout = Utils.findRequiredViewAsType(source, R.id.ll_with_home, "field 'withHomeLayout'", LinearLayout.class);
  }

  /**
   * Can run only once. The second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SceneListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFamilyName = null;
    target.addSceneIv = null;
    target.tabLayout = null;
    target.sceneLayout = null;
    target.withoutHomeLayout = null;
    target.addHomeBtn = null;
    target.withHomeLayout = null;

    // Detaching the listener stops later taps from calling back into the released fragment.
    addHomeBtnView.setOnClickListener(null);
    addHomeBtnView = null;
  }
}
