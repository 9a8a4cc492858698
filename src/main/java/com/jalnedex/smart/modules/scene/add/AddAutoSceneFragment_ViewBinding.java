/*
 * Binds the views of an AddAutoSceneFragment layout into that fragment's fields and attaches
 * debounced click handlers that forward taps on the submit button and the used-time row to the
 * fragment's submit and setUsedTime methods. The constructor does all binding at once. unbind
 * later clears every field and listener, and the two saved views exist so the listeners can still
 * be detached after the fragment's own fields are set to null.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddAutoSceneFragment_ViewBinding implements Unbinder {
  private AddAutoSceneFragment target;

  /**
   * Held separately from target.button so unbind can remove the click listener even though the
   * fragment field is nulled first.
   */
  private View buttonSubmitView;

  private View usedTimeLayoutView;

  public AddAutoSceneFragment_ViewBinding(final AddAutoSceneFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_tasks, "field 'itemsRv'", RecyclerView.class);
    target.triggersRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_triggers, "field 'triggersRv'", RecyclerView.class);
    target.andTriggersRv = Utils.findRequiredViewAsType(source, R.id.rv_scene_and_triggers, "field 'andTriggersRv'", RecyclerView.class);
    target.usedTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'usedTimeTv'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler; the description string appears
    // in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'button' and method 'submit'");
    target.button = Utils.castView(view, R.id.btn_submit, "field 'button'", Button.class);
    buttonSubmitView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.mSceneNameEt = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'mSceneNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_usedTime, "field 'usedTimeLayout' and method 'setUsedTime'");
    target.usedTimeLayout = Utils.castView(view, R.id.layout_usedTime, "field 'usedTimeLayout'", ConstraintLayout.class);
    usedTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUsedTime(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAutoSceneFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.triggersRv = null;
    target.andTriggersRv = null;
    target.usedTimeTv = null;
    target.button = null;
    target.mSceneNameEt = null;
    target.usedTimeLayout = null;

    // Detaching the listeners here stops the anonymous classes from keeping the fragment reachable
    // through the views.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    usedTimeLayoutView.setOnClickListener(null);
    usedTimeLayoutView = null;
  }
}
