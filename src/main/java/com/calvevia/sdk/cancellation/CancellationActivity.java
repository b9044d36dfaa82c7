/*
 * Portrait web screen for account cancellation. It reads role fields from intent extras and adds
 * itself to CancellationManager.list so that the logout bridge can close it. It then exposes
 * AndroidInterfaceWeb to the page and loads the page with those fields and game and channel config
 * as query parameters. The close icon only finishes this screen.
 */
package com.calvevia.sdk.cancellation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calvevia.sdk.R;
import com.calvevia.sdk.config.Configurationer;

public class CancellationActivity extends Activity {
    /**
     * Public and non-final, so it can be replaced before launch; the query is added with "?", so
     * the base must carry no query of its own.
     */
    public static String url = "https://pages.platform.example/cancellation/index.html";
    private WebView webView;
    private ImageView iv_close;
    private String uid;
    private String role_name;
    private String level;
    private String server_id;
    private String server_name;
    private String extend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the sh_forum layout and needs its juhe_iv_close and forum_view ids.
        setContentView(R.layout.sh_forum);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        iv_close = findViewById(R.id.juhe_iv_close);
        webView = findViewById(R.id.forum_view);

        // initData must run before initWebView, because the page URL is built from the fields it
        // fills.
        initData();
        initWebView();

        initEvent();

    }

    private void initData() {
        // Registered here so AndroidInterfaceWeb.logoutSuccess can finish this screen along with
        // the others in the list.
        CancellationManager.list.add(this);
        uid = getIntent().getStringExtra("uid");
        role_name = getIntent().getStringExtra("role_name");
        level = getIntent().getStringExtra("level");
        server_id = getIntent().getStringExtra("server_id");
        server_name = getIntent().getStringExtra("server_name");
        extend = getIntent().getStringExtra("extend");

    }
    private void initEvent(){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }
    private void initWebView() {
        webView.setScrollContainer(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 注销页面回调
        webView.addJavascriptInterface(new AndroidInterfaceWeb(this), "logoutWebview");

        // Deferring to the default returns false, so links open inside this WebView, not in a
        // browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js交互
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true); //支持缓存，离线加载
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局

        // Values are URL-encoded. An extra missing from the intent shows up as the text "null".
        String url_res = url + "?uid=" + Uri.encode(uid) +
                "&role_name=" + Uri.encode(role_name) +
                "&level=" + Uri.encode(level) +
                "&server_id=" + Uri.encode(server_id) +
                "&server_name=" + Uri.encode(server_name) +
                "&game_id=" + Configurationer.getInstance().getGame_appid() +
                "&channel=" + Configurationer.getInstance().getSdkchannel() +
                "&extend=" + Uri.encode(extend);

        // The parameters come in the order uid, role_name, level, server_id, server_name, game_id,
        // channel, extend; game_id and channel go in unencoded, while a uid of "a b" becomes
        // "?uid=a%20b".
        webView.loadUrl(url_res);
    }
}
