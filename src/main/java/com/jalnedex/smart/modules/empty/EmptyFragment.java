/*
 * Fragment version of the placeholder screen. getInstance packs a title, message and drawable id
 * into the fragment's arguments, and initTitle reads them back to fill the toolbar, text and
 * image. initTitle then wires the toolbar's left item to pop the fragment off the back stack. The
 * view fields are bound against the activity_empty layout returned by getLayout.
 */
package com.jalnedex.smart.modules.empty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class EmptyFragment extends BaseSingleFragment{



    private static final String TITLE = "title";
    private static final String TEXT = "text";

    private static final String IMAGE = "image";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.iv_empty)
    ImageView emptyIv;

    @BindView(R.id.tv_empty)
    TextView emptyTv;




    /**
     * Creates the fragment with no arguments, so initTitle returns at once and the toolbar keeps
     * its layout title with no back click handler.
     */
    public static EmptyFragment getInstance() {
        return new EmptyFragment();
    }


    public static EmptyFragment getInstance(String title, String text, int image) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TEXT, text);
        bundle.putInt(IMAGE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initTitle() {
        if(getArguments() == null) return;
        String title = getArguments().getString(TITLE);
        String text = getArguments().getString(TEXT);
        // 0 is the default when no image was stored, and it leaves the image view unchanged.
        int iv = getArguments().getInt(IMAGE, 0);
        toolBar.setCenterText(title);
        if(!TextUtils.isEmpty(text)) {
            emptyTv.setText(text);
        }
        if(iv != 0) {
            emptyIv.setBackgroundResource(iv);
        }
        toolBar.setCenterText(title);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_empty;
    }

}
