/*
 * Connects GateLockUserFragment's fields to views in the inflated layout and forwards taps on the
 * eight slot icons to the fragment's onClick. The constructor looks up every view once, casts it,
 * and keeps each clickable icon in a field. unbind later uses those fields to detach the listeners
 * and to null the fragment's view fields. The constructor must run before the fragment touches any
 * bound view, and unbind may run only once.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockUserFragment_ViewBinding implements Unbinder {
    private GateLockUserFragment target;

    /**
     * These references to the clickable views exist only so that unbind can remove their
     * listeners.
     */
    private View viewFingerprint1;
    private View viewFingerprint2;
    private View viewFingerprint3;
    private View viewFingerprint4;
    private View viewPassword1;
    private View viewPassword2;
    private View viewCard1;
    private View viewCard2;

    /**
     * Looks up every required view in source. Missing ids are reported using the description
     * strings passed to each lookup.
     */
    public GateLockUserFragment_ViewBinding(final GateLockUserFragment target, View source) {
        this.target = target;

        // Casts the found view to the field's declared type, so a layout view of the wrong class
        // fails here and not later.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        // The icon is looked up once as a View, then cast for the field and kept for the listener,
        // so one lookup serves the field, the listener and unbind.
        View view = Utils.findRequiredView(source, R.id.iv_fingerprint1, "field 'fingerprintIv1' and method 'onClick'");
        target.fingerprintIv1 = Utils.castView(view, R.id.iv_fingerprint1, "field 'fingerprintIv1'", ImageView.class);
        viewFingerprint1 = view;
        // The debouncing listener forwards to target.onClick, which is why the fragment's switch
        // on view id sees these exact views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fingerprint2, "field 'fingerprintIv2' and method 'onClick'");
        target.fingerprintIv2 = Utils.castView(view, R.id.iv_fingerprint2, "field 'fingerprintIv2'", ImageView.class);
        viewFingerprint2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fingerprint3, "field 'fingerprintIv3' and method 'onClick'");
        target.fingerprintIv3 = Utils.castView(view, R.id.iv_fingerprint3, "field 'fingerprintIv3'", ImageView.class);
        viewFingerprint3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fingerprint4, "field 'fingerprintIv4' and method 'onClick'");
        target.fingerprintIv4 = Utils.castView(view, R.id.iv_fingerprint4, "field 'fingerprintIv4'", ImageView.class);
        viewFingerprint4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password1, "field 'passwordIv1' and method 'onClick'");
        target.passwordIv1 = Utils.castView(view, R.id.iv_password1, "field 'passwordIv1'", ImageView.class);
        viewPassword1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password2, "field 'passwordIv2' and method 'onClick'");
        target.passwordIv2 = Utils.castView(view, R.id.iv_password2, "field 'passwordIv2'", ImageView.class);
        viewPassword2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card1, "field 'cardIv1' and method 'onClick'");
        target.cardIv1 = Utils.castView(view, R.id.iv_card1, "field 'cardIv1'", ImageView.class);
        viewCard1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card2, "field 'cardIv2' and method 'onClick'");
        target.cardIv2 = Utils.castView(view, R.id.iv_card2, "field 'cardIv2'", ImageView.class);
        viewCard2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The slot text views take no clicks, so they are only assigned and are not stored for
        // unbind.
        target.fingerprintTv1 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint1, "field 'fingerprintTv1'", TextView.class);
        target.fingerprintTv2 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint2, "field 'fingerprintTv2'", TextView.class);
        target.fingerprintTv3 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint3, "field 'fingerprintTv3'", TextView.class);
        target.fingerprintTv4 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint4, "field 'fingerprintTv4'", TextView.class);
        target.passwordTv1 = Utils.findRequiredViewAsType(source, R.id.tv_password1, "field 'passwordTv1'", TextView.class);
        target.passwordTv2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'passwordTv2'", TextView.class);
        target.cardTv1 = Utils.findRequiredViewAsType(source, R.id.tv_card1, "field 'cardTv1'", TextView.class);
        target.cardTv2 = Utils.findRequiredViewAsType(source, R.id.tv_card2, "field 'cardTv2'", TextView.class);
    }

    /**
     * Undoes the constructor. It clears the fragment's view fields and then removes and drops the
     * click listeners.
     */
    @Override
    public void unbind() {
        GateLockUserFragment target = this.target;
        // A second call fails because target was cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the other work, so the guard above trips on any later call.
        this.target = null;

        // Nulling these fields means any fragment code that runs after unbind and touches a view
        // will hit a null reference.
        target.toolBar = null;
        target.recyclerView = null;
        target.fingerprintIv1 = null;
        target.fingerprintIv2 = null;
        target.fingerprintIv3 = null;
        target.fingerprintIv4 = null;
        target.passwordIv1 = null;
        target.passwordIv2 = null;
        target.cardIv1 = null;
        target.cardIv2 = null;
        target.fingerprintTv1 = null;
        target.fingerprintTv2 = null;
        target.fingerprintTv3 = null;
        target.fingerprintTv4 = null;
        target.passwordTv1 = null;
        target.passwordTv2 = null;
        target.cardTv1 = null;
        target.cardTv2 = null;

        // Removes each listener so the view no longer calls into the fragment, then drops the
        // stored reference.
        viewFingerprint1.setOnClickListener(null);
        viewFingerprint1 = null;
        viewFingerprint2.setOnClickListener(null);
        viewFingerprint2 = null;
        viewFingerprint3.setOnClickListener(null);
        viewFingerprint3 = null;
        viewFingerprint4.setOnClickListener(null);
        viewFingerprint4 = null;
        viewPassword1.setOnClickListener(null);
        viewPassword1 = null;
        viewPassword2.setOnClickListener(null);
        viewPassword2 = null;
        viewCard1.setOnClickListener(null);
        viewCard1 = null;
        viewCard2.setOnClickListener(null);
        viewCard2 = null;
    }
}
