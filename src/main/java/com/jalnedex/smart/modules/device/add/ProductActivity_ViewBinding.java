/*
 * Wires ProductActivity's views. It looks up the two RecyclerViews into their fields, sends taps
 * on the back and search-device views to onClick through debouncing listeners, and forwards every
 * text change in the search box to onPasswordChanged. unbind undoes all of this and may be called
 * only once.
 */
package com.jalnedex.smart.modules.device.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  private View ivBackView;

  private View tvSearchDeviceView;

  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  public ProductActivity_ViewBinding(ProductActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is missing from the layout, so the layout must
    // contain each id used below.
    target.mProductRv = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'mProductRv'", RecyclerView.class);
    target.mSecondProductRv = Utils.findRequiredViewAsType(source, R.id.rv_second_products, "field 'mSecondProductRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.symevel.business.R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_device, "method 'onClick'");
    tvSearchDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only this binding keeps a reference to the search box; the activity sees it only through the
    // watcher's calls.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onPasswordChanged'");
    etSearchView = view;
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence from onTextChanged is cast to Editable for onPasswordChanged; the other
        // two callbacks do nothing.
        target.onPasswordChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "onPasswordChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductRv = null;
    target.mSecondProductRv = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchDeviceView.setOnClickListener(null);
    tvSearchDeviceView = null;
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
  }
}
