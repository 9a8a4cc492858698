/*
 * Connects an AddManualSceneFragment to its inflated views. The constructor looks up the toolbar,
 * task list, submit button and scene name field in the source view, stores them in the fragment's
 * fields, and wires the submit button to the fragment's submit method through a debouncing click
 * listener; unbind clears those fields and the listener.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddManualSceneFragment_ViewBinding implements Unbinder {
  private AddManualSceneFragment target;

  /**
   * Held apart from the fragment's button field so unbind can still remove the click listener
   * after the fragment's references are nulled.
   */
  private View submitView;

  public AddManualSceneFragment_ViewBinding(final AddManualSceneFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_tasks, "field 'itemsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'button' and method 'submit'");
    target.button = Utils.castView(view, R.id.btn_submit, "field 'button'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.sceneNameEt = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'sceneNameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddManualSceneFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.button = null;
    target.sceneNameEt = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
