/*
 * Shows one web page in a WebView that fills the activity, taking the address from the url extra
 * that open puts in. onCreate turns a relative path into an address under H5_HOST and adds the
 * session access token header only when that address is on the H5 host itself. Back steps through
 * the WebView's history before leaving, and the WebView is destroyed with the activity.
 */
package cn.aldevia.h5container.modules.h5.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cn.aldevia.h5container.R;
import cn.aldevia.restful.XLinkDataRepo;
import cn.aldevia.restful.XLinkRestful;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 页面（路由 /app/h5）：参数 url 为完整地址，或 H5 站点下的路径（如 /app/#/?type=qrcode）。
 * 请求带上平台会话的访问令牌。
 */
public class H5Activity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    /**
     * H5 站点地址，唯一设置处。系统属性 h5.baseUrl 可将其指向别处（如 http://127.0.0.1:端口）
     */
    public static String H5_HOST = System.getProperty("h5.baseUrl", "https://mobile-sit.h5host.example");

    private WebView webView;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setId(R.id.webView);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty url leaves nothing to load, so the activity closes at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        String absolute = toAbsolute(url);
        String token = XLinkDataRepo.getInstance().getAccessToken();
        // The token is sent only to the H5 host, so a full address pointing elsewhere is loaded
        // without it.
        if (token != null && isH5Host(absolute)) {
            headers.put(XLinkRestful.HEADER_ACCESS_TOKEN, token);
        }
        webView.loadUrl(absolute, headers);
    }

    private static boolean isH5Host(String url) {
        Uri target = Uri.parse(url);
        Uri own = Uri.parse(H5_HOST);
        // The host matches ignoring case, while scheme and port must match exactly; Uri gives -1
        // for an absent port, so an explicit :443 does not match an address written without a
        // port.
        return own.getHost() != null && own.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(own.getScheme(), target.getScheme())
                && own.getPort() == target.getPort();
    }

    private static String toAbsolute(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // For example, "app/#/?type=qrcode" becomes H5_HOST + "/app/#/?type=qrcode"; a leading
        // slash is kept, not doubled.
        return H5_HOST + (url.startsWith("/") ? url : "/" + url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
