/*
 * Connects MixPadFragment's back icon, settings icon, title text and grid to its fields, and
 * routes taps on the settings icon and the title to onOnClick. The two clickable views are also
 * kept in fields, so unbind can remove their listeners as well as clear the fragment's references.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;

public class MixPadFragment_ViewBinding implements Unbinder {
  private MixPadFragment target;

  private View settingIvView;

  private View centerTvView;

  @UiThread
  public MixPadFragment_ViewBinding(final MixPadFragment target, View source) {
    this.target = target;

    // backIv is looked up through the business module's R, and the other views through the helper
    // module's R.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    View view;
    // Required lookup: a missing view throws with a message naming both the field and the click
    // method.
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.iv_setting, "field 'settingIv' and method 'onOnClick'");
    target.settingIv = Utils.castView(view, com.jalnedex.smart.helper.R.id.iv_setting, "field 'settingIv'", ImageView.class);
    settingIvView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_center, "field 'centerTv' and method 'onOnClick'");
    target.centerTv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_center, "field 'centerTv'", TextView.class);
    centerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOnClick(clickedView);
      }
    });
    // The grid gets no listener here; its item taps come through the adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixPadFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.settingIv = null;
    target.centerTv = null;
    target.recyclerView = null;

    // Detaching the listeners keeps them from calling onOnClick on a fragment whose views have
    // been released.
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    centerTvView.setOnClickListener(null);
    centerTvView = null;
  }
}
