/*
 * Looks up the back icon and the six key views in the inflated layout, stores them in the
 * fragment's fields and routes clicks on the keys to onOnClick. Each key view is also kept here so
 * that unbind can detach its listener after the fragment's fields have been set to null. A second
 * unbind throws.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;

public class MixPadKeyBindFragment_ViewBinding implements Unbinder {
    private MixPadKeyBindFragment target;

    /**
     * Kept apart from the fragment's fields because unbind nulls those first and still needs these
     * views to remove the listeners.
     */
    private View key1View;
    private View key2View;
    private View key3View;
    private View key4View;
    private View key5View;
    private View key6View;

    public MixPadKeyBindFragment_ViewBinding(MixPadKeyBindFragment target, View source) {
        this.target = target;

        // The back icon gets no listener here; the fragment sets its own in initTitle.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);

        View view;
        // Found as a plain View for the listener and cast separately for the field. The
        // description string names the field and the method in the error thrown when the id is
        // missing or the type is wrong.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key1, "field 'key1Tv' and method 'onOnClick'");
        target.key1Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key1, "field 'key1Tv'", TextView.class);
        key1View = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a fast double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, since onOnClick picks the key number from its id.
                target.onOnClick(v);
            }
        });

        // Keys two to six repeat the same steps; each id has to be listed in the fragment's
        // @OnClick annotation and in its switch.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key2, "field 'key2Tv' and method 'onOnClick'");
        target.key2Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key2, "field 'key2Tv'", TextView.class);
        key2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key3, "field 'key3Tv' and method 'onOnClick'");
        target.key3Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key3, "field 'key3Tv'", TextView.class);
        key3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key4, "field 'key4Tv' and method 'onOnClick'");
        target.key4Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key4, "field 'key4Tv'", TextView.class);
        key4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key5, "field 'key5Tv' and method 'onOnClick'");
        target.key5Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key5, "field 'key5Tv'", TextView.class);
        key5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.tv_key6, "field 'key6Tv' and method 'onOnClick'");
        target.key6Tv = Utils.castView(view, com.jalnedex.smart.helper.R.id.tv_key6, "field 'key6Tv'", TextView.class);
        key6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        MixPadKeyBindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so fragment code that runs after
        // unbind must not touch them.
        target.backIv = null;
        target.key1Tv = null;
        target.key2Tv = null;
        target.key3Tv = null;
        target.key4Tv = null;
        target.key5Tv = null;
        target.key6Tv = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the fragment.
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

    }
}
