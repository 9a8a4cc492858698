/*
 * Shows a titled web page inside a host screen. getInstance stores the title and URL in the
 * arguments. onViewCreated configures the WebView with JavaScript and DOM storage and loads the
 * URL. initTitle sets the title and a back button that steps back through page history before
 * popping the fragment. The WebView is destroyed when the fragment's view goes away.
 */
package com.jalnedex.smart.modules.h5;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * 网页页面(隐私政策、用户协议、设备使用记录)，显示在宿主页面中
 */
public class H5Fragment extends BaseSingleFragment {

    private static final String TITLE = "title";
    private static final String URL = "url";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(cn.aldevia.h5container.R.id.webView)
    WebView webView;

    public static H5Fragment getInstance(String title, String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onViewCreated() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without arguments the WebView stays empty, and initTitle likewise leaves the title
        // unset.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString(URL));
        }
    }

    @Override
    protected void initTitle() {
        if (getArguments() != null) {
            toolBar.setCenterText(getArguments().getString(TITLE));
        }
        // 网页能后退时先后退，否则关闭本页
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    popBackCurrent();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter backs this page.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_h5;
    }
}
