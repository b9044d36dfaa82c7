/*
 * Activity that inflates the web layout, enables JavaScript, keeps navigation inside its own
 * WebView and loads the address passed in the "url" extra; the close view finishes it.
 */
package com.lorvinor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvevia.sdk.R;

/**
 * The SDK's web screen: shows the page given as the "url" extra; the close button leaves it.
 */
public class ChannelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_forum);
        WebView webView = findViewById(R.id.forum_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.juhe_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
