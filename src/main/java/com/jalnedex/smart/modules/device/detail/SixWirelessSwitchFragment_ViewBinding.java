/*
 * Connects the fragment's toolbar and six key TextViews to the inflated view, and sends every key
 * click to the fragment's onClick. The parent binding runs first in the constructor. Each key view
 * is then looked up, cast into its fragment field, kept in a local field and given a debouncing
 * click listener. unbind reverses this: it clears the fragment fields and detaches the listeners,
 * then calls the parent's unbind last.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SixWirelessSwitchFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  private SixWirelessSwitchFragment target;

  /**
   * The key views are kept here so unbind can still detach their listeners after the fragment's
   * fields have been set to null.
   */
  private View key1View;

  private View key2View;

  private View key3View;

  private View key4View;

  private View key5View;

  private View key6View;

  public SixWirelessSwitchFragment_ViewBinding(final SixWirelessSwitchFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The message string names the field in the error raised when the view is missing or of
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_key1, "field 'key1Tv' and method 'onClick'");
    target.key1Tv = Utils.castView(view, R.id.tv_key1, "field 'key1Tv'", TextView.class);
    key1View = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in close succession, so a double
    // tap opens the binding editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key2, "field 'key2Tv' and method 'onClick'");
    target.key2Tv = Utils.castView(view, R.id.tv_key2, "field 'key2Tv'", TextView.class);
    key2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key3, "field 'key3Tv' and method 'onClick'");
    target.key3Tv = Utils.castView(view, R.id.tv_key3, "field 'key3Tv'", TextView.class);
    key3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key4, "field 'key4Tv' and method 'onClick'");
    target.key4Tv = Utils.castView(view, R.id.tv_key4, "field 'key4Tv'", TextView.class);
    key4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key5, "field 'key5Tv' and method 'onClick'");
    target.key5Tv = Utils.castView(view, R.id.tv_key5, "field 'key5Tv'", TextView.class);
    key5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key6, "field 'key6Tv' and method 'onClick'");
    target.key6Tv = Utils.castView(view, R.id.tv_key6, "field 'key6Tv'", TextView.class);
    key6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target null and throws.
    SixWirelessSwitchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is set to null before anything else, so a repeated call reaches the guard above.
    this.target = null;

    target.mToolbar = null;
    target.key1Tv = null;
    target.key2Tv = null;
    target.key3Tv = null;
    target.key4Tv = null;
    target.key5Tv = null;
    target.key6Tv = null;

    // The listeners are detached so the views no longer hold references to the fragment.
    key1View.setOnClickListener(null);
    key1View = null;
    key2View.setOnClickListener(null);
    key2View = null;
    key3View.setOnClickListener(null);
    key3View = null;
    key4View.setOnClickListener(null);
    key4View = null;
    key5View.setOnClickListener(null);
    key5View = null;
    key6View.setOnClickListener(null);
    key6View = null;

    // The parent binding is released last, mirroring the constructor, which bound it first.
    super.unbind();
  }
}
