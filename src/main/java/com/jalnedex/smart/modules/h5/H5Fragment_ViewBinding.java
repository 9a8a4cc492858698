/*
 * Does the same toolbar and web view lookup as for the H5 activity, but for a fragment, whose
 * caller must pass the inflated root view because there is no window-based constructor.
 */
package com.jalnedex.smart.modules.h5;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class H5Fragment_ViewBinding implements Unbinder {
  private H5Fragment target;

  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    // Throws if the view is absent or has another type, naming the field in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.webView = Utils.findRequiredViewAsType(source, cn.aldevia.h5container.R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    H5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.toolBar = null;
    target.webView = null;
  }
}
