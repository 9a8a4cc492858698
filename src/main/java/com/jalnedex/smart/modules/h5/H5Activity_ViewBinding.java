/*
 * Fills the H5 activity's toolbar and web view fields from its window views and nulls them on
 * unbind; the web view id comes from the h5container library's resources rather than the app's
 * own.
 */
package com.jalnedex.smart.modules.h5;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  public H5Activity_ViewBinding(H5Activity target) {
    // Starting from the decor view covers both the app's toolbar and the library's web view.
    this(target, target.getWindow().getDecorView());
  }

  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.webView = Utils.findRequiredViewAsType(source, cn.aldevia.h5container.R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    // Unbinding twice fails, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.webView = null;
  }
}
