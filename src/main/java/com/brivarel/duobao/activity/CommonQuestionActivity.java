/*
 * Shows a fixed help page in a WebView under a title bar whose back button closes the screen.
 * onCreate binds the WebView and title, and onResume reloads the page and installs the settings
 * and client each time the screen returns. The client sends tel: links to the dialer, leaves
 * weixin: links to the WebView's default handling and loads every other link in place. The back
 * key walks the page history before leaving.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.duobao.R;

public class CommonQuestionActivity extends Activity{
    private WebSettings webSettings;
    public WebView mWebView;
    private WebView webView;
    private String CurrentUrl = "http://app.example/html/question_android.htm";

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume means that returning to the screen starts again from the start
        // page.
        mWebView.loadUrl(CurrentUrl);
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        mWebView.requestFocus();
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_layout);
        mWebView = (WebView) findViewById(R.id.webview);
        initTitle();
    }

    private void initTitle() {
        TextView systemTitle = (TextView) findViewById(R.id.top_text_center);
        systemTitle.setText("常见问题");
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonQuestionActivity.this.finish();
            }
        });
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        // Returning true marks the link as handled by the app; the weixin: branch returns false to
        // hand the link back to the WebView.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("wocaonima", "shouldOverrideUrlLoading--url:" + url);
            if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent in_sys_call = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(in_sys_call);
            } else if (url.startsWith("weixin:")) {
                return false;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of continuing it.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shown for each load error reported through this callback.
            Toast.makeText(CommonQuestionActivity.this, "网络连接失败", 300).show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // Back moves through the WebView history first; with no history left, the default key
        // handling runs and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }
}
