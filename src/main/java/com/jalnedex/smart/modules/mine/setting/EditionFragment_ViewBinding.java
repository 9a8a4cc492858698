/*
 * Binds EditionFragment's toolbar and version text view by id for ButterKnife; unbind clears both
 * fields and the target.
 */
package com.jalnedex.smart.modules.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class EditionFragment_ViewBinding implements Unbinder {
  private EditionFragment target;

  @UiThread
  public EditionFragment_ViewBinding(EditionFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    // Throws if tv_version is missing from the layout or is not a TextView.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditionFragment target = this.target;
    // Guards against unbinding twice: the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.versionTv = null;
  }
}
