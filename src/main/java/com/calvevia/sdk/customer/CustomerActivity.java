/*
 * Web customer-service screen that reads the uid, role_name and jsonStr extras and takes the page
 * address from CustomerManager. If that address fails the length check, a tip text appears and
 * InitEvent is asked for init data. Each tap on the tip re-reads the address after 300 ms until it
 * passes. The page is then loaded with the visitor id, the encoded name and jsonStr as one-line
 * Base64 appended as query parameters.
 */
package com.calvevia.sdk.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.calvevia.sdk.event.InitEvent;

public class CustomerActivity extends Activity {
    private WebView webView;
    private String uid;
    private String role_name;
    private ImageView iv_close;
    private TextView textView;
    private String url;
    private String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_forum);

        initView();
        initData();
    }

    private void initView() {
        webView = findViewById(R.id.forum_view);
        textView = findViewById(R.id.forum_tv_tip);
        iv_close = findViewById(R.id.juhe_iv_close);

    }

    private void initData() {
        uid = getIntent().getStringExtra("uid");
        role_name = getIntent().getStringExtra("role_name");
        jsonStr = getIntent().getStringExtra("jsonStr");

        url = CustomerManager.getInstance().getUrl();
        // The close icon is hidden here and gets no listener.
        iv_close.setVisibility(View.GONE);
        initEvent();

    }
    private void initEvent(){
        if(TextUtils.isEmpty(url) || url.length() <= 10){
            textView.setVisibility(View.VISIBLE);
            // Called at once, and again on each delayed retry that still fails the check.
            InitEvent.getInitData(this);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Created on the UI thread inside onClick, so the delayed run also happens
                    // there, 300 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            url = CustomerManager.getInstance().getUrl();
                            if(TextUtils.isEmpty(url) || url.length() <= 10) {
                                InitEvent.getInitData(CustomerActivity.this);
                            }else{
                                // Hiding the tip stops further taps, so the page is loaded only
                                // once.
                                textView.setVisibility(View.GONE);
                                initWebView();
                            }                            }
                    }, 300);
                }
            });
        }else{
            textView.setVisibility(View.GONE);
            initWebView();
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView.setScrollContainer(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js交互
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true); //支持缓存，离线加载
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局

        // Base64 in one line, URL-encoded so that "+", "/" and "=" reach the page as they are.
        String base64 = Uri.encode(Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP));

        // The parameters are joined with "&", so the stored address must already contain "?"; uid
        // goes in unencoded, so url "...?x=1", uid "42" and name "A B" give
        // "...?x=1&visitor_id=42&visitor_name=A%20B&extra=...".
        String url_res = url +
                "&visitor_id=" + uid +
                "&visitor_name=" + Uri.encode(role_name) +
                "&extra=" + base64;

        webView.loadUrl(url_res);
    }
}
