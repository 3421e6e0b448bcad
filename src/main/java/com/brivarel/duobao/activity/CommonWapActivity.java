/*
 * Opens the page passed in the "link" extra in a WebView, titled with the "imgtext" extra, with a
 * back button that closes the screen. onCreate reads both extras and binds the views; onResume
 * reads the link again and reloads it with JavaScript on and zoom off. The WebViewClient sends
 * tel: links to the dialer, hands weixin: links back to the WebView and loads any other link in
 * place. The back key steps through page history before leaving.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.duobao.R;

public class CommonWapActivity extends Activity{
    SharedPreferences mSharedPreferences = null;
    private WebSettings webSettings;
    public WebView mWebView;
    private WebView webView;
    private ProgressBar mProgressBar;
    private String CurrentUrl = "";
    private String ImgText = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the page restarts from the passed link. getExtras() must be
        // non-null here, so the activity has to be started with extras.
        CurrentUrl = getIntent().getExtras().getString("link");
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
        setContentView(R.layout.find_wap_layout);
        Intent intent = getIntent();
        CurrentUrl = intent.getStringExtra("link");
        // Title text shown by initTitle; getStringExtra gives null if the caller sent no such
        // extra.
        ImgText = intent.getStringExtra("imgtext");
        mWebView = (WebView) findViewById(R.id.webview);
        // Private preferences file named "register", opened here and kept in the field.
        mSharedPreferences = getSharedPreferences("register", MODE_PRIVATE);
        initTitle();
    }

    private void initTitle() {
        TextView systemTitle = (TextView) findViewById(R.id.top_text_center);
        systemTitle.setText(ImgText);
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWapActivity.this.finish();
            }
        });
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        // True marks the link as handled here; the weixin: branch returns false so the WebView
        // handles it in its default way.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("wocaonima", "shouldOverrideUrlLoading--url:" + url);
            if (url.startsWith("tel:")) {
                // ACTION_DIAL fills in the dialer without placing the call.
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
            // Cancelling stops the page load on any certificate error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shown for each load error reported through this callback.
            Toast.makeText(CommonWapActivity.this, "网络连接失败", 300).show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // Back goes through the WebView history first; once none is left, default handling
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }
}
