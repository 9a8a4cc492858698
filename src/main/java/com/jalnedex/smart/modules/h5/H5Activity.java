/*
 * Shows a web page under a toolbar. getInstance builds the launching intent with title and URL
 * extras. initView turns on JavaScript and DOM storage, keeps navigation inside the WebView, sets
 * the title and loads the URL. Back, from the toolbar or the system, steps back through page
 * history first and leaves the screen only when there is no history left. The WebView is destroyed
 * with the activity.
 */
package com.jalnedex.smart.modules.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * 网页：标题加网页内容(用户协议、隐私政策、使用说明)
 */
public class H5Activity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String URL = "url";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(cn.aldevia.h5container.R.id.webView)
    WebView webView;

    public static Intent getInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow goes through onBackPressed, so it also steps back
                // within the page first.
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // With no intent the page stays blank and untitled, although the settings and the back
        // button are already set up.
        if (getIntent() == null) {
            return;
        }
        toolBar.setCenterText(getIntent().getStringExtra(TITLE));
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    /**
     * 网页可以后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }
}
