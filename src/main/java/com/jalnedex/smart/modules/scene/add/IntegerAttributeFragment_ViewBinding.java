/*
 * Binds the views of IntegerAttributeFragment to its fields and clears them again. The constructor
 * looks up each required view in the source view by id, cast to the field's type. unbind nulls
 * those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class IntegerAttributeFragment_ViewBinding implements Unbinder {
  private IntegerAttributeFragment target;

  public IntegerAttributeFragment_ViewBinding(IntegerAttributeFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.operatorWheel = Utils.findRequiredViewAsType(source, R.id.operator_wheel, "field 'operatorWheel'", WheelView.class);
    target.valueWheel = Utils.findRequiredViewAsType(source, R.id.value_wheel, "field 'valueWheel'", WheelView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This id comes from the business R class, matching the fragment's @BindView(R.id.layout),
    // while the others come from the helper R class.
    target.layout = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    IntegerAttributeFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.operatorWheel = null;
    target.valueWheel = null;
    target.recyclerView = null;
    target.layout = null;
  }
}
