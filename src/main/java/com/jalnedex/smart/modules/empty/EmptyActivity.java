/*
 * Shows a placeholder screen whose toolbar title, message and image come from intent extras.
 * Callers build the launch intent with buildIntent, and initView reads the same three keys back
 * once the views are bound. When an extra is missing, the layout's own text or image stays in
 * place.
 */
package com.jalnedex.smart.modules.empty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class EmptyActivity extends BaseActivity{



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
     * The image is a drawable resource id; passing 0 means no image is set.
     */
    public static Intent buildIntent(Context context, String title, String text, int image) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TEXT, text);
        intent.putExtra(IMAGE, image);
        return intent;
    }

    @Override
    public void initView() {
        // Without an intent nothing is read, and the toolbar keeps its layout title.
        if(getIntent() == null) return;
        String title = getIntent().getStringExtra(TITLE);
        String text = getIntent().getStringExtra(TEXT);
        int iv = getIntent().getIntExtra(IMAGE, 0);
        toolBar.setCenterText(title);
        // An empty or absent text keeps whatever the layout's text view already shows.
        if(!TextUtils.isEmpty(text)) {
            emptyTv.setText(text);
        }
        if(iv != 0) {
            emptyIv.setBackgroundResource(iv);
        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }


}
