/*
 * Binds InviteMemberFragment's views and routes their input into it. Clicks on the invite button
 * call inviteMember, and each completed edit of the phone field calls onAccountChanged. The button
 * view, the phone view and the watcher are kept in fields so unbind can detach exactly the
 * listeners attached here. Lookup throws if an id is missing or its view has the wrong type.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class InviteMemberFragment_ViewBinding implements Unbinder {
  private InviteMemberFragment target;

  private View addBtnView;

  private View phoneView;

  private TextWatcher phoneTextWatcher;

  public InviteMemberFragment_ViewBinding(final InviteMemberFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_member_invite, "field 'addBtn' and method 'inviteMember'");
    target.addBtn = Utils.castView(view, R.id.btn_member_invite, "field 'addBtn'", Button.class);
    addBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // triggers inviteMember once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteMember(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'phoneEt' and method 'onAccountChanged'");
    target.phoneEt = Utils.castView(view, R.id.et_phone, "field 'phoneEt'", ClearEditText.class);
    phoneView = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are deliberately
    // empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAccountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteMemberFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.addBtn = null;
    target.phoneEt = null;
    target.qrCodeIv = null;

    // The click listener and text watcher are removed so these views can no longer call into a
    // fragment whose view fields are now null.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
  }
}
