/*
 * Binds TransferMemberFragment's toolbar, member list and transfer button from the inflated view,
 * and sends button clicks to target.transfer. unbind nulls those fields and removes the click
 * listener. It keeps the button view in transferBtnView so the listener can still be taken off
 * after the fragment's field is cleared.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class TransferMemberFragment_ViewBinding implements Unbinder {
    private TransferMemberFragment target;

    private View transferBtnView;

    public TransferMemberFragment_ViewBinding(final TransferMemberFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up when the view is bound.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.memberRv = Utils.findRequiredViewAsType(source, R.id.rv_transfer_members, "field 'memberRv'", RecyclerView.class);
        View view;
        // A single lookup feeds both the transferBtn field and the click wiring, which is why the
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_tranfer_manager, "field 'transferBtn' and method 'transfer'");
        target.transferBtn = Utils.castView(view, R.id.btn_tranfer_manager, "field 'transferBtn'", Button.class);
        transferBtnView = view;
        // DebouncingOnClickListener drops clicks that come too quickly after one another, so a
        // double tap opens a single confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.transfer(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransferMemberFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.memberRv = null;
        target.transferBtn = null;

        transferBtnView.setOnClickListener(null);
        transferBtnView = null;
    }
}
