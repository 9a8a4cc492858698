/*
 * Assigns the fragment's four view fields from the inflated layout by id and sends clicks on the
 * submit button to submit() through a debouncing listener. unbind nulls those fields, detaches the
 * listener, and may run only once.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddIndividuationLinkageFragment_ViewBinding implements Unbinder {
  private AddIndividuationLinkageFragment target;

  private View submitView;

  public AddIndividuationLinkageFragment_ViewBinding(
      final AddIndividuationLinkageFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_tasks, "field 'itemsRv'", RecyclerView.class);
    target.triggersRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_triggers, "field 'triggersRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'button' and method 'submit'");
    target.button = Utils.castView(view, R.id.btn_submit, "field 'button'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start the delete
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddIndividuationLinkageFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.triggersRv = null;
    target.button = null;

    // The stored submitView is needed here because target.button has just been nulled.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
