/*
 * Connects CommunityFragment's annotated view fields to views found by id under the given root
 * view. It also wires clicks on the family name, weather icon, update label and handbook layout to
 * onclickView through DebouncingOnClickListener. The constructor keeps each clickable view so that
 * unbind can detach its listener later. unbind clears the target first, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.jalnedex.smart.modules.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.youth.banner.Banner;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View familyNameView;

  private View weatherView;

  private View weatherUpdateView;

  private View appHandbookView;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.tv_family_name, "field 'mTvFamilyName' and method 'onclickView'");
    target.mTvFamilyName = Utils.castView(view, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
    familyNameView = view;
    // Debouncing listeners pass each accepted click to onclickView, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.commandFunctionsRv = Utils.findRequiredViewAsType(source, R.id.rv_common_functions, "field 'commandFunctionsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_weather, "field 'weatherIv' and method 'onclickView'");
    target.weatherIv = Utils.castView(view, R.id.iv_weather, "field 'weatherIv'", ImageView.class);
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.weatherTempTv = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'weatherTempTv'", TextView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'weatherTv'", TextView.class);
    target.humidityTv = Utils.findRequiredViewAsType(source, R.id.tv_humidty_unity, "field 'humidityTv'", TextView.class);
    target.pmTv = Utils.findRequiredViewAsType(source, R.id.tv_weather_pm_unity, "field 'pmTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_family_location, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weather_update, "field 'weatherUpdateTv' and method 'onclickView'");
    target.weatherUpdateTv = Utils.castView(view, R.id.tv_weather_update, "field 'weatherUpdateTv'", TextView.class);
    weatherUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.networkErrorTv = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'networkErrorTv'", TextView.class);
    target.handbookIv = Utils.findRequiredViewAsType(source, R.id.iv_app_handbook, "field 'handbookIv'", ImageView.class);
    // The handbook layout has no field of its own, only the click binding, so it is kept just in
    // appHandbookView.
    view = Utils.findRequiredView(source, R.id.layout_app_handbook, "method 'onclickView'");
    appHandbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds its views after unbinding.
    target.mTvFamilyName = null;
    target.mBanner = null;
    target.commandFunctionsRv = null;
    target.weatherIv = null;
    target.weatherTempTv = null;
    target.weatherTv = null;
    target.humidityTv = null;
    target.pmTv = null;
    target.locationTv = null;
    target.weatherUpdateTv = null;
    target.networkErrorTv = null;
    target.handbookIv = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    familyNameView.setOnClickListener(null);
    familyNameView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    weatherUpdateView.setOnClickListener(null);
    weatherUpdateView = null;
    appHandbookView.setOnClickListener(null);
    appHandbookView = null;
  }
}
