/*
 * Shows the web page passed in the "link" extra inside a WebView with a title bar and back button.
 * onCreate inflates the layout and sets up the title. onResume loads the link only while the
 * WebView has no URL, then enables JavaScript, turns off zoom and installs mWebViewClient. That
 * client sends tel: and weixin: links to other apps and keeps every other link in this view. The
 * Back key steps through the WebView history before it finishes the activity.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.duobao.R;

public class FindWapActivity extends Activity {

    public WebView mWebView;
    private WebSettings webSettings;
    private WebView webView;
    SharedPreferences mSharedPreferences = null;
    private String CurrentUrl = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Requires the launching intent to carry extras with "link", as FindActivity sets;
        // getExtras() returns null when an intent has none.
        String url = getIntent().getExtras().getString("link");
        // The link is loaded once; a later resume keeps the page the user has reached.
        if (mWebView.getUrl() == null) {
            mWebView.loadUrl(url);
        }
        // Settings and client are reapplied on every resume. The client must be in place for taps
        // to reach shouldOverrideUrlLoading instead of the default handling.
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        mWebView.requestFocus();
        mWebView.setWebViewClient(mWebViewClient);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.find_wap_layout);
        mWebView = (WebView) findViewById(R.id.webview);

        // Opens the private "register" preferences file for this activity.
        mSharedPreferences = getSharedPreferences("register",
                Context.MODE_PRIVATE);
        initTitle();


    }
    private void initTitle() {
        TextView mTextViewCenter = (TextView)findViewById(R.id.top_text_center);
        mTextViewCenter.setText("发现");

        ImageButton top_back = (ImageButton)findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
    WebViewClient mWebViewClient = new WebViewClient() {
        // Returning true stops the WebView from loading the URL on its own. tel: links open the
        // dialer, weixin: links their app, and other links are loaded into this same view.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("wocaonima","shouldOverrideUrlLoading--url:"+url);
            //截取到tel关键字的时候
            if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent in_sys_call = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                startActivity(in_sys_call);
            }
            //weixin: 链接交给微信打开
            else if(url.startsWith("weixin:")) {
                // The WebView can't load weixin: URLs; the app that handles them opens them, if
                // there is one.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
            }
            //否则重定向该url。
            else {
                view.loadUrl(url);
            }
            return true;
        }
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler,
                                       SslError error) {
            // cancel() stops loading a page whose certificate check fails rather than proceeding
            // with it.
            handler.cancel();
        }
        // Called when the main resource cannot be loaded; the user gets a toast while the WebView
        // keeps its own error page.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(FindWapActivity.this,"网络连接失败",300).show();
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when there is nothing to go back to does the key
        // fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
