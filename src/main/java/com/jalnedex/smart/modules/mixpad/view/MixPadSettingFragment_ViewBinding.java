/*
 * Binds MixPadSettingFragment's toolbar, list and button to the views found by id in the given
 * root, and routes button clicks to the fragment's unbindDevice. unbind clears those fields and
 * the click listener; it works once, and a second call throws IllegalStateException.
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

public class MixPadSettingFragment_ViewBinding implements Unbinder {
  private MixPadSettingFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View unbindBtnView;

  public MixPadSettingFragment_ViewBinding(final MixPadSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'unbindBtn' and method 'unbindDevice'");
    target.unbindBtn = Utils.castView(view, R.id.btn, "field 'unbindBtn'", Button.class);
    unbindBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing one on to unbindDevice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbindDevice(v);
      }
    });
  }

  @Override
  public void unbind() {
    MixPadSettingFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.unbindBtn = null;

    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
  }
}
